/*
 * Collects two names and two birth dates, then saves the names to shared preferences and opens
 * Result. Touching either date field opens a DatePickerDialog, and its listener writes the chosen
 * date into one shared Calendar and formats it into that field. An interstitial ad is created and
 * loaded in onCreate, reloaded after each close, and shown, if loaded, after Result is started.
 */
package solnenor.lovecalculator.other.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.other.db.DBHelper;
import solnenor.lovecalculator.other.db.Storeprefrences;

@SuppressWarnings("deprecation")
public class DateActivity extends AppCompatActivity {
    ImageView img_test;
    /**
     * Shared by both pickers, so after one date is picked the other picker opens at that date
     * instead of today.
     */
    Calendar myCalendar;
    String yourdob, herdob, name, partner;
    /**
     * date fills the user's birth-date field and dat fills the lover's; each touch listener passes
     * its own one to the dialog.
     */
    DatePickerDialog.OnDateSetListener date, dat;
    EditText ed_loverdob, ed_yourdob, ed_your, eda_partner;
    /**
     * Read from the "decide" intent extra, defaulting to 0 when it is absent.
     */
    int decider;
    DBHelper myDatabase;
    SharedPreferences prefs;
    DBHelper dbhelper;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_date);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Init must run before load, because loadAdmobInterstitial does nothing while
        // mInterstitialAd is null.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
        ed_your = (EditText) findViewById(R.id.name_et);
        eda_partner = (EditText) findViewById(R.id.lover_et);
        ed_yourdob = (EditText) findViewById(R.id.date_et);
        ed_loverdob = (EditText) findViewById(R.id.date_lover);
        img_test = (ImageView) findViewById(R.id.test_iv);
        decider = getIntent().getIntExtra("decide", 0);
        myCalendar = Calendar.getInstance();
        date = new YourDateSetListener();
        dat = new LoverDateSetListener();
        ed_yourdob.setOnTouchListener(new YourDobTouchListener());
        ed_loverdob.setOnTouchListener(new LoverDobTouchListener());
        img_test.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                check_data();
            }
        });
    }

    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        // Only onAdClosed adds behaviour, loading a fresh ad so a later show has one ready; the
        // other overrides just call super.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdmobIntrestitial() {
        // When no ad has finished loading, nothing is shown and the flow carries on without
        // waiting.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            //Show the ad (if one isn't already showing).
            mInterstitialAd.show();
        }
    }

    /**
     * Fields are checked in order (name, partner, your date, lover date), and only the first empty
     * one gets a toast. equalsIgnoreCase("") matches only an empty string, so text of spaces
     * passes. The dates are checked for presence but never stored.
     */
    public void check_data() {
        name = ed_your.getText().toString();
        partner = eda_partner.getText().toString();
        yourdob = ed_yourdob.getText().toString();
        herdob = ed_loverdob.getText().toString();
        if (name.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Your Name",
                    Toast.LENGTH_SHORT).show();
        } else if (partner.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(),
                    "Enter Your  partner Name", Toast.LENGTH_SHORT).show();
        } else if (yourdob.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Enter Your Birthday",
                    Toast.LENGTH_SHORT).show();
        } else if (herdob.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(),
                    "Enter Your lover Birthday", Toast.LENGTH_SHORT).show();
        } else {
            // Each value gets its own edit and synchronous commit; Result reads them from the same
            // PREFS_NAAME file.
            prefs.edit().putString(Storeprefrences.MY_NAME, name).commit();
            prefs.edit().putString(Storeprefrences.HER_NAME, partner).commit();
            // Result is started and this activity finished before the ad is shown, so the ad
            // appears as the user moves on.
            startActivity(new Intent(getApplicationContext(), Result.class));
            finish();
            showAdmobIntrestitial();
        }

    }

    private void updateLabel() {
        // For 5 March 1990 this gives "03/05/90"; Locale.US keeps the digits and separators fixed
        // whatever the device locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        ed_yourdob.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabel2() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        ed_loverdob.setText(sdf.format(myCalendar.getTime()));
    }

    class YourDateSetListener implements DatePickerDialog.OnDateSetListener {
        @SuppressLint("NewApi")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored unchanged.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    }

    class LoverDateSetListener implements DatePickerDialog.OnDateSetListener {
        @SuppressLint("NewApi")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel2();
        }
    }

    class YourDobTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Only ACTION_DOWN opens the dialog, so one tap opens one dialog and not a second
                // on ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    new DatePickerDialog(DateActivity.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    break;
            }
            // Returning true consumes every touch, so the EditText's own touch handling, such as
            // focusing for typing, never runs and dates can only come from the picker.
            return true;
        }
    }

    class LoverDobTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    new DatePickerDialog(DateActivity.this,
                            dat, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    break;
            }
            return true;
        }
    }

}
