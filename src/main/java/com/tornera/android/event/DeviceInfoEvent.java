package com.tornera.android.event;

/**
 * Asks for the device info to be posted to the game's server.
 */
public class DeviceInfoEvent {
}
