package rm.com.android.sdk.ads.mraid;

/**
 * The commands an ad sends as mraid://name?args, by their MRAID name.
 */
enum MraidCommand {
    CLOSE("close"),
    SHRINK("shrink"),
    RESIZE("resize"),
    /**
     * The constant's name differs from its MRAID name, so lookups go through fromName("expand"),
     * not valueOf.
     */
    EXPAND_WEBVIEW("expand"),
    USE_CUSTOM_CLOSE("useCustomClose"),
    OPEN("open"),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
    PLAY_VIDEO("playVideo"),
    STORE_PICTURE("storePicture"),
    CREATE_CALENDAR_EVENT("createCalendarEvent"),
    LOG("log"),
    /**
     * The loop skips UNKNOWN, so an ad sending "unknown" reaches it only through the fallback.
     */
    UNKNOWN("unknown");

    private final String name;

    MraidCommand(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /**
     * The MRAID name, which error scripts hand back to the ad as the failed action.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * The command with this MRAID name (case as MRAID spells it); anything else is UNKNOWN.
     */
    static MraidCommand fromName(String name) {
        for (MraidCommand command : values()) {
            // The match is case-sensitive: "Close" gives UNKNOWN, and a null name matches nothing
            // and also gives UNKNOWN.
            if (command != UNKNOWN && command.name.equals(name)) {
                return command;
            }
        }
        return UNKNOWN;
    }
}
