package rm.com.android.sdk;

/**
 * Names shared by the library's ad classes.
 */
public class Rm {

    /**
     * The kinds of ad the server serves; each has its own map in AdCache.
     */
    public enum AdUnit {
        BANNER,
        INTERSTITIAL,
        NATIVE,
        REWARDED_VIDEO,
        LINK
    }
}
