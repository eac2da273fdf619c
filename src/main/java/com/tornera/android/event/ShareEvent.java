package com.tornera.android.event;

import android.app.Activity;

/**
 * Asks for a screenshot of this activity to be shared.
 */
public class ShareEvent {
    /**
     * The activity whose screenshot gets shared.
     */
    public final Activity activity;

    public ShareEvent(Activity activity) {
        this.activity = activity;
    }
}
