/*
 * Holds a server ad and its slot, adding nothing to CachedAd.
 */
package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

public class BannerAd extends CachedAd {

    public BannerAd(JSONObject ad, String slotId) {
        super(ad, slotId);
    }
}
