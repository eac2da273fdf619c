/*
 * Tests that game points reported through UnitySdkFacade unlock each reached achievement once and
 * submit every score to the leaderboard. They also check that the achievement and leaderboard
 * screens start for result and that a reconnect result signs the player out. setUp clears the
 * static unlocked and scores lists, starts the activity and loads the config into a fresh database
 * when it has no game services. It then idles the main looper.
 */
package com.tornera.android.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.tornera.android.UnitySdkActivity;
import com.tornera.android.UnitySdkConfig;
import com.tornera.android.UnitySdkFacade;
import com.tornera.android.db.DatabaseHelper;
import com.tornera.android.db.entity.AchievementsDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesManagerTest {
    private ActivityController<UnitySdkActivity> controller;
    private UnitySdkActivity activity;

    @Before
    public void setUp() {
        // These lists are static and would otherwise keep entries from earlier tests.
        AchievementsClient.unlocked.clear();
        LeaderboardsClient.scores.clear();
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        activity = controller.get();
        // The facade loads the config once per process, but each test has a fresh database.
        if (DatabaseHelper.getGameServices(activity).isEmpty()) {
            new UnitySdkConfig().LoadConfig(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void points(int score) {
        // Idling after each report lets the unlock and submit calls run before the assertions.
        UnitySdkFacade.gamePointsChanged(score);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pointsUnlockEachReachedAchievementOnceAndSubmitEachScore() {
        List<String> ids = new ArrayList<>();
        // A bound of 1000 returns every stored achievement in ascending threshold order. The
        // expected unlocks fit thresholds of 10 and 20.
        for (AchievementsDb achievement : DatabaseHelper.getAchievements(activity, 1000)) {
            ids.add(achievement.getAchid());
        }
        assertEquals(2, ids.size());
        points(5);
        assertEquals(Arrays.asList(), AchievementsClient.unlocked);
        points(12);
        // 12 reaches only the first threshold. 25 reaches both, and 30 unlocks nothing new, so no
        // id repeats.
        assertEquals(ids.subList(0, 1), AchievementsClient.unlocked);
        points(25);
        assertEquals(ids, AchievementsClient.unlocked);
        points(30);
        assertEquals(ids, AchievementsClient.unlocked);
        // Every score is submitted in order under the one leaderboard id, including scores that
        // unlocked nothing.
        assertEquals(Arrays.asList(5L, 12L, 25L, 30L), LeaderboardsClient.scores.get("leaderboard_high_scores"));
    }

    @Test
    public void screensStartAndTheirResultReachesTheManager() {
        UnitySdkFacade.showAchievementOL();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.intent.getAction());

        // The player signed out in the screen: the manager signs out, and signs in again before the next screen.
        shadowOf(activity).receiveResult(screen.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        // receiveResult hands the result back to the activity, and the reconnect code leaves no
        // signed-in account.
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        UnitySdkFacade.showHighScoreOL();
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", screen.intent.getAction());
        // After the next screen is opened, an account is signed in again.
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
