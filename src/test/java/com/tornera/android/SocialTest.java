/*
 * Robolectric tests of UnitySdkFacade's social and utility calls against a running
 * UnitySdkActivity. They cover like links opened for a result, with an OnLike report after a late
 * return, and URL, store-page and chooser-share intents. They also cover a share started by a
 * ShareEvent on EventBus, random player names, a toast, a loading dialog, and
 * AppUtils.copyAndSaveImage writing into a media-store provider. Each test gets a freshly set-up
 * activity with the player's messages cleared, and work that finishes on other threads is awaited
 * with until, which idles the main looper as it polls.
 */
package com.tornera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.tornera.android.event.ShareEvent;
import com.tornera.android.util.AppUtils;
import com.tornera.android.util.ScientistNames;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private ActivityController<UnitySdkActivity> controller;
    private UnitySdkActivity activity;

    @Before
    public void setUp() {
        // External storage is the one the app folder was placed on at the app's first load, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(new File(UnitySdkConstants.APP_FOLDER).getParentFile().toPath());
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        activity = controller.get();
        idle();
        // Cleared after set-up and idling, so only the messages a test triggers are counted; the
        // like test expects exactly one.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Runs everything queued on the main looper, such as toasts and dialogs, before the test
     * asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), idling each time; on timeout it
        // returns quietly and the next assertion fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void likeOpensTheLinkAndReportsOnReturnAfterTheInterval() throws Exception {
        // Pairs of name and expected address; privacy is expected to open the same address as
        // facebook.
        String[][] links = {{"twitter", "https://twitter.example/game"},
                {"facebook", "https://facebook.example/game"}, {"youtube", "https://youtube.example/game"},
                {"privacy", "https://facebook.example/game"}};
        for (String[] link : links) {
            UnitySdkFacade.like(link[0]);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Known names start a view intent for a result, under LIKE_ACTIVITY_RESULT.
            assertEquals(UnitySdkConstants.LIKE_ACTIVITY_RESULT, started.requestCode);
            assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
            assertEquals(link[1], started.intent.getDataString());
        }
        // Any other value is used as an intent action and started without a result.
        UnitySdkFacade.like("com.example.OPEN");
        assertEquals("com.example.OPEN", shadowOf(activity).getNextStartedActivity().getAction());

        // Back within 10 s: nothing; back later: OnLike.
        controller.pause().resume();
        // Given in mixed case; the report names it as lowercase twitter.
        UnitySdkFacade.like("Twitter");
        controller.pause();
        // Sleeps in real time, 100 ms past LIKE_MIN_INTERVAL, so this return counts as late.
        Thread.sleep(UnitySdkConstants.LIKE_MIN_INTERVAL + 100);
        controller.resume();
        // Exactly one message is expected, because the quick pause and resume before produced
        // none.
        assertEquals(Arrays.asList("Main Camera OnLike twitter"), UnityPlayer.messages);
    }

    @Test
    public void openUrlRateAppAndShareStartTheirIntents() throws Exception {
        UnitySdkFacade.openUrl("https://example.com/page");
        assertEquals("https://example.com/page", shadowOf(activity).getNextStartedActivity().getDataString());
        UnitySdkFacade.rateApp();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.tornera.android", store.getDataString());

        // The loaded app name and URL give the share text expected below.
        UnitySdkConfig config = new UnitySdkConfig();
        config.LoadConfig(activity);
        File image = new File(UnitySdkConstants.APP_FOLDER, "shot.png");
        // Any content will do; only the file's path is passed on.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        UnitySdkFacade.shareApp(image.getPath());
        UnitySdkFacade.captureScreen(image.getPath());
        // shareApp and captureScreen each start one chooser, checked in that order.
        for (int i = 0; i < 2; i++) {
            Intent send = assertChooser(shadowOf(activity).getNextStartedActivity());
            // Name and URL are joined with no separator.
            assertEquals(config.mAppName + config.mAppUrl, send.getStringExtra(Intent.EXTRA_TEXT));
            String stream = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
            // The image goes out as a content URI under the app's provider authority, not as a
            // file path.
            assertTrue(stream, stream.startsWith("content://com.tornera.android.provider/"));
            assertTrue(stream, stream.endsWith("/sampleplay/shot.png"));
        }
    }

    /**
     * Unwraps the chooser's target intent, which must be ACTION_SEND typed image/jpeg.
     */
    private static Intent assertChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    @Test
    public void shareEventSharesTheScreenshot() throws Exception {
        EventBus.getDefault().post(new ShareEvent(activity));
        // The chooser does not start at once, so the test polls for it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = assertChooser(shadowOf(activity).getNextStartedActivity());
        String stream = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        assertTrue(stream, stream.endsWith("/sampleplaycapture.jpg"));
        // The screenshot file must exist in the app folder and have content.
        assertTrue(new File(UnitySdkConstants.APP_FOLDER + "capture.jpg").length() > 0);
    }

    @Test
    public void playersMessagesAndLoading() {
        UnitySdkFacade.requestPlayers(3);
        String reply = UnityPlayer.messages.get(0);
        assertTrue(reply, reply.startsWith("Main Camera OnPlayerRequested "));
        // A limit of -1 keeps the empty string after the final comma.
        String[] names = reply.substring("Main Camera OnPlayerRequested ".length()).split(",", -1);
        // Three names, each followed by a comma.
        assertEquals(4, names.length);
        assertEquals("", names[3]);
        assertTrue(Arrays.asList(ScientistNames.NAMES).containsAll(Arrays.asList(names)));

        UnitySdkFacade.showMessage("Well done");
        idle();
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());

        UnitySdkFacade.showLoading();
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        UnitySdkFacade.hideLoading();
        idle();
        // hideLoading dismisses the same dialog that showLoading showed.
        assertFalse(loading.isShowing());
    }

    /** The gallery: keeps the calls it gets and the image written to it. */
    public static class Gallery extends ContentProvider {
        /**
         * Each entry is an operation and its argument, such as "insert <uri>" or "scan_file
         * <path>".
         */
        final List<String> calls = new ArrayList<>();
        File image;

        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) {
            calls.add("insert " + uri);
            // Returns the given URI with row 1 appended, so the caller has a row to open.
            return Uri.withAppendedPath(uri, "1");
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Writes land in gallery.jpg in the cache, whatever URI was asked for; the field lets
            // the test check its size.
            image = new File(getContext().getCacheDir(), "gallery.jpg");
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.parseMode(mode));
        }
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method + " " + arg);
            return null;
        }
        public int delete(Uri uri, String s, String[] a) {
            calls.add("delete " + uri);
            return 0;
        }
        /**
         * Operations the test does not check return null or 0.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void copyAndSaveImageCopiesInsertsAndScans() throws Exception {
        // Registered under MediaStore.AUTHORITY, so the app's media-store calls reach Gallery.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File source = new File(activity.getCacheDir(), "source.png");
        // The decoded bytes are later compared with the copy, byte for byte.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Files.write(source.toPath(), png);
        AppUtils.copyAndSaveImage(activity, source.getPath());
        // The save finishes later, so the test waits until the insert and a second call are
        // recorded.
        until(() -> gallery.calls.size() > 1);
        assertEquals(activity.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
        // The image row is inserted first, into the external images table.
        assertEquals("insert " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.calls.get(0));
        // A non-empty file shows the bytes were written through openFile.
        assertTrue(gallery.image.length() > 0);
        // The scanned file is the copy in the app folder.
        File copy = new File(gallery.calls.get(1).substring("scan_file ".length()));
        // Canonical forms are compared, so a relative or linked APP_FOLDER still matches.
        assertEquals(new File(UnitySdkConstants.APP_FOLDER).getCanonicalFile(), copy.getParentFile());
        assertTrue(Arrays.equals(png, Files.readAllBytes(copy.toPath())));
        // No third call, such as a delete, is made.
        assertEquals(2, gallery.calls.size());
    }
}
