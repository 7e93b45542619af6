/*
 * Lets the user pick their own zodiac sign from twelve tiles and then moves on to
 * HerHoroscopeActivity. Each tile click hides all twelve marker images, shows the tile's own
 * marker, sets tag to a non-empty value and starts the fab blinking. The fab checks tag: while it
 * is empty the user gets a toast and stays on this screen, otherwise the next screen starts and
 * this one finishes. An interstitial ad is created and loaded in onCreate, shown after the fab
 * navigates if it has loaded by then, and requested again each time it is closed.
 */
package solnenor.lovecalculator.other.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.other.db.Storeprefrences;

public class YourHoroscope extends AppCompatActivity {
    /**
     * Next button; manageVisibility makes it blink once a tile is chosen, and its click handler
     * leads to HerHoroscopeActivity.
     */
    FloatingActionButton fab;

    /**
     * Null until initAdmobInterstitial runs in onCreate; the load and show helpers check for null
     * before using it.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Builds the interstitial with the ad unit id from string resources and attaches a listener.
     * Of the overrides, only onAdClosed adds behaviour: it requests a fresh ad so a later show has
     * one ready. The others only call super.
     */
    private void initAdmobInterstitial(final Context context) {
        mInterstitialAd = new InterstitialAd(context);
        // set the ad unit ID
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

    /**
     * Sends a plain ad request. Loading finishes asynchronously, so isLoaded can still be false
     * right after this returns.
     */
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest interstitialRequest = new AdRequest.Builder()
                    .build();
            // Begin loading your interstitial ad
            mInterstitialAd.loadAd(interstitialRequest);
        }
    }

    /**
     * Shows the ad only if a load has completed. Otherwise nothing happens and there is no retry
     * here, so the user simply sees no ad.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_your_horoscope);
        // The back image finishes the activity directly, without the fab's check and without
        // showing an ad.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The ad object must exist before it can load, so init runs first. Starting the load this
        // early gives it the time the user spends choosing a tile.
        initAdmobInterstitial(YourHoroscope.this);
        loadAdmobInterstitial();
        // Marker images looked up by id, one per sign; the tile handlers below toggle which one is
        // visible.
        y_ar = (ImageView) findViewById(R.id.y_aries);
        y_tu = (ImageView) findViewById(R.id.y_taurus);
        y_gu = (ImageView) findViewById(R.id.y_gemnay);
        y_cen = (ImageView) findViewById(R.id.y_cencar);
        y_leo = (ImageView) findViewById(R.id.y_leo);
        y_vir = (ImageView) findViewById(R.id.y_virgo);
        y_lib = (ImageView) findViewById(R.id.y_libra);
        y_sco = (ImageView) findViewById(R.id.y_scorpio);
        y_sag = (ImageView) findViewById(R.id.y_sagi);
        y_cap = (ImageView) findViewById(R.id.y_capricorn);
        y_au = (ImageView) findViewById(R.id.y_aquarus);
        y_pi = (ImageView) findViewById(R.id.y_pisces);
        //on click
        ariesLayout = (RelativeLayout) findViewById(R.id.l1);
        taurusLayout = (RelativeLayout) findViewById(R.id.l2);
        geminiLayout = (RelativeLayout) findViewById(R.id.l3);
        cancerLayout = (RelativeLayout) findViewById(R.id.l4);
        leoLayout = (RelativeLayout) findViewById(R.id.l5);
        virgoLayout = (RelativeLayout) findViewById(R.id.l6);
        libraLayout = (RelativeLayout) findViewById(R.id.l7);
        scorpioLayout = (RelativeLayout) findViewById(R.id.l8);
        sagittariusLayout = (RelativeLayout) findViewById(R.id.l9);
        capricornLayout = (RelativeLayout) findViewById(R.id.l10);
        aquariusLayout = (RelativeLayout) findViewById(R.id.l11);
        piscesLayout = (RelativeLayout) findViewById(R.id.l12);
        // Each tile first calls manageVisibility, which hides every marker and records that a
        // choice was made, then shows its own marker. Reversing the two steps would hide the
        // marker that was just shown.
        ariesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_ar.setVisibility(View.VISIBLE);
            }
        });
        taurusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_tu.setVisibility(View.VISIBLE);
            }
        });

        geminiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_gu.setVisibility(View.VISIBLE);
            }
        });
        cancerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_cen.setVisibility(View.VISIBLE);
            }
        });
        leoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_leo.setVisibility(View.VISIBLE);
            }
        });
        virgoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_vir.setVisibility(View.VISIBLE);
            }
        });
        libraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_lib.setVisibility(View.VISIBLE);

            }
        });
        scorpioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();

                y_sco.setVisibility(View.VISIBLE);
            }
        });
        sagittariusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();
                y_sag.setVisibility(View.VISIBLE);
            }
        });
        capricornLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();

                y_cap.setVisibility(View.VISIBLE);
            }
        });
        aquariusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();

                y_au.setVisibility(View.VISIBLE);
            }
        });
        piscesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageVisibility();

                y_pi.setVisibility(View.VISIBLE);
            }
        });

        // fab must be assigned before any tile is clicked, because manageVisibility animates it.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // prefs is opened in private mode under the name held in Storeprefrences.PREFS_NAAME.
        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag stays empty until manageVisibility sets it, so this check holds the user
                // here until a tile has been clicked.
                if (tag.equalsIgnoreCase("")) {
                    // Shown each time the fab is pressed before any tile; nothing else happens in
                    // that case.
                    Toast.makeText(getApplicationContext(), "Select Your Zodiac", Toast.LENGTH_SHORT).show();
                } else {
                    // Stops the blink that manageVisibility started.
                    fab.clearAnimation();
                    // The next screen is started and this one finished before the ad is shown. If
                    // no ad has loaded yet, the user goes straight to the next screen.
                    startActivity(new Intent(getApplicationContext(), HerHoroscopeActivity.class));
                    finish();
                    showAdmobIntrestitial();
                }
            }
        });
    }

    /**
     * Shared first step of every tile click. Because it runs on each click, clicking tiles
     * repeatedly shows the toast again every time and restarts the fab animation.
     */
    private void manageVisibility() {
        // Any non-empty value unlocks the fab. The value itself is not read anywhere in this
        // class, so which sign was picked is reflected only in which marker is visible.
        tag = "dsds";
        y_ar.setVisibility(View.GONE);
        y_tu.setVisibility(View.GONE);
        y_gu.setVisibility(View.GONE);
        y_cen.setVisibility(View.GONE);
        y_leo.setVisibility(View.GONE);
        y_vir.setVisibility(View.GONE);
        y_lib.setVisibility(View.GONE);
        y_sco.setVisibility(View.GONE);
        y_sag.setVisibility(View.GONE);
        y_cap.setVisibility(View.GONE);
        y_au.setVisibility(View.GONE);
        y_pi.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Your Zodiac Selected..Go Next", Toast.LENGTH_SHORT).show();
        // startAnimation replaces any animation already running on the fab, so the blink restarts
        // on each click instead of stacking.
        fab.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
    }

    /**
     * The public method taking a View has the shape of a layout onClick handler. It hides the
     * markers like manageVisibility does but leaves tag unchanged, so this alone does not unlock
     * the fab.
     */
    public void get_tag(View view) {

        y_ar.setVisibility(View.GONE);
        y_tu.setVisibility(View.GONE);
        y_gu.setVisibility(View.GONE);
        y_cen.setVisibility(View.GONE);
        y_leo.setVisibility(View.GONE);
        y_vir.setVisibility(View.GONE);
        y_lib.setVisibility(View.GONE);
        y_sco.setVisibility(View.GONE);
        y_sag.setVisibility(View.GONE);
        y_cap.setVisibility(View.GONE);
        y_au.setVisibility(View.GONE);
        y_pi.setVisibility(View.GONE);

        Toast.makeText(getApplicationContext(), "Your Zodiac Selected..Go Next", Toast.LENGTH_SHORT).show();
        fab.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
    }

    /**
     * Assigned in onCreate from the preferences file named by Storeprefrences.PREFS_NAAME.
     */
    SharedPreferences prefs;
    /**
     * Starts empty; the fab handler compares it with the empty string, ignoring case, to decide
     * whether the user may go on.
     */
    String tag = "";
    /**
     * Marker images, one per tile. manageVisibility and get_tag hide all twelve, and a tile
     * handler then shows at most one.
     */
    private ImageView y_ar, y_tu, y_gu, y_cen, y_leo, y_vir, y_lib, y_sco, y_sag, y_cap, y_au, y_pi;
    /**
     * Tiles l1 to l12; their click handlers are attached in onCreate.
     */
    private RelativeLayout ariesLayout, capricornLayout, aquariusLayout, piscesLayout, taurusLayout, sagittariusLayout, geminiLayout, cancerLayout, leoLayout, virgoLayout, libraLayout, scorpioLayout;
}
