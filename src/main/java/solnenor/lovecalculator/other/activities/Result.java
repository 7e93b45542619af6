/*
 * Counts a love percentage for two names up on screen, then reveals it together with a Google
 * Mobile Ads interstitial. onCreate creates and starts loading the interstitial first. It then
 * reads the two names from shared preferences and takes the pair's saved percentage from the
 * database, or draws and saves a random one from 60 to 99. It then starts a ProgressThread, which
 * posts a ProgressUpdater to the UI thread every 120 ms. When counter reaches total, the updater
 * stops the thread and the heart animation, shows the again button, shows the ad if one has loaded
 * and ends the blink.
 */
package solnenor.lovecalculator.other.activities;

import android.content.Context;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Random;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.other.db.DBHelper;
import solnenor.lovecalculator.other.db.Storeprefrences;

public class Result extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private String name;

    private String hername;
    Animation animBlink;
    DBHelper dbhelper;
    private int counter = 0;
    long firstTime = 0;
    private int total = 0;
    ImageView photo1, photo2, title_iv;
    int ptage;
    int res;
    SharedPreferences prefs;
    Thread worker;
    double persant;
    TextView result, tvYour, tvLover,btnAgain;
    RelativeLayout llSub;
    DBHelper myDatabase;
    TextView tvPersantage;
    String me, her;
    LinearLayout layout_heart;
    AnimationDrawable frameAnimation;
    /**
     * Creates only the ad object and its listener; nothing loads until loadAdmobInterstitial is
     * called. Closing an ad requests the next one, so a later showAdmobIntrestitial call can find
     * a loaded ad. The other callbacks only pass through to the base class.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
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

    private void loadAdmobInterstitial()
    {
        // Does nothing until initAdmobInterstitial has created the ad object.
        if(mInterstitialAd!=null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial()
    {
        // An ad that is still loading, or that failed to load, is skipped without notice, and the
        // result appears without it.
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_result);

        // Loading starts at once, so the ad has the whole count-up, at least 60 ticks of 120 ms,
        // to arrive before it is shown.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        ImageView iv_back=(ImageView)findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opened here and closed in onDestroy. A SQLException on open is only printed, and the
        // name lookup below still runs.
        myDatabase = new DBHelper(getApplicationContext());
        try {
            myDatabase.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        llSub = (RelativeLayout) findViewById(R.id.llSub);
        tvYour = (TextView) findViewById(R.id.tvYour);
        tvLover = (TextView) findViewById(R.id.tvLover);
        photo1 = (ImageView) findViewById(R.id.photo1);
        photo2 = (ImageView) findViewById(R.id.photo2);
        result = (TextView) findViewById(R.id.result);
        result.setVisibility(View.VISIBLE);
        btnAgain=(TextView)findViewById(R.id.btnAgain);
        tvPersantage = (TextView) findViewById(R.id.tvPersantage);
        layout_heart = (LinearLayout) findViewById(R.id.layout_heart);

        result.setText("Calculating...");
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        result.startAnimation(animBlink);
        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
        tvLover.setVisibility(View.VISIBLE);
        tvYour.setVisibility(View.VISIBLE);
        name = prefs.getString(Storeprefrences.MY_NAME, "");
        hername = prefs.getString(Storeprefrences.HER_NAME, "");

        tvYour.setText(name.toUpperCase(Locale.ENGLISH));
        tvLover.setText(hername.toUpperCase(Locale.ENGLISH));
        // A saved value of 0 is treated as no saved value by the branch below.
        ptage = myDatabase.get_percentage(name, hername);
        firstTime = System.currentTimeMillis();

        // nextInt(40) yields 0 to 39, so the value lies between 60 and 99; for example, 25 gives
        // 85.
        persant = new Random().nextInt(40) + 60;


        // Only a missing result is drawn and stored with add_name. An existing one is reused as it
        // is, so total always holds the value that gets counted up to.
        if (ptage == 0) {
            total = (int) persant;


            myDatabase.add_name(name, hername, total);


        } else {

            total = ptage;


        }
        layout_heart.setBackgroundResource(R.drawable.frame_animation);

        Handler handler = new Handler();



        // frameAnimation is assigned in this 5 ms post and is first read by ProgressUpdater once
        // counter reaches total, which takes at least 60 ticks later.
        handler.postDelayed(new Runnable() {
            public void run() {
                frameAnimation =
                        (AnimationDrawable) layout_heart.getBackground();

                frameAnimation.start();
            }
        }, 5);

        btnAgain.setOnClickListener(new View.OnClickListener() {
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
     * Sleeps 120 ms per tick and queues one update on the UI thread. An interrupt during sleep
     * ends the loop through the catch, and one that arrives between sleeps ends it at the next
     * isInterrupted check. With total 85, the count takes about 85 × 120 ms, roughly 10.2 seconds.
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
         * reaches total, the worker is interrupted first to stop further ticks. The result text
         * and the again button are set before the ad is shown, so they are already in place when
         * the ad closes.
         */
        class ProgressUpdater implements Runnable {
            public void run() {
                counter++;
                tvPersantage.setText(counter + "%");
                if (counter >= total) {
                   worker.interrupt();

                    result.setText("Result");
                    btnAgain.setVisibility(View.VISIBLE);


                    frameAnimation.stop();
                    showAdmobIntrestitial();
                    result.clearAnimation();


                }
            }
        }
    }


    /**
     * With the drawing cache on, getDrawingCache returns a bitmap of llSub as drawn. The cache is
     * turned off right after the save. A null URI from a failed save shows a toast and starts no
     * share.
     */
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
     * The bitmap is inserted into the device's MediaStore image collection. The returned content
     * path becomes the shared URI, and a failed save gives null.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage( getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }



}
