/*
 * Runnable that BannerCache posts to the main looper so the listener's onRmAdReceived runs on that
 * thread.
 */
package rm.com.android.sdk.imagecache.banner;

import rm.com.android.sdk.RmListener;

class BannerReadyNotifier implements Runnable {
    final BannerCache owner;
    final RmListener.Cache listener;

    BannerReadyNotifier(BannerCache owner, RmListener.Cache listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onRmAdReceived();
    }
}
