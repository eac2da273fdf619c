package com.tornera.android.event;

/**
 * Asks for a cross-promotion ad for the named item.
 */
public class MessageEvent {
    /**
     * Kept as given; nothing here checks it for null.
     */
    public final String cross;

    public MessageEvent(String cross) {
        this.cross = cross;
    }
}
