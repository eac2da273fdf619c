/*
 * Passes its ad and slot to CachedAd and adds no members.
 */
package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

public class RewardedVideoAd extends CachedAd {

    public RewardedVideoAd(JSONObject ad, String slotId) {
        super(ad, slotId);
    }
}
