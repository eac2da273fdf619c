package rm.com.android.sdk.common;

import org.json.JSONObject;

import rm.com.android.sdk.common.exception.SdkException;

/**
 * Checks the "settings" of an ad reply before its ad is used.
 */
public class ResponseValidator {

    /**
     * Throws, after sending an error report, when the reply has no settings or the server marks
     * it "serve": false.
     */
    public static void validate(JSONObject settings) throws SdkException {
        SdkException rejection = null;
        if (settings == null) {
            rejection = new SdkException("Response without settings");
        } else if (!settings.optBoolean("serve", true)) {
            rejection = new SdkException("Server marked the ad not to be served");
        }
        if (rejection != null) {
            // The report is queued before the throw, so it goes out whatever the caller does with
            // the exception.
            new ErrorReporter.ErrorBuilder(rejection).step("validate").build().report();
            throw rejection;
        }
    }
}
