/*
 * Robolectric tests of BitmapStore and AdCache. A saved bitmap lands under the app's files dir at
 * ads/ plus the SHA-1 of its URL, and it loads back at the same size. AdCache.take hands each
 * stored ad out once, and gives an interstitial's fallback only after the primary has been taken.
 */
package rm.com.android.sdk.network;

import android.app.Application;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.core.ads.BannerAd;
import rm.com.android.sdk.core.ads.FallbackInterstitialAd;
import rm.com.android.sdk.core.ads.InterstitialAd;
import rm.com.android.sdk.imagecache.BitmapStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    @Test
    public void bitmapStoreSavesUnderUrlHashAndAdCacheGivesAdOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BitmapStore store = new BitmapStore(app);
        String url = "http://127.0.0.1/img/a.png";
        // Nothing is stored for this URL yet, so no path resolves.
        assertNull(store.resolveImagePath(url));
        store.save(Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888), url, false);
        assertEquals(new File(app.getFilesDir(), "ads/" + Sha1Util.sha1(url)).getAbsolutePath(), store.resolveImagePath(url));
        assertEquals(5, store.loadImage(url).getWidth());

        // AdCache is a process-wide singleton, so each test uses its own slot name (s1, s2) to
        // keep entries apart.
        AdCache cache = AdCache.getInstance();
        BannerAd banner = new BannerAd(new JSONObject("{\"id\":\"b1\"}"), "s1");
        cache.putBanner("s1", banner);
        assertSame(banner, cache.take(Rm.AdUnit.BANNER, "s1"));
        assertFalse(cache.hasBanner("s1"));
        assertNull(cache.take(Rm.AdUnit.BANNER, "s1"));
    }

    @Test
    public void interstitialFallbackOnlyWithoutPrimary() throws Exception {
        AdCache cache = AdCache.getInstance();
        InterstitialAd primary = new InterstitialAd(new JSONObject(), "s2");
        FallbackInterstitialAd fallback = new FallbackInterstitialAd(new JSONObject(), "s2");
        cache.putInterstitial("s2", primary);
        cache.putFallbackInterstitial("s2", fallback);

        // With both stored, the first take gives the primary and the second gives the fallback; a
        // third finds neither and returns null.
        assertSame(primary, cache.take(Rm.AdUnit.INTERSTITIAL, "s2"));
        assertSame(fallback, cache.take(Rm.AdUnit.INTERSTITIAL, "s2"));
        assertNull(cache.take(Rm.AdUnit.INTERSTITIAL, "s2"));
    }
}
