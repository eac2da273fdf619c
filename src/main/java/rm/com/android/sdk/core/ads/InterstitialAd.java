/*
 * A CachedAd subtype that only passes the ad and slot up.
 */
package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

public class InterstitialAd extends CachedAd {

    public InterstitialAd(JSONObject ad, String slotId) {
        super(ad, slotId);
    }
}
