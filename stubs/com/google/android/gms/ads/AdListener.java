package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad service can't be had here): the callbacks the
 * screens override, none of which the stand-in ever calls.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
