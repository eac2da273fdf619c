package rm.com.android.sdk;

/**
 * Callbacks the library's caller hands in.
 */
public interface RmListener {

    /**
     * Result of caching an ad.
     */
    interface Cache {
        void onRmAdReceived();

        void onRmAdNotReceived(String message);
    }
}
