package rm.com.android.sdk.util;

import android.os.Looper;

/**
 * Text helpers for values that come from the server or from an ad.
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The whole number in value, or null when it is absent or not a whole number.
     */
    public static Integer parseInt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Trimmed first, so " 42 " gives 42. "4.5", or "3000000000" (beyond int range), gives
            // null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * "true" or "false" in any case; anything else gives defaultValue.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        // equalsIgnoreCase accepts null, so a null value gives defaultValue.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * A WebView can only be created on the main thread.
     */
    public static boolean canUseWebView() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
