package com.tornera.android.event;

import android.app.Activity;

/**
 * Posted when the game activity has been created.
 */
public class ActivityEvent {
    /**
     * The event keeps a direct reference to the created activity.
     */
    public final Activity activity;

    public ActivityEvent(Activity activity) {
        this.activity = activity;
    }
}
