package rm.com.android.sdk.ads.mraid;

/**
 * The ad view's side of the MRAID commands; the ad view hands it to MraidBridge.handleCommand.
 */
public interface MraidListener {
    void close();

    void shrink();

    void resize(int width, int height, int offsetX, int offsetY, String customClosePosition, boolean allowOffScreen);

    void expand(String url, boolean useCustomClose);

    void useCustomClose(boolean useCustomClose);

    void open(String url);

    void setOrientationProperties(boolean allowOrientationChange, int orientation);

    void playVideo(String url);
}
