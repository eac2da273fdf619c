package rm.com.android.sdk.common;

/**
 * T1 before the ad request, T2 after its reply, T3 when the ad is cached.
 */
public enum TimingEvent {
    /**
     * Only T1 resets the start time Analytics measures from, so T2 and T3 must come after it.
     */
    T1,
    T2,
    T3
}
