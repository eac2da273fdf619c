package rm.com.android.sdk.common;

/**
 * The event a request body names: an ad fetch, or the receipt of an ad.
 */
public enum RequestEvent {
    /**
     * Sent lowercased, as "fetch" or "ad_received". Renaming a constant changes what the server
     * receives.
     */
    FETCH,
    AD_RECEIVED
}
