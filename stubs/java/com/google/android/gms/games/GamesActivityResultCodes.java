/*
 * Stand-in for Google Play games' activity result codes (the one the manager checks).
 */
package com.google.android.gms.games;

public class GamesActivityResultCodes {
    /** A games screen closed because the player signed out there. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
