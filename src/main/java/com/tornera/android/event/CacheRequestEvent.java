package com.tornera.android.event;

import java.util.List;

/**
 * Asks for the images at these URLs to be downloaded and cached.
 */
public class CacheRequestEvent {
    /**
     * The list is stored as passed, not copied.
     */
    public final List<String> urls;

    public CacheRequestEvent(List<String> urls) {
        this.urls = urls;
    }
}
