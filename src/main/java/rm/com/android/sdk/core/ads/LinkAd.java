/*
 * Stores the ad JSON and slot id through CachedAd, nothing more.
 */
package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

public class LinkAd extends CachedAd {

    public LinkAd(JSONObject ad, String slotId) {
        super(ad, slotId);
    }
}
