/*
 * Sends the fetch request for a banner slot and returns the raw response body as text. An empty
 * request body, or an empty or null response, throws an SdkException, and BannerCache turns it
 * into the listener's failure message.
 */
package rm.com.android.sdk.imagecache.banner;

import android.content.Context;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.core.app.AppInfo;
import rm.com.android.sdk.network.HttpClient;
import rm.com.android.sdk.common.Analytics;
import rm.com.android.sdk.common.ErrorReporter;
import rm.com.android.sdk.common.RequestEvent;
import rm.com.android.sdk.util.TextUtils;
import rm.com.android.sdk.common.TimingEvent;
import rm.com.android.sdk.common.exception.SdkException;

public class BannerRequester {

    private final String serverNullMessage = "Server response was null";
    private final String bodyNullMessage = "Body created for request was null";

    BannerRequester() {

    }

    public String fetchResponseBody(Context context, Rm.AdUnit adUnit, String adSlotId) throws SdkException {
        AppInfo appInfo = AppInfo.getInstance();
        // The body comes from the shared AppInfo with a null extra argument and the FETCH event;
        // an empty result throws before any network call.
        String requestBody = appInfo.buildRequestBody(context, adUnit, adSlotId, null, RequestEvent.FETCH).toString();
        if (TextUtils.isEmpty(requestBody)) {
            throw new SdkException(bodyNullMessage);
        }

        // The T1 and T2 timestamps bracket the blocking post, so their difference is the
        // round-trip time of the request.
        Analytics.track(adUnit, adSlotId, TimingEvent.T1, System.currentTimeMillis());
        String serverResponse = HttpClient.post(requestBody);
        Analytics.track(adUnit, adSlotId, TimingEvent.T2, System.currentTimeMillis());
        // A null or empty body is treated as a failure, before any JSON parsing is tried.
        // HttpClient has reported a failed post; an empty body is reported here.
        if (TextUtils.isEmpty(serverResponse)) {
            if (serverResponse != null) {
                new ErrorReporter.ErrorBuilder(new SdkException(serverNullMessage)).adUnit(adUnit).step("fetchResponseBody").key(adSlotId).build().report();
            }
            throw new SdkException(serverNullMessage);
        }

        return  serverResponse;
    }

}
