/*
 * Keeps a server ad with its slot; no behavior beyond CachedAd.
 */
package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

public class FallbackInterstitialAd extends CachedAd {

    public FallbackInterstitialAd(JSONObject ad, String slotId) {
        super(ad, slotId);
    }
}
