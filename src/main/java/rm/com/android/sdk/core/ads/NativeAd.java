/*
 * Wraps an ad and its slot id in CachedAd with no additions.
 */
package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

public class NativeAd extends CachedAd {

    public NativeAd(JSONObject ad, String slotId) {
        super(ad, slotId);
    }
}
