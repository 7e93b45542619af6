/*
 * Shows twelve tappable zodiac layouts, each paired with one indicator image. A tap hides every
 * image through manageVisibility, then shows that layout's image, marks a selection in tag and
 * blinks the floating button. The button opens Result only once tag is non-empty, then finishes
 * and shows an interstitial ad if one is loaded. get_tag is a second way to set tag, taking the
 * tag of the view it receives.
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

public class HerHoroscopeActivity extends AppCompatActivity {
    FloatingActionButton fab;
    SharedPreferences prefs;
    /**
     * Tap targets; l1 through l12 pair in order with y_ar, y_tu, y_gu, y_cen, y_leo, y_vir, y_lib,
     * y_sco, y_sag, y_cap, y_au and y_pi.
     */
    private RelativeLayout l1, l2, l3, l4, l5, l6, l7, l8, l9, l10, l11, l12;
    /**
     * Selection markers; after any layout tap exactly one of them is visible.
     */
    private ImageView y_cen, y_leo, y_gu, y_tu, y_ar, y_vir, y_au, y_pi, y_sco, y_sag, y_cap, y_lib;
    private InterstitialAd mInterstitialAd;
    /**
     * An empty string means nothing is selected yet; the floating button checks only for
     * emptiness, not for the value.
     */
    String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_her_horoscope);

        // Init must precede load, since loadAdmobInterstitial skips the load while mInterstitialAd
        // is null.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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
        l1 = (RelativeLayout) findViewById(R.id.l1);
        l2 = (RelativeLayout) findViewById(R.id.l2);
        l3 = (RelativeLayout) findViewById(R.id.l3);
        l4 = (RelativeLayout) findViewById(R.id.l4);
        l5 = (RelativeLayout) findViewById(R.id.l5);
        l6 = (RelativeLayout) findViewById(R.id.l6);
        l7 = (RelativeLayout) findViewById(R.id.l7);
        l8 = (RelativeLayout) findViewById(R.id.l8);
        l9 = (RelativeLayout) findViewById(R.id.l9);
        l10 = (RelativeLayout) findViewById(R.id.l10);
        l11 = (RelativeLayout) findViewById(R.id.l11);
        l12 = (RelativeLayout) findViewById(R.id.l12);
        // Each listener calls manageVisibility first and then shows its own image; reversing the
        // order would hide the image just shown. These handlers use fab, which is assigned later
        // in onCreate, but clicks are only delivered after onCreate returns.
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_ar.setVisibility(View.VISIBLE);
            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_tu.setVisibility(View.VISIBLE);
            }
        });

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_gu.setVisibility(View.VISIBLE);
            }
        });

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_cen.setVisibility(View.VISIBLE);
            }
        });

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_leo.setVisibility(View.VISIBLE);
            }
        });

        l6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_vir.setVisibility(View.VISIBLE);
            }
        });

        l7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_lib.setVisibility(View.VISIBLE);
            }
        });

        l8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_sco.setVisibility(View.VISIBLE);
            }
        });

        l9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_sag.setVisibility(View.VISIBLE);
            }
        });

        l10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_cap.setVisibility(View.VISIBLE);
            }
        });

        l11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_au.setVisibility(View.VISIBLE);
            }
        });

        l12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                manageVisibility();
                y_pi.setVisibility(View.VISIBLE);
            }
        });

        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers the case where no layout has been tapped and get_tag has not been called.
                if (tag.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),
                            "Select His/Her Zodiac", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Stops the blink that manageVisibility or get_tag started, before leaving the
                    // screen.
                    fab.clearAnimation();
                    // As in the other activities, Result starts and this one finishes before the
                    // ad is shown, and a missing ad does not block moving on.
                    startActivity(new Intent(getApplicationContext(),
                            Result.class));
                    finish();
                    showAdmobIntrestitial();

                }

            }
        });

    }

    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        // Only onAdClosed does work, reloading so the next show has a fresh ad; the other
        // overrides only call super.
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
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Sets tag to a fixed non-empty string that serves only as a selected flag, since no zodiac
     * identity is stored. It then hides all twelve images. The toast and blink run on every tap,
     * including a repeat tap on the same layout.
     */
    private void manageVisibility() {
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
        Toast.makeText(getApplicationContext(),"Your Zodiac Selected..Go Next",Toast.LENGTH_SHORT).show();
        // The blink keeps running until the floating button is clicked with a selection, which
        // calls clearAnimation.
        fab.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
    }

    /**
     * The view passed in must carry a tag, because getTag().toString() would throw on a null tag.
     * Unlike manageVisibility, this leaves the indicator images untouched.
     */
    public void get_tag(View v) {
        tag = v.getTag().toString();
        Toast.makeText(getApplicationContext(),"Partner Zodiac Selected",Toast.LENGTH_SHORT).show();
        fab.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
    }
}
