package rm.com.android.sdk.network;

public class Strings {

    /**
     * The value without surrounding blanks; null gives "".
     */
    public static String normalize(String value) {
        // Never returns null, so callers need no null check. trim also drops leading and trailing
        // control characters.
        return value == null ? "" : value.trim();
    }
}
