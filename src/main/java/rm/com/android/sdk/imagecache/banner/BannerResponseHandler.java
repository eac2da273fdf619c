/*
 * Turns a banner response body into a BannerAd and stores it in the shared AdCache under its slot
 * id. parseAndStore parses the JSON. createBannerModel validates the settings object and asks
 * ImageDownloader for the ad's image. An AD_RECEIVED event is reported only after the ad has been
 * cached.
 */
package rm.com.android.sdk.imagecache.banner;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.ads.imagecache.ImageDownloader;
import rm.com.android.sdk.ads.imagecache.events.AdEventReporter;
import rm.com.android.sdk.core.ads.BannerAd;
import rm.com.android.sdk.network.AdCache;
import rm.com.android.sdk.common.ErrorReporter;
import rm.com.android.sdk.common.JsonUtils;
import rm.com.android.sdk.common.RequestEvent;
import rm.com.android.sdk.common.ResponseValidator;
import rm.com.android.sdk.util.TextUtils;
import rm.com.android.sdk.common.exception.SdkException;

public class BannerResponseHandler {

    private Context context;

    public BannerResponseHandler(Context context) {
        this.context = context;
    }

    private BannerAd createBannerModel(JSONObject responseJson, String adSlotId) throws SdkException {
        JSONObject settings = JsonUtils.getObject(responseJson, "settings");
        JSONObject ad = JsonUtils.getObject(responseJson, "ad");
        String image = JsonUtils.getString(ad, "image");
        String html = JsonUtils.getString(ad, "html");
        String campaignId = JsonUtils.getString(ad, "campaignId");

        // Validation runs before the BannerAd is built. If it throws, nothing is cached and the
        // exception passes up to BannerCache.
        ResponseValidator.validate(settings);

        BannerAd bannerAd = new BannerAd(ad, adSlotId);

        // The image is requested only when the ad names one; an ad without an image is still
        // returned and cached.
        if (!TextUtils.isEmpty(image)) {
            ImageDownloader imageDownloader = new ImageDownloader(context);
            imageDownloader.downloadImage(image);
        }
        return bannerAd;
    }

    public void parseAndStore(String responseBody, String adSlotId, RmListener.Cache cacheListener) throws SdkException {
        final String parseErrorMessage = "Error parsing response body into JSONObject";
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body is reported under the step createAndStoreModel1 and then rethrown
            // as an SdkException, so the caller handles it like other SDK failures.
            new ErrorReporter.ErrorBuilder(e).adUnit(Rm.AdUnit.BANNER).step("createAndStoreModel1").key(adSlotId).build().report();
            throw new SdkException(parseErrorMessage);
        }
        BannerAd bannerAd = createBannerModel(responseJson, adSlotId);
        // The ad is cached before the event report, so AD_RECEIVED is sent only for an ad that is
        // already in AdCache.
        AdCache.getInstance().putBanner(adSlotId, bannerAd);

        // report that the ad was received
        AdEventReporter eventReporter = new AdEventReporter();
        eventReporter.report(context, Rm.AdUnit.BANNER, adSlotId, bannerAd.getAdId(), RequestEvent.AD_RECEIVED);
    }

}
