package rm.com.android.sdk.ads.mraid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import rm.com.android.sdk.imagecache.BitmapStore;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MraidBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private WebView webView = new WebView(app);

    private final MraidListener listener = new MraidListener() {
        public void close() { calls.add("close"); }
        public void shrink() { calls.add("shrink"); }
        public void resize(int w, int h, int x, int y, String closePosition, boolean offScreen) {
            calls.add("resize " + w + " " + h + " " + x + " " + y + " " + closePosition + " " + offScreen);
        }
        public void expand(String url, boolean customClose) { calls.add("expand " + url + " " + customClose); }
        public void useCustomClose(boolean b) { calls.add("useCustomClose " + b); }
        public void open(String url) { calls.add("open " + url); }
        public void setOrientationProperties(boolean allow, int o) { calls.add("orientation " + allow + " " + o); }
        public void playVideo(String url) { calls.add("playVideo " + url); }
    };

    private String handle(String url) {
        MraidBridge.handleCommand(webView, url, listener);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void commandsReachListenerWithArguments() {
        for (String url : new String[] {"mraid://close", "mraid://shrink",
                "mraid://resize?width=300&height=250&offsetX=10&offsetY=-5&allowOffscreen=false",
                "mraid://expand?url=http://ad.test/x&shouldUseCustomClose=true",
                "mraid://useCustomClose?shouldUseCustomClose=true", "mraid://open?url=http://ad.test/o",
                "mraid://setOrientationProperties?allowOrientationChange=true&forceOrientation=landscape",
                "mraid://playVideo?videoUrl=http://ad.test/v.mp4", "mraid://log?msg=shown_once"}) {
            assertNull(url, handle(url));
        }
        assertEquals(Arrays.asList("close", "shrink", "resize 300 250 10 -5 top-right false",
                "expand http://ad.test/x true", "useCustomClose true", "open http://ad.test/o",
                "orientation true 0", "playVideo http://ad.test/v.mp4"), calls);
    }

    @Test
    public void badCommandsFireErrorsAndOtherUrlsNothing() {
        assertTrue(handle("mraid://resize?width=300&height=250&offsetX=10").endsWith("', 'resize');"));
        assertTrue(handle("mraid://open").endsWith("', 'open');"));
        assertTrue(handle("mraid://log").endsWith("', 'log');"));
        assertEquals("javascript:window.mraidbridge.fireError('MRAID command unknown', 'fly');", handle("mraid://fly?x=1"));
        assertEquals("javascript:window.mraidbridge.fireError('MRAID command unknown', '');", handle("mraid:///close"));
        webView.loadUrl("about:blank");
        assertEquals("about:blank", handle("https://ad.test/close"));
        assertEquals(0, calls.size());
    }

    @Test
    public void fireScriptsCarryTheirValues() {
        MraidBridge.fireReadyEvent(webView, "default", "inline", 400, 800, 320, 50, 4, 8);
        assertEquals("javascript:window.mraidbridge.fireReady('default', 'inline', 400, 800, 320, 50, 4, 8);",
                shadowOf(webView).getLastLoadedUrl());
        MraidBridge.fireSizeChanged(webView, 320, 480, 0, 2);
        assertEquals("javascript:window.mraidbridge.fireSizeChanged(320, 480, 0, 2);", shadowOf(webView).getLastLoadedUrl());
        MraidBridge.fireStateChanged(webView, "expanded");
        assertEquals("javascript:window.mraidbridge.fireStateChanged('expanded');", shadowOf(webView).getLastLoadedUrl());
        MraidBridge.fireVisibilityChanged(webView, true);
        assertEquals("javascript:window.mraidbridge.fireViewableChange(true);", shadowOf(webView).getLastLoadedUrl());
        MraidBridge.fireAdClosed(webView);
        assertEquals("javascript:window.mraidbridge.fireAdClosed();", shadowOf(webView).getLastLoadedUrl());
        MraidBridge.fireError(webView, "it's <b>", "open");
        assertEquals("javascript:window.mraidbridge.fireError('it\\u0027s \\u003cb\\u003e', 'open');",
                shadowOf(webView).getLastLoadedUrl());
        String page = MraidBridge.wrapContent("<p>ad</p>", "mraid.js");
        assertTrue(page, page.startsWith("<script src=\"mraid.js\"></script>") && page.endsWith("<p>ad</p>"));
    }

    @Test
    public void storePictureNeedsPermissionThenConsent() throws Exception {
        File folder = Files.createTempDirectory("pictures").toFile();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "pic.png"));
        StubServer server = new StubServer(0, folder).start();
        try {
            String picture = "http://127.0.0.1:" + server.port() + "/pic.png";
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals("javascript:window.mraidbridge.fireError('Store picture is not supported', 'storePicture');",
                    handle("mraid://storePicture?pictureUrl=" + picture));

            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
            handle("mraid://storePicture?pictureUrl=" + picture);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(0, server.received.size());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            BitmapStore store = new BitmapStore(app);
            for (int i = 0; i < 100 && store.resolveImagePath(picture) == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(3, store.loadImage(picture).getWidth());

            // no Activity: no question; a failed download comes back as an error on the main thread
            webView = new WebView(app);
            handle("mraid://storePicture?pictureUrl=http://127.0.0.1:" + server.port() + "/gone.png");
            for (int i = 0; i < 100 && server.received.size() < 2; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            assertNull(shadowOf(webView).getLastLoadedUrl());
            shadowOf(Looper.getMainLooper()).idle();
            String error = shadowOf(webView).getLastLoadedUrl();
            assertTrue(error, error.contains("HTTP 404") && error.endsWith("', 'storePicture');"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void calendarEventStartsInsertScreen() {
        assertNull(handle("mraid://createCalendarEvent?description=Sale&location=Shop"
                + "&start=2024-05-01T10:30:00-0500&end=1714581000000"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals("Sale", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Shop", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(1714577400000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1714581000000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertTrue(handle("mraid://createCalendarEvent?start=soon").endsWith("', 'createCalendarEvent');"));
    }
}
