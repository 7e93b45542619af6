/*
 * Ships a prebuilt SQLite file from the app's assets into the database directory and runs the
 * app's queries against it. createDataBase copies the asset when the file cannot be opened. openDB
 * then keeps a read-only handle in db, which the query methods use and closeDB closes. The write
 * methods use the helper's own writable connection to the same file. onCreate and onUpgrade are
 * empty, so every table comes from the asset, and list queries put their results into the static
 * lists in MyData.
 */
package solnenor.lovecalculator.other.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * Used both as the asset name to copy and as the target file name, so the two must match.
     */
    private static String DB_NAME = "love_db.db";

    private SQLiteDatabase db;

    private final Context context;
    // Database Version
    private static final int DATABASE_VERSION = 3;
    /**
     * The directory of the helper's own file, so the copy, the open and the helper's writes all
     * use one database file.
     */
    private String DB_PATH;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Built from the helper's own database path, so the copy, the open and the helper's writes
        // all use one file.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Returns true when the file already opened and false after copying it. getReadableDatabase
     * runs first so the helper creates the file and its directory, which the asset copy then
     * overwrites. A failed copy is rethrown as an Error, not an IOException.
     */
    public boolean createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
        } else {
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
        return dbExist;
    }

    /**
     * Treats the file as present only if it opens read-write. Any SQLiteException, such as for a
     * missing file, counts as absent, and a handle that did open is closed at once.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Streams the asset in 1024-byte chunks; a 2500-byte asset is written as 1024, 1024 and 452
     * bytes, after which read returns -1 and the loop stops.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Stores a read-only handle in db for the query methods; the path is written to the error log.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        Log.e("HELP", "KING" + myPath);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Open failures only raise a toast, and db keeps whatever value it had before.
     */
    public void openDB() {
        // open database
        try {
            openDataBase();
        } catch (SQLException | SQLiteException sqle) {
            // show error
            Toast.makeText(context, "Data Base are not opened" + sqle, Toast.LENGTH_SHORT).show();
        }
    }

    public void closeDB() {
        //close database
        db.close();
    }

    public void get_mydesireresult(int your_tag, int hers_tag) {
        Cursor cursor = db.rawQuery("Select * FROM zodic_data where your_tag=" + your_tag + " and her_tag=" + hers_tag, null);
        if (cursor.moveToFirst()) {
            do {

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Clears MyData.sms_title and refills it with the hd_title of each headings row, in the order
     * the query returns them.
     */
    public void get_sms_title() {
        Cursor cursor = db.rawQuery("Select * FROM headings", null);
        MyData.sms_title.clear();
        if (cursor.moveToFirst()) {
            do {
                MyData.sms_title.add(cursor.getString(cursor.getColumnIndex("hd_title")));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Same pattern for MyData.fav_list, filled from the messages column of faverot.
     */
    public void get_faverot_messages() {
        Cursor cursor = db.rawQuery("Select * FROM faverot", null);
        MyData.fav_list.clear();
        if (cursor.moveToFirst()) {
            do {
                MyData.fav_list.add(cursor.getString(cursor.getColumnIndex("messages")));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Inserts through a separate writable connection and closes it. Returns the new row id cast to
     * int, or -1 if the insert failed.
     */
    public int add_fav(String title) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("messages", title);

// Inserting Row
        int id = (int) db.insert("faverot", null, values);
        db.close(); // Closing database connection

        return id;
    }

    /**
     * Removes every faverot row whose messages equal w exactly and returns how many rows went; 0
     * if none matched.
     */
    public int delete_fav(String w) {
        SQLiteDatabase db = this.getWritableDatabase();

        int id = db.delete("faverot", "messages = ?", new String[]{String.valueOf(w)});
        return id;
    }

    /**
     * Reads column index 3 of each matching love_data row, so with several matches the last one
     * wins. Returns 0 when nothing matches.
     */
    public int get_percentage(String yname, String hername) {
        int percen = 0;
        Cursor cursor = db.rawQuery("Select * FROM love_data where your_name=? and lover_name=?",
                new String[]{String.valueOf(yname), String.valueOf(hername)});
        if (cursor.moveToFirst()) {
            do {
                percen = cursor.getInt(3);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return percen;
    }

    /**
     * Inserts a row for the name pair. If the same pair is added twice, get_percentage returns
     * whichever matching row the query yields last.
     */
    public void add_name(String yname, String hername, int percen) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("your_name", yname);
        values.put("lover_name", hername);
        values.put("p_tage", percen);


        // Inserting Row
        db.insert("love_data", null, values);
        db.close(); // Closing database connection
    }
}
