package rm.com.android.sdk.common.exception;

/**
 * A known failure of the library, with a message for the caller.
 */
public class SdkException extends Exception {

    /**
     * Checked, so callers must catch or declare it. The message carries the reason.
     */
    public SdkException(String message) {
        super(message);
    }
}
