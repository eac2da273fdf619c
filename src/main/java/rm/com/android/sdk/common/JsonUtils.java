package rm.com.android.sdk.common;

import org.json.JSONObject;

/**
 * Reads of server replies; an absent key, a JSON null or a null object give null.
 */
public class JsonUtils {

    public static JSONObject getObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static String getString(JSONObject json, String key) {
        // A number or boolean value comes back as its text; for example, 5 gives "5".
        return json == null || json.isNull(key) ? null : json.optString(key);
    }
}
