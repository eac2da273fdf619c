/*
 * Checks DatabaseHelper's stored values across a second start, simulated by restart, which reopens
 * the database and reruns the seeding step. Each test starts from a fresh Robolectric application
 * and database. The checks cover four things: seeding does not duplicate rows, cross entries are
 * updated in place by package name, only the first game service is kept, and achievements come
 * back by threshold.
 */
package com.tornera.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tornera.android.UnitySdkApplication;
import com.tornera.android.db.entity.AchievementsDb;
import com.tornera.android.db.entity.CrossDb;
import com.tornera.android.db.entity.GameserviceDb;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final UnitySdkApplication app = (UnitySdkApplication) RuntimeEnvironment.getApplication();

    // A second start: a fresh open helper and session over the same file, then the seeding step.
    private void restart() {
        // The database is reopened before seeding because initDefaultData writes through the new
        // session.
        app.initDatabase(app);
        DatabaseHelper.initDefaultData(app);
    }

    /**
     * Finds the row by package name. A missing row fails the test with the package name as the
     * message.
     */
    private static CrossDb cross(List<CrossDb> list, String packName) {
        for (CrossDb db : list) {
            if (packName.equals(db.getPackName())) {
                return db;
            }
        }
        throw new AssertionError(packName);
    }

    @Test
    public void startSeedsRowsThatSurviveASecondStart() {
        // Defaults after the first start: one VIP row with count 0, "no" payment, version 0, zero
        // opens and the open flag false.
        assertEquals(1, DatabaseHelper.getVipList(app).size());
        assertEquals(0, (int) DatabaseHelper.getVipList(app).get(0).getCount());
        assertEquals("no", DatabaseHelper.getRecentPayment(app));
        assertEquals(0, DatabaseHelper.getCrossVersion(app));
        assertEquals(0, DatabaseHelper.getOpenTimes(app));
        assertFalse(DatabaseHelper.getOpenFlag(app));

        DatabaseHelper.savePaymentText(app, "gold_pack");
        DatabaseHelper.setCrossVersion(app, 7);
        DatabaseHelper.incrementOpenTimes(app);
        DatabaseHelper.incrementOpenTimes(app);
        restart();

        // Still one VIP row and one payment after restart, so seeding a second time adds no rows.
        assertEquals(1, DatabaseHelper.getVipList(app).size());
        assertEquals(1, DatabaseHelper.getRecentPayments(app).size());
        assertEquals("gold_pack", DatabaseHelper.getRecentPayment(app));
        assertEquals(7, DatabaseHelper.getCrossVersion(app));
        assertEquals(2, DatabaseHelper.getOpenTimes(app));
    }

    @Test
    public void crossEntryIsUpdatedInPlaceAndGameServiceWrittenOnce() {
        DatabaseHelper.saveCrossFull(app, "A", "i1", "b1", "u1", "d1", "com.a", 1, false);
        DatabaseHelper.saveCrossFull(app, "B", "i2", "b2", "u2", "d2", "com.b", 2, false);
        // The id is read before the update so the test can show the same row was kept rather than
        // replaced.
        long firstId = cross(DatabaseHelper.getCrossList(app), "com.a").getId();
        // Same package name "com.a": the row keeps its id, all other fields take the new values,
        // and showTimes stays 0.
        DatabaseHelper.saveCrossFull(app, "A2", "i3", "b3", "u3", "d3", "com.a", 5, true);
        DatabaseHelper.saveGameService(app, "app1", "lead1", "key1");
        // The second game service is not stored. Only app1's row remains after restart.
        DatabaseHelper.saveGameService(app, "app2", "lead2", "key2");
        restart();

        List<CrossDb> list = DatabaseHelper.getCrossList(app);
        assertEquals(2, list.size());
        CrossDb updated = cross(list, "com.a");
        assertEquals(firstId, (long) updated.getId());
        assertEquals("A2", updated.getAppName());
        assertEquals("i3", updated.getIconUrl());
        assertEquals(5, (int) updated.getWeight());
        assertEquals(true, updated.getIsForce());
        assertEquals(0, (int) updated.getShowTimes());

        List<GameserviceDb> services = DatabaseHelper.getGameServices(app);
        assertEquals(1, services.size());
        assertEquals("app1", services.get(0).getAppid());
        assertEquals("lead1", services.get(0).getLeadbolts());
        assertEquals("key1", services.get(0).getIabKey());
    }

    @Test
    public void achievementsUpToThePointsComeInAscendingThresholds() throws Exception {
        // Thresholds are given out of order, 50, 10 and 100, to check the sort.
        JSONArray config = new JSONArray(
            "[{\"threshold\":50,\"name\":\"Mid\",\"id\":\"m\"},"
            + "{\"threshold\":10,\"name\":\"Low\",\"id\":\"l\"},"
            + "{\"threshold\":100,\"name\":\"High\",\"id\":\"h\"}]");
        DatabaseHelper.saveAchievementList(app, config);
        restart();
        // each start loads the same config again
        DatabaseHelper.saveAchievementList(app, config);

        // The bound is inclusive: thresholds 10 and 50 come back in ascending order, and 100 is
        // left out.
        List<AchievementsDb> reached = DatabaseHelper.getAchievements(app, 50);
        assertEquals(2, reached.size());
        assertEquals(10, (int) reached.get(0).getThreshold());
        assertEquals("l", reached.get(0).getAchid());
        assertEquals(50, (int) reached.get(1).getThreshold());
        assertEquals("Mid", reached.get(1).getName());
        assertFalse(reached.get(1).getIsUnlocked());
        // Three rows even though the same config was saved twice.
        assertEquals(3, DatabaseHelper.getAchievementList(app).size());
    }
}
