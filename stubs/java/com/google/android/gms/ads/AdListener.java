/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener): the ad
 * events an ad view reports; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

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
