package rm.com.android.sdk.core.ads;

import org.json.JSONObject;

import rm.com.android.sdk.common.JsonUtils;

/**
 * An ad as the server sent it, kept for the slot it was fetched for.
 */
public abstract class CachedAd {
    /**
     * ad may be null. getAdId then gives null, because JsonUtils reads a null object as having no
     * keys.
     */
    protected final JSONObject ad;
    protected final String slotId;

    protected CachedAd(JSONObject ad, String slotId) {
        this.ad = ad;
        this.slotId = slotId;
    }

    /**
     * The server's id of the ad ("id"), or null when the ad has none.
     */
    public String getAdId() {
        return JsonUtils.getString(ad, "id");
    }
}
