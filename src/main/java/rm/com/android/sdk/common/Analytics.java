package rm.com.android.sdk.common;

import java.util.HashMap;
import java.util.Map;

import rm.com.android.sdk.Rm;

/**
 * Logs the timing events of each ad unit and slot, with the time since its last T1.
 */
public class Analytics {
    private static final Map<String, Long> starts = new HashMap<String, Long>();

    /**
     * Only T1 sets the start. For example, T1 at 1000 and T2 at 1250 logs "+250 ms". Events before
     * any T1 log no elapsed time.
     */
    public static synchronized void track(Rm.AdUnit adUnit, String adSlotId, TimingEvent event, long millis) {
        String key = adUnit + "/" + adSlotId;
        if (event == TimingEvent.T1) {
            starts.put(key, millis);
        }
        Long start = starts.get(key);
        Logger.info("timing " + event + " " + key + (start == null ? "" : " +" + (millis - start) + " ms"));
    }
}
