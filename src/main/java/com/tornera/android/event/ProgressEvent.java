package com.tornera.android.event;

/**
 * Shows or hides the progress dialog.
 */
public class ProgressEvent {
    /**
     * True shows the progress dialog, false hides it.
     */
    public final boolean show;

    public ProgressEvent(boolean show) {
        this.show = show;
    }
}
