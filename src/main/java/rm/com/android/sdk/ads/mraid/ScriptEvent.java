package rm.com.android.sdk.ads.mraid;

/**
 * Scripts that hand events to the ad's MRAID bridge (window.mraidbridge, from the MRAID script
 * wrapContent puts before the creative). MraidBridge replaces the %NAME placeholders.
 */
enum ScriptEvent {
    AD_CLOSED("window.mraidbridge.fireAdClosed();"),
    /**
     * Numeric and boolean placeholders are unquoted, so they must be replaced with plain numbers
     * or true/false. %STATE, %ERROR and %METHOD sit inside quotes. A placeholder left unreplaced
     * makes the script invalid.
     */
    SIZE_CHANGED("window.mraidbridge.fireSizeChanged(%WIDTH, %HEIGHT, %LEFT_MARGIN, %TOP_MARGIN);"),
    STATE_CHANGED("window.mraidbridge.fireStateChanged('%STATE');"),
    ERROR("window.mraidbridge.fireError('%ERROR', '%METHOD');"),
    ON_READY("window.mraidbridge.fireReady('%STATE', '%AD_UNIT', %MAX_WIDTH, %MAX_HEIGHT,"
            + " %WIDTH, %HEIGHT, %LEFT_MARGIN, %TOP_MARGIN);"),
    VISIBILITY_CHANGED("window.mraidbridge.fireViewableChange(%IS_VIEWABLE);");

    private final String script;

    ScriptEvent(String script) {
        this.script = script;
    }

    String getScript() {
        return script;
    }
}
