/*
 * Holds at most one prepared ad per placement id for each ad kind, in separate static maps. The
 * put methods fill the maps and take drains them. The has methods only report whether a key is
 * present, while take both returns and removes an entry, so a cached ad is handed out once.
 * Interstitial and native ads each have a second, fallback map that take consults only when the
 * primary map has nothing for the placement. The maps are created by the private constructor, so
 * getInstance must run before any other method is used.
 */
package rm.com.android.sdk.network;

import java.util.HashMap;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.core.ads.BannerAd;
import rm.com.android.sdk.core.ads.CachedAd;
import rm.com.android.sdk.core.ads.FallbackInterstitialAd;
import rm.com.android.sdk.core.ads.InterstitialAd;
import rm.com.android.sdk.core.ads.LinkAd;
import rm.com.android.sdk.core.ads.NativeAd;
import rm.com.android.sdk.core.ads.RewardedVideoAd;

public class AdCache {
    /**
     * Created lazily on the first getInstance call; the static maps below are only assigned at
     * that point.
     */
    private static AdCache instance = null;

    /**
     * Keyed by placement id. A put for an id already present replaces the earlier ad, since a
     * HashMap keeps one value per key.
     */
    private static HashMap<String, BannerAd> bannerCache;
    private static HashMap<String, InterstitialAd> interstitialCache;
    private static HashMap<String, RewardedVideoAd> rewardedVideoCache;
    private static HashMap<String, FallbackInterstitialAd> interstitialFallbackCache;
    private static HashMap<String, NativeAd> nativeCache;
    private static HashMap<String, NativeAd> nativeFallbackCache;
    private static HashMap<String, LinkAd> linkCache;

    // Prevent direct instantiation
    private AdCache() {
        bannerCache = new HashMap<String, BannerAd>();
        interstitialCache = new HashMap<String, InterstitialAd>();
        nativeCache = new HashMap<String, NativeAd>();
        nativeFallbackCache = new HashMap<String, NativeAd>();
        linkCache = new HashMap<String, LinkAd>();
        interstitialFallbackCache = new HashMap<String, FallbackInterstitialAd>();
        rewardedVideoCache = new HashMap<>();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance, which would reassign every static
     * map to a new empty one.
     */
    public static AdCache getInstance() {
        if (instance == null){
            synchronized (AdCache.class) {
                if (instance == null){
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    public boolean hasBanner(String placementId) {
        return bannerCache.containsKey(placementId);
    }

    public void putBanner(String placementId, BannerAd ad){
        bannerCache.put(placementId, ad);
    }
    public boolean hasInterstitial(String placementId) {
        return interstitialCache.containsKey(placementId);
    }

    public void putInterstitial(String placementId, InterstitialAd ad){
        interstitialCache.put(placementId, ad);
    }
    public boolean hasFallbackInterstitial(String placementId) {
        return interstitialFallbackCache.containsKey(placementId);
    }

    public boolean hasLink(String placementId) {
        return linkCache.containsKey(placementId);
    }

    public void putLink(String placementId, LinkAd ad){
        linkCache.put(placementId, ad);
    }

    public void putFallbackInterstitial(String placementId, FallbackInterstitialAd ad){
        interstitialFallbackCache.put(placementId, ad);
    }

    public boolean hasNative(String placementId) {
        return nativeCache.containsKey(placementId);
    }

    public boolean hasNativeFallback(String placementId) {
        return nativeFallbackCache.containsKey(placementId);
    }

    public void putNative(String placementId, NativeAd ad){
        nativeCache.put(placementId, ad);
    }

    public void putNativeFallback(String placementId, NativeAd ad){
        nativeFallbackCache.put(placementId, ad);
    }

    public boolean hasRewardedVideo(String placementId) { return rewardedVideoCache.containsKey(placementId);}

    public void putRewardedVideo(String placementId, RewardedVideoAd ad) {
        rewardedVideoCache.put(placementId, ad);
    }

    /**
     * Looks up the map for the given unit type, removes the placement's entry and returns it. It
     * returns null when nothing is cached or the type has no case. For INTERSTITIAL, if
     * interstitialCache holds an ad under "p1", that ad is returned and any fallback under "p1"
     * stays cached. If not, the fallback ad is taken and removed instead. NATIVE follows the same
     * order with its two maps.
     */
    public CachedAd take(Rm.AdUnit type, String placementId) {
        CachedAd ad = null;

        switch (type) {
            case BANNER:
                ad = bannerCache.get(placementId);
                bannerCache.remove(placementId);
                break;
            case INTERSTITIAL:
                ad = interstitialCache.get(placementId);

                // get returns null both for a missing key and for a key mapped to null, so either
                // case falls through to the fallback map.
                if (ad == null) {
                    ad = interstitialFallbackCache.get(placementId);
                    interstitialFallbackCache.remove(placementId);
                }
                // Runs on both paths, so the primary entry is cleared even when the fallback map
                // supplied the ad.
                interstitialCache.remove(placementId);
                break;
            case NATIVE:
                ad = nativeCache.get(placementId);

                if (ad == null) {
                    ad = nativeFallbackCache.get(placementId);
                    nativeFallbackCache.remove(placementId);
                }
                // As with interstitials, the primary native entry is removed whether or not the
                // fallback was used.
                nativeCache.remove(placementId);
                break;
            case REWARDED_VIDEO:
                ad = rewardedVideoCache.get(placementId);
                rewardedVideoCache.remove(placementId);
                break;
            case LINK:
                ad = linkCache.get(placementId);
                linkCache.remove(placementId);
                break;
            default:
                break;
        }

        return ad;
    }
}
