/*
 * Writes info and error messages to the Android log, all under the tag RmSdk.
 */
package rm.com.android.sdk.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "RmSdk";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
