package com.tornera.android.event;

/**
 * A ping with no content.
 */
public class PingEvent {
}
