package rm.com.android.sdk.ads.imagecache.events;

import android.content.Context;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.common.RequestEvent;
import rm.com.android.sdk.common.exception.SdkException;
import rm.com.android.sdk.core.app.AppInfo;
import rm.com.android.sdk.network.HttpClient;

/**
 * Posts an ad's events to the ad server on the calling thread; HttpClient reports failed posts.
 */
public class AdEventReporter {

    public void report(Context context, Rm.AdUnit adUnit, String adSlotId, String adId, RequestEvent event)
            throws SdkException {
        // Blocks for the whole post; the body's toString() is exactly what gets sent.
        HttpClient.post(AppInfo.getInstance().buildRequestBody(context, adUnit, adSlotId, adId, event).toString());
    }
}
