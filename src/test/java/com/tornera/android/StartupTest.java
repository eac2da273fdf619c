/*
 * Robolectric tests that start UnitySdkActivity against a local StubServer and check three things:
 * what the start-up reports to the game, what it stores in the database, and what it sends to the
 * server. setUp copies examples/server into a temporary folder and starts the server there before
 * each test. Each test builds the activity itself and sets controller, which tearDown pauses,
 * stops and destroys before stopping the server. Start-up work runs on other threads and on the
 * main looper, so the tests poll with until. until idles the looper between sleeps. count reads
 * the server's received request lines under its lock.
 */
package com.tornera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tornera.android.db.DatabaseHelper;
import com.tornera.android.event.ActivityEvent;
import com.tornera.android.event.DeviceInfoEvent;
import com.tornera.android.event.PackageActionEvent;
import com.tornera.android.event.ProgressEvent;
import com.tornera.android.util.AppUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rm.com.android.sdk.imagecache.BitmapStore;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Each test gets a fresh root folder that is removed afterwards, so an edit one test makes to
     * the reply never reaches the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    /**
     * Set by each test, not by setUp. tearDown calls it without a null check, so every test must
     * build the activity.
     */
    private ActivityController<UnitySdkActivity> controller;
    /**
     * The cast only succeeds if the manifest's application class is UnitySdkApplication.
     */
    private final UnitySdkApplication app = (UnitySdkApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The message list is static and outlives a test, so entries from earlier tests are
        // cleared before this start.
        UnityPlayer.messages.clear();
        // A copy of the example server folder, whose cross-promotion reply a test may change.
        Path source = Paths.get("examples/server");
        // Files.walk yields the source folder first and each folder before its contents. The cast
        // turns the stream's iterator method into an Iterable for the for-each loop. Folders are
        // skipped and created only as parents of copied files, so empty folders are not copied.
        for (Path path : (Iterable<Path>) Files.walk(source)::iterator) {
            // The relative path is resolved as a String so it maps under the temporary root. For
            // example, examples/server/images/a.png becomes root/images/a.png.
            Path target = folder.getRoot().toPath().resolve(source.relativize(path).toString());
            if (!Files.isDirectory(path)) {
                Files.createDirectories(target.getParent());
                Files.copy(path, target);
            }
        }
        // start returns the server itself, so it can be assigned in the same line. From here on,
        // requests on port 18765 are served from the copied folder.
        server = new StubServer(18765, folder.getRoot()).start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about five seconds in all, and idles the main
     * looper each round so posted callbacks can run. The final idle and assert make a timeout fail
     * the test instead of passing silently.
     */
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private long count(String prefix) {
        // Server threads append to received while the test reads it, so the stream must run while
        // holding the list's own lock.
        synchronized (server.received) {
            return server.received.stream().filter(line -> line.startsWith(prefix)).count();
        }
    }

    @Test
    public void startUpReportsToTheGameAndStoresTheCrossPromotionReply() throws Exception {
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        // Waiting for six image GETs gives the start-up's network work time to run before the
        // assertions below read its results.
        until(() -> count("GET /images/") == 6);

        assertTrue(UnityPlayer.messages.contains("Main Camera OnNetworkStateChanged true"));
        assertTrue(UnityPlayer.messages.contains("Main Camera OnCreateSuccess " + UnitySdkConstants.APP_FOLDER));
        assertTrue(new File(UnitySdkConstants.APP_FOLDER).isDirectory());
        assertEquals(1, DatabaseHelper.getOpenTimes(app));
        // The facade loads the config once per process; this database is the test's own.
        UnitySdkConfig config = new UnitySdkConfig();
        config.LoadConfig(app);
        assertEquals("local-billing-key", config.mIabKey);
        assertEquals("local-rewarded-unit", config.mNativeReward);
        assertEquals("leaderboard_high_scores", DatabaseHelper.getGameServices(app).get(0).getLeadbolts());
        assertEquals(java.util.Arrays.asList(10, 20), DatabaseHelper.getAchievementList(app).stream()
                .map(a -> a.getThreshold()).distinct().collect(java.util.stream.Collectors.toList()));
        assertTrue(Tracker.hits.stream().anyMatch(hit -> hit.contains("screen=UnitySdkActivity")));
        // The first recorded line is the start-up POST. Fields are matched as substrings, so their
        // order does not matter. Entries such as "language=" with nothing after them only prove
        // the key was sent.
        String post = server.received.get(0);
        for (String field : new String[]{"version=0", "os=android", "packName=com.tornera.android", "language=", "country=",
                "model=", "brand=", "sdk_int=35", "release=", "userid=-1"}) {
            assertTrue(post, post.contains(field));
        }
        // The cross rows are written in the background, so the test waits for all three before
        // reading the version and user id that the same reply stored.
        until(() -> DatabaseHelper.getCrossList(app).size() == 3);
        assertEquals(3, DatabaseHelper.getCrossVersion(app));
        assertEquals(4711, AppUtils.getUserId());
        String icon = DatabaseHelper.getCrossList(app).get(0).getIconUrl();
        // Polls until BitmapStore finds a cached file for the first cross entry's icon.
        until(() -> new BitmapStore(app).resolveImagePath(icon) != null);

        // A second request sends what the first reply stored.
        EventBus.getDefault().post(new DeviceInfoEvent());
        until(() -> count("POST /keemiisdk") == 2);
        // reduce keeping the right-hand item picks the last POST line, which is the second
        // request.
        String second = server.received.stream().filter(line -> line.startsWith("POST")).reduce((a, b) -> b).get();
        assertTrue(second, second.contains("version=3") && second.contains("userid=4711"));

        UnitySdkFacade.sendAnalytics("level", "level 1 done");
        // No until before this assertion, so sendAnalytics must record the event before it
        // returns.
        assertTrue(FirebaseAnalytics.events.stream().anyMatch(e -> e.contains("action=level 1 done") && e.contains("category=level")));
    }

    @Test
    public void aReplyWithAMissingFieldKeepsTheRowsBeforeItAndCachesNothing() throws Exception {
        // Renaming one entry's "weight" key to "wait" leaves that entry without a weight. The test
        // expects only the row before it to be stored and no icons fetched.
        String reply = new String(Files.readAllBytes(folder.getRoot().toPath().resolve("keemiisdk")), "UTF-8");
        Files.write(folder.getRoot().toPath().resolve("keemiisdk"), reply.replace("\"weight\": 2", "\"wait\": 2").getBytes("UTF-8"));
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        until(() -> DatabaseHelper.getCrossList(app).size() == 1);
        // The extra half second gives background work time to add rows or fetch images if it
        // would. The assertions then show it stopped at one row and fetched no images.
        Thread.sleep(500);
        assertEquals(1, DatabaseHelper.getCrossList(app).size());
        assertEquals(0, count("GET /images/"));
    }

    @Test
    public void theSignatureCheckMatchesThePackageSignatureByPrefix() throws Exception {
        // The mutable PackageInfo lets the test change the signatures reported for the app's own
        // package.
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String expected = UnitySdkConstants.getExpectedSignature();
        // With "ff" in front, the expected value is present but not at the start. The check logs
        // three lines under the tag "sha": the result first and the expected value third.
        own.signatures = new Signature[]{new Signature("ff" + expected)};
        ShadowLog.clear();
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        until(() -> ShadowLog.getLogsForTag("sha").size() == 3);
        assertEquals("Not matched", ShadowLog.getLogsForTag("sha").get(0).msg);
        assertEquals(expected, ShadowLog.getLogsForTag("sha").get(2).msg);

        // Now the signature starts with the expected value, so the prefix check reports "Matched".
        own.signatures = new Signature[]{new Signature(expected + "ff")};
        ShadowLog.clear();
        // Posting ActivityEvent with the running activity reruns the check without rebuilding the
        // activity. It logs one line this time.
        EventBus.getDefault().post(new ActivityEvent(controller.get()));
        until(() -> ShadowLog.getLogsForTag("sha").size() == 1);
        assertEquals("Matched", ShadowLog.getLogsForTag("sha").get(0).msg);
    }

    @Test
    public void postedEventsRunTheirHandlers() throws Exception {
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        // Start-up work is allowed to finish first so its dialogs and started activities do not
        // mix with the ones checked here.
        until(() -> count("GET /images/") == 6);

        EventBus.getDefault().post(new ProgressEvent(true));
        until(() -> ShadowDialog.getLatestDialog() instanceof com.tornera.android.dialog.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new ProgressEvent(false));
        // The same dialog instance shown by ProgressEvent(true) must be hidden by
        // ProgressEvent(false).
        until(() -> !progress.isShowing());

        // A package that is not installed opens its store listing; an installed one is launched.
        EventBus.getDefault().post(new PackageActionEvent("com.example.other", 1));
        // peek leaves the intent in the queue and get removes it, so the later wait sees only the
        // launch intent.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", store.getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Installing the package and registering a launcher ResolveInfo lets the launch intent
        // resolve to com.example.installed.Main.
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.installed");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.example.installed";
            activityInfo.name = "com.example.installed.Main";
        }});
        EventBus.getDefault().post(new PackageActionEvent("com.example.installed", 1));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch.getComponent());
        assertEquals("com.example.installed", launch.getComponent().getPackageName());
    }
}
