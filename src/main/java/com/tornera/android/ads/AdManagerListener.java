/*
 * Receives native ad events for the dialog's native view: a load marks an ad available and loaded
 * for showDialogAd, and a close dismisses any showing dialog and requests the next ad.
 */
package com.tornera.android.ads;

import com.google.android.gms.ads.AdListener;

final class AdManagerListener extends AdListener {
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (AdManager.dialog != null && AdManager.dialog.isShowing()) {
            AdManager.dialog.dismiss();
        }
        AdManager.onAdDismissed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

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
        AdManager.adAvailable = true;
        AdManager.adLoaded = true;

    }


}
