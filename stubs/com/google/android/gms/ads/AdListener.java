package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the ad callbacks the app overrides, all empty here.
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
}
