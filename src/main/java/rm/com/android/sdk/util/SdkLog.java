/*
 * Writes info and warning messages to the Android log under the shared RmSdk tag.
 */
package rm.com.android.sdk.util;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "RmSdk";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
