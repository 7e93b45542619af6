/*
 * Shows a love percentage for two names and two photos, and counts it up on screen before
 * revealing it. onCreate reads both names from shared preferences and looks up the pair's saved
 * percentage in the database. When the saved value is 0, it draws a random value of 60 to 99 and
 * saves it instead. A background ProgressThread posts a ProgressUpdater to the UI thread every 120
 * ms, and each post raises counter by one until it reaches total. share_image captures the result
 * panel as a bitmap, stores it through getImageUri and hands the returned URI to a share intent.
 */
package solnenor.lovecalculator.other.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Random;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.other.db.DBHelper;
import solnenor.lovecalculator.other.db.Storeprefrences;

public class ImageResult extends AppCompatActivity {

    private String name;
    private String hername;
    Animation animBlink;
    DBHelper dbhelper;
    private int counter = 0;
    long firstTime = 0;
    private int total = 0;
    ImageView photo1, photo2, title_iv;
    int ptage;
    /**
     * Holds the same value as total, in a static field that every instance of this class shares.
     */
    static public int res;
    SharedPreferences prefs;
    Thread worker;
    double persant;
    TextView result, tvYour, tvLover, tvtry;
    RelativeLayout llSub;
    DBHelper myDatabase;
    TextView tvPersantage;
    String me, her;
    LinearLayout layout_heart;
    AnimationDrawable frameAnimation;
    Bitmap your_dp,lover_dp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_image_result);

        ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The photos come from static fields of ImageActivity rather than from the intent, so they
        // must be set there before this screen opens.
        your_dp =ImageActivity.bitmap1;
        lover_dp =ImageActivity.bitmap2;

        // Opened here and closed in onDestroy. A SQLException on open is only printed, and the
        // lookups below still run.
        myDatabase = new DBHelper(getApplicationContext());
        try {
            myDatabase.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        llSub = (RelativeLayout) findViewById(R.id.llSub);
        tvYour = (TextView) findViewById(R.id.tvYour);

        tvtry=(TextView)findViewById(R.id.tvtry);
        tvtry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_image();
            }
        });
        tvLover = (TextView) findViewById(R.id.tvLover);
        photo1 = (ImageView) findViewById(R.id.photo1);
        photo2 = (ImageView) findViewById(R.id.photo2);
        photo1.setImageBitmap(your_dp);
        photo2.setImageBitmap(lover_dp);
        result = (TextView) findViewById(R.id.result);
        result.setVisibility(View.VISIBLE);

        tvPersantage = (TextView) findViewById(R.id.tvPersantage);
        layout_heart = (LinearLayout) findViewById(R.id.layout_heart);

        result.setText("Calculating...");
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        result.startAnimation(animBlink);
        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
        tvLover.setVisibility(View.VISIBLE);
        tvYour.setVisibility(View.VISIBLE);
        tvtry.setVisibility(View.VISIBLE);
        name = prefs.getString(Storeprefrences.MY_NAME, "");
        hername = prefs.getString(Storeprefrences.HER_NAME, "");

        tvYour.setText(name.toUpperCase(Locale.ENGLISH));
        tvLover.setText(hername.toUpperCase(Locale.ENGLISH));
        ptage = myDatabase.get_percentage(name, hername);
        firstTime = System.currentTimeMillis();

        // nextInt(40) gives 0 to 39, so the value lies between 60 and 99; for example, 13 gives
        // 73.
        persant = new Random().nextInt(40) + 60;


        // A saved value of 0 counts as none, so a new value is drawn and stored with add_name. Any
        // other saved value is shown unchanged.
        if (ptage == 0) {
            total = (int) persant;
            res = total;

            myDatabase.add_name(name, hername, total);


        } else {

            total = ptage;
            res = total;

        }
        layout_heart.setBackgroundResource(R.drawable.frame_animation);

        Handler handler = new Handler();



        // frameAnimation is assigned in this 5 ms post and is first read by ProgressUpdater once
        // counter reaches total, which takes at least 60 ticks of 120 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                frameAnimation =
                        (AnimationDrawable) layout_heart.getBackground();

                frameAnimation.start();
            }
        }, 5);


        // The worker must exist before onBackPressed or onDestroy runs, because both call
        // worker.interrupt() without a null check.
        worker = new ProgressThread();

        worker.start();
    }


    public void onBackPressed() {
        super.onBackPressed();
        worker.interrupt();
    }

    /**
     * Leaving by any way stops the ticking thread and closes the database opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        worker.interrupt();
        myDatabase.closeDB();
        super.onDestroy();
    }

    /**
     * An interrupt during sleep ends the loop through the catch, and one that arrives between
     * sleeps ends it at the next isInterrupted check. With total 73, the count takes about 73 ×
     * 120 ms, roughly 8.8 seconds.
     */
    class ProgressThread extends Thread {

        public void run() {
            while (!isInterrupted()) {
                try {
                    Thread.sleep(120);


                    runOnUiThread(new ProgressUpdater());
                } catch (final InterruptedException e) {

                    break;
                }
            }
        }

        /**
         * Runs on the UI thread, so counter and the views are changed only there. When counter
         * reaches total, this runnable interrupts the worker itself, which ends the count without
         * any user action.
         */
        class ProgressUpdater implements Runnable {
            public void run() {
                counter++;
                tvPersantage.setText(counter + "%");
                if (counter >= total) {
                    result.clearAnimation();
                    worker.interrupt();

                    result.setText("Result");
                    frameAnimation.stop();


                }
            }
        }
    }


    /**
     * With the drawing cache on, getDrawingCache returns a bitmap of llSub as drawn. The cache is
     * turned off again right after the save. A null URI from a failed save shows a toast and sends
     * nothing.
     */
    @SuppressLint("WrongConstant")
    public void share_image() {

        llSub.setDrawingCacheEnabled(true);

        Uri bmpUri = getImageUri(llSub.getDrawingCache());
        llSub.setDrawingCacheEnabled(false);
        if (bmpUri == null) {
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Lets the receiving app read the MediaStore content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(shareIntent);
    }



    /**
     * The bitmap is added to the device's MediaStore image collection with the title "Title". The
     * returned string is parsed into the shared URI, or is null when the save fails.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage( getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }
}
