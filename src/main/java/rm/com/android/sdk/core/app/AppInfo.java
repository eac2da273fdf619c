/*
 * Keeps one app id for the whole process and builds request bodies from it, together with the
 * caller's context, the ad unit, slot and event, and the device's build fields and locale.
 * getInstance creates the single instance on first use. Until setAppId is called, the app object
 * has no "id" key, because put with a null value removes the key.
 */
package rm.com.android.sdk.core.app;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.common.RequestEvent;
import rm.com.android.sdk.common.exception.SdkException;

/**
 * The app id the library's caller sets, and the request bodies that name the app and device.
 */
public class AppInfo {
    private static AppInfo instance;

    private String appId;

    private AppInfo() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Body of an ad request or event: app, slot, ad unit, event, device; adId only when given.
     */
    public JSONObject buildRequestBody(Context context, Rm.AdUnit adUnit, String adSlotId, String adId,
                                       RequestEvent event) throws SdkException {
        try {
            JSONObject app = new JSONObject()
                    .put("id", appId)
                    .put("package", context.getPackageName());
            JSONObject device = new JSONObject()
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("locale", Locale.getDefault().toString());
            // Names are lowercased under Locale.US, so AD_RECEIVED becomes ad_received on any
            // device; putOpt leaves out ad_id when adId is null.
            return new JSONObject()
                    .put("app", app)
                    .put("slot_id", adSlotId)
                    .put("ad_unit", adUnit.name().toLowerCase(Locale.US))
                    .put("event", event.name().toLowerCase(Locale.US))
                    .putOpt("ad_id", adId)
                    .put("device", device);
        } catch (JSONException e) {
            // Callers see only an SdkException carrying the JSON error's message.
            throw new SdkException(e.getMessage());
        }
    }
}
