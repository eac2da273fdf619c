/*
 * Fetches a banner ad for one slot and tells an optional listener how it went. cacheBanner gets
 * the raw body from BannerRequester and passes it to BannerResponseHandler, which parses it and
 * stores the ad in the shared AdCache. notifyCacheResult then reports the result. Errors are
 * caught and turned into a message rather than thrown.
 */
package rm.com.android.sdk.imagecache.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.network.AdCache;
import rm.com.android.sdk.network.Strings;
import rm.com.android.sdk.common.Analytics;
import rm.com.android.sdk.common.ErrorReporter;
import rm.com.android.sdk.common.Logger;
import rm.com.android.sdk.common.TimingEvent;
import rm.com.android.sdk.common.exception.SdkException;

public class BannerCache {

    public BannerCache() {
    }

    /**
     * Notify listener on the caching result.
     */
    private void notifyCacheResult(String adSlotId, String errorMessage, RmListener.Cache cacheListener) {
        Strings.normalize(adSlotId);
        AdCache cache = AdCache.getInstance();
        // Success is decided by whether AdCache holds a banner for this slot, not by whether
        // errorMessage is null, so a banner cached earlier for the slot also counts as success.
        if (cache.hasBanner(adSlotId)) {
            if (cacheListener != null) {
                // The ready callback is posted to the main looper, while the failure callback
                // below runs directly on the calling thread.
                new Handler(Looper.getMainLooper()).post(new BannerReadyNotifier(this, cacheListener));
                // The T3 timing is recorded only when a listener is present.
                Analytics.track(Rm.AdUnit.BANNER, adSlotId, TimingEvent.T3, System.currentTimeMillis());
            }
            Logger.info("Banner successfully cached");
        } else {
            if (cacheListener != null) {
                cacheListener.onRmAdNotReceived(errorMessage);
            }
            Logger.error(errorMessage);
        }
    }

    /**
     * Fetch a banner for the given slot and store it in the ad cache.
     *
     * @param   context
     *          android context
     * @param adSlotId ad slot id
     * @param cacheListener
     *          listener for receiving banner caching result
     */
    public void cacheBanner(Context context, final String adSlotId, RmListener.Cache cacheListener) {
        final String startMessage = "Caching Banner ad...";
        final String failureMessage = "Caching Banner failed for unkown reason";
        Logger.info(startMessage);
        String errorMessage = null;
        try {
            BannerRequester requester = new BannerRequester();
            String responseBody = requester.fetchResponseBody(context, Rm.AdUnit.BANNER, adSlotId);
            BannerResponseHandler responseHandler = new BannerResponseHandler(context);
            responseHandler.parseAndStore(responseBody, adSlotId, cacheListener);
        } catch (SdkException e) {
            // SdkException text from the requester or handler becomes the listener's error
            // message; any other exception gets the generic message and is also reported.
            errorMessage = e.toString();
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = failureMessage;

            new ErrorReporter.ErrorBuilder(e).adUnit(Rm.AdUnit.BANNER).step("cache").key(adSlotId).build().report();
        }
        // Runs on success and failure alike; errorMessage stays null when nothing was thrown.
        notifyCacheResult(adSlotId, errorMessage, cacheListener);
    }


}
