package com.tornera.android.policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Limits how often an item (a cross ad, the exit ad) is shown: an item that was let through is
 * blocked for INTERVAL after. The times are kept in preferences, so they hold across restarts.
 */
public class ShowPolicy {

    /**
     * 60 * 1000 ms is one minute.
     */
    public static final long INTERVAL = 60 * 1000;

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("show_policy", Context.MODE_PRIVATE);
    }

    /**
     * Returns true while the item is blocked; otherwise lets it through and blocks it from now on.
     */
    public static boolean isBlocked(String item) {
        long now = System.currentTimeMillis();
        // An item never seen reads 0, so it passes the first time; a clock set back keeps it
        // blocked until the stored time comes round again.
        if (now < prefs.getLong(item, 0)) {
            return true;
        }
        // apply writes to disk later, but the next isBlocked already sees the new time.
        prefs.edit().putLong(item, now + INTERVAL).apply();
        return false;
    }

    public static void release(Context context) {
        prefs = null;
    }
}
