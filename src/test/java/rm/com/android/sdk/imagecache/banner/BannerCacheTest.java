/*
 * Robolectric tests of BannerCache.cacheBanner against a StubServer that serves the ad API reply
 * and images from a temporary folder. Setup points HttpClient's API and error-report URLs at that
 * server. The fetch, the image download, the ad_received event and any error report therefore all
 * appear in server.received. One test follows a good reply through to a cached banner, a stored
 * bitmap and a listener call on the main thread. The other feeds three bad replies and checks that
 * each fails, caches nothing and posts an error report naming the failing step.
 */
package rm.com.android.sdk.imagecache.banner;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.core.app.AppInfo;
import rm.com.android.sdk.imagecache.BitmapStore;
import rm.com.android.sdk.network.AdCache;
import rm.com.android.sdk.network.HttpClient;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private String base;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records how the cache reports back: the thread onRmAdReceived ran on, and the message passed
     * to onRmAdNotReceived.
     */
    static class Listener implements RmListener.Cache {
        Thread receivedOn;
        String notReceived;

        @Override
        public void onRmAdReceived() {
            receivedOn = Thread.currentThread();
        }

        @Override
        public void onRmAdNotReceived(String message) {
            notReceived = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, folder.getRoot()).start();
        base = "http://127.0.0.1:" + server.port();
        // These URLs are static and shared by every HttpClient caller, so setUp sets them again
        // before each test for this server's port.
        HttpClient.apiBaseUrl = base + "/ads";
        HttpClient.trafficShieldBaseUrl = base;
        // The app id appears in the fetch body and in the error-report path that awaitReport
        // matches.
        AppInfo.getInstance().setAppId("app1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void reply(String body) throws Exception {
        // The API URL is base + "/ads", so the file named ads becomes the body of every reply to a
        // POST there.
        Files.write(new File(folder.getRoot(), "ads").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for an error report naming step; fails after 5 s. */
    private void awaitReport(String step) throws InterruptedException {
        // 100 tries at 50 ms each give the 5 s limit; reports arrive without the test waiting for
        // them, so it polls.
        for (int i = 0; i < 100; i++) {
            // Copies the list to an array before reading, because the server can add lines while
            // this loop runs.
            for (String line : server.received.toArray(new String[0])) {
                if (line.startsWith("POST /api/v4/mobile_apps/app1/errors.json") && line.contains("\"step\":\"" + step + "\"")) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no error report " + step + " in " + server.received);
    }

    @Test
    public void cachesBannerStoresImageAndTellsListenerOnMainThread() throws Exception {
        new File(folder.getRoot(), "img").mkdir();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB), "png", new File(folder.getRoot(), "img/b.png"));
        String image = base + "/img/b.png";
        reply("{\"settings\":{\"serve\":true},\"ad\":{\"id\":\"ad7\",\"image\":\"" + image + "\"}}");
        Listener listener = new Listener();

        new BannerCache().cacheBanner(app, "slotA", listener);

        // Nothing reaches the listener before the main looper runs, which shows the success
        // callback is posted rather than called on the caller's thread.
        assertNull(listener.receivedOn);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), listener.receivedOn);
        assertTrue(AdCache.getInstance().hasBanner("slotA"));
        BitmapStore store = new BitmapStore(app);
        assertNotNull(store.resolveImagePath(image));
        Bitmap bitmap = store.loadImage(image);
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        // The requests arrive in order: the fetch POST, the image GET, then the ad_received event.
        String fetch = server.received.get(0);
        assertTrue(fetch, fetch.startsWith("POST /ads ") && fetch.contains("\"slot_id\":\"slotA\"")
                && fetch.contains("\"event\":\"fetch\"") && fetch.contains("\"id\":\"app1\""));
        assertEquals("GET /img/b.png", server.received.get(1));
        String event = server.received.get(2);
        assertTrue(event, event.contains("\"event\":\"ad_received\"") && event.contains("\"ad_id\":\"ad7\""));
    }

    @Test
    public void badRepliesAreNotReceivedAndReported() throws Exception {
        // Each row holds a reply body, the text expected in the not-received message, and the step
        // named in the error report. An empty body, a non-JSON body and serve:false each fail at a
        // different step.
        String[][] cases = {
                {"", "Server response was null", "fetchResponseBody"},
                {"<html>down</html>", "Error parsing response body", "createAndStoreModel1"},
                {"{\"settings\":{\"serve\":false},\"ad\":{\"id\":\"ad8\"}}", "not to be served", "validate"},
        };
        for (String[] c : cases) {
            // A separate slot per case stops hasBanner from seeing a banner left by an earlier
            // case.
            String slot = "bad-" + c[2];
            reply(c[0]);
            Listener listener = new Listener();

            new BannerCache().cacheBanner(app, slot, listener);

            // Checked right after the call without idling the looper, so a failure reaches the
            // listener before cacheBanner returns, unlike a success.
            assertTrue(listener.notReceived, listener.notReceived.contains(c[1]));
            assertFalse(AdCache.getInstance().hasBanner(slot));
            awaitReport(c[2]);
        }
    }
}
