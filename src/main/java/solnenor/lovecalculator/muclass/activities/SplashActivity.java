/*
 * Launcher screen. onCreate copies the prebuilt database, routes the four test buttons and the
 * privacy control through one click handler, then loads the app list with the splash cache key.
 * Back does not close this screen; it opens ExitActivity, which decides whether the app closes.
 */
package solnenor.lovecalculator.muclass.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.muclass.global.Globals;
import solnenor.lovecalculator.other.activities.DateActivity;
import solnenor.lovecalculator.other.activities.ImageActivity;
import solnenor.lovecalculator.other.activities.ThumbActivity;
import solnenor.lovecalculator.other.activities.YourHoroscope;
import solnenor.lovecalculator.other.db.DBHelper;
import solnenor.lovecalculator.other.db.Storeprefrences;

/**
 * The launcher: copies the database, opens the four tests and shows the promoted apps, fetched
 * while online and from the cached response while offline. Back asks on ExitActivity.
 */
public class SplashActivity extends AppListActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The result screens open the prebuilt database, so it is copied out of assets first.
        DBHelper dbHelper = new DBHelper(this);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            // A failed copy is only printed, and the launcher still opens.
            e.printStackTrace();
        }
        // The helper is needed only for the copy, so it is closed at once.
        dbHelper.close();

        for (int id : new int[]{R.id.btn_name, R.id.btn_zodiac, R.id.btn_thumb, R.id.btn_photo, R.id.tv_privacy}) {
            findViewById(id).setOnClickListener(this);
        }
        listApps(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_name:
                startActivity(new Intent(this, DateActivity.class));
                break;
            case R.id.btn_zodiac:
                startActivity(new Intent(this, YourHoroscope.class));
                break;
            case R.id.btn_thumb:
                // The thumb test gets both names from the prefs the other tests last saved; if
                // nothing was saved, each extra is an empty string.
                SharedPreferences prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
                startActivity(new Intent(this, ThumbActivity.class)
                        .putExtra("namefirst", prefs.getString(Storeprefrences.MY_NAME, ""))
                        .putExtra("namesecond", prefs.getString(Storeprefrences.HER_NAME, "")));
                break;
            case R.id.btn_photo:
                startActivity(new Intent(this, ImageActivity.class));
                break;
            case R.id.tv_privacy:
                // privacyPolicy stays empty until a fetched or cached response sets it, and until
                // then openLink starts nothing.
                Globals.openLink(this, Globals.privacyPolicy);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the launcher stays open beneath the exit screen.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
