/*
 * Writes debug-level messages to the Android log under the tag RmSdk.
 */
package rm.com.android.sdk.util;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "RmSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
