/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads.AdSize): an ad's width and
 * height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
