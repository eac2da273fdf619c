/*
 * Static helpers that read and write the app's greenDAO tables through the DaoSession held by
 * UnitySdkApplication, so every call needs a Context whose application object is that class, or
 * the cast throws. Saves choose insert or update by whether the entity id is null. Several tables
 * act as single-row stores: initDefaultData seeds rows with id 1, and the payment-text,
 * cross-version and open-times accessors work on the first row by id. On an empty table most of
 * those getters return a default, while setCrossVersion does not. The cross and game-service
 * writes catch their exceptions and print them.
 */
package com.tornera.android.db;

import android.content.Context;

import com.tornera.android.UnitySdkApplication;
import com.tornera.android.db.dao.AchievementsDbDao;
import com.tornera.android.db.dao.CrossDbDao;
import com.tornera.android.db.dao.CrossVersionDbDao;
import com.tornera.android.db.dao.DaoSession;
import com.tornera.android.db.dao.GameserviceDbDao;
import com.tornera.android.db.dao.OpenTimesDbDao;
import com.tornera.android.db.dao.RecentPaymentDbDao;
import com.tornera.android.db.dao.VipDbDao;
import com.tornera.android.db.entity.AchievementsDb;
import com.tornera.android.db.entity.CounterDb;
import com.tornera.android.db.entity.CrossDb;
import com.tornera.android.db.entity.CrossVersionDb;
import com.tornera.android.db.entity.GameserviceDb;
import com.tornera.android.db.entity.LabelDb;
import com.tornera.android.db.entity.SettingsDb;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.greendao.query.Query;

public class DatabaseHelper {

  /**
   * Returns every VIP counter row, lowest id first.
   */
  public static List<CounterDb> getVipList(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<CounterDb> counters = daoSession.getVipDbDao().queryBuilder().orderAsc(VipDbDao.Properties.id).build().list();
    return counters;
  }

  /**
   * Keeps only achievements whose threshold is at most achievId, in ascending threshold order;
   * with thresholds 5, 10 and 20 and achievId 12, the result holds the 5 and 10 rows.
   */
  public static List<AchievementsDb> getAchievements(Context context, int achievId) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<AchievementsDb> counters = daoSession.getAchievementsDbDao().queryBuilder()
        .orderAsc(AchievementsDbDao.Properties.threshold)
        .where(AchievementsDbDao.Properties.threshold.le(achievId))
        .build()
        .list();
    return counters;
  }

  /**
   * A null id marks a row that has never been stored, so it is inserted and greenDAO assigns the
   * key; any other id updates the stored row with that key.
   */
  public static void saveAchievement(Context context, AchievementsDb achieveDb) {
    if (achieveDb.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getAchievementsDbDao().insert(achieveDb);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getAchievementsDbDao().update(achieveDb);
    }
  }

  /**
   * Same null-id rule as saveAchievement, applied to the cross table.
   */
  public static void saveCrossRecord(Context context, CrossDb record) {
    if (record.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().insert(record);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().update(record);
    }
  }

  /**
   * Same null-id rule, applied to the payment-label table that getRecentPayments reads.
   */
  public static void saveRecentPayment(Context context, LabelDb data) {
    if (data.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getRecentPaymentDbDao().insert(data);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getRecentPaymentDbDao().update(data);
    }
  }

  /**
   * Same null-id rule, applied to the VIP counter table.
   */
  public static void saveVip(Context context, CounterDb data) {
    if (data.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getVipDbDao().insert(data);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getVipDbDao().update(data);
    }
  }

  /**
   * Overwrites the text of the lowest-id label row, which is the row getRecentPayment reads back.
   * When the table is empty it builds a row with no id, and saveRecentPayment therefore inserts
   * it.
   */
  public static void savePaymentText(Context context, String text) {
    List<LabelDb> labels = getRecentPayments(context);
    if (labels != null && labels.size() > 0) {
      LabelDb db = labels.get(0);
      db.setText(text);
      saveRecentPayment(context, db);
    } else {
      LabelDb db = new LabelDb();
      db.setText(text);
      saveRecentPayment(context, db);
    }
  }

  /**
   * Stores the game-service settings only while the table has no row, so the first call wins and
   * later calls with other values change nothing. Failures are printed and not rethrown.
   */
  public static void saveGameService(
      Context context,
      String appid,
      String lead,
      String iabkey
  ) {
    try {
      List<GameserviceDb> gameservices = getGameServices(context);
      if (gameservices.size() <= 0) {
        GameserviceDb record = new GameserviceDb();
        record.setAppid(appid);
        record.setLeadbolts(lead);
        record.setIabKey(iabkey);
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getGameserviceDbDao().insert(record);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Upserts a cross entry keyed by packName: the lowest-id row with that name is updated in place,
   * and when none exists a new row is inserted.
   */
  public static void saveCrossFull(
      Context context,
      String appName,
      String iconUrl,
      String bigUrl,
      String url,
      String descript,
      String packName,
      int weight,
      boolean isForce

  ) {
    try {
      Query<CrossDb> query = ((UnitySdkApplication) context
          .getApplicationContext()).getDaoSession().getCrossDbDao().queryBuilder()
          .where(CrossDbDao.Properties.packName.eq(packName))
          .orderAsc(CrossDbDao.Properties.id)
          .build();
      if (query.list().size() > 0) {
        CrossDb crossDb = query.list().get(0);
        crossDb.setAppName(appName);
        crossDb.setIconUrl(iconUrl);
        crossDb.setBigUrl(bigUrl);
        crossDb.setUrl(url);
        crossDb.setDescript(descript);
        crossDb.setPackName(packName);
        crossDb.setWeight(weight);
        crossDb.setIsForce(isForce);

        // A fresh pickTime moves the updated entry to the end of getCrossList, which sorts by
        // pickTime ascending; showTimes is left as stored.
        long time = System.currentTimeMillis();
        crossDb.setPickTime(time);
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().update(crossDb);
      } else {
        CrossDb crossDb = new CrossDb();
        crossDb.setAppName(appName);
        crossDb.setIconUrl(iconUrl);
        crossDb.setBigUrl(bigUrl);
        crossDb.setUrl(url);
        crossDb.setDescript(descript);
        crossDb.setPackName(packName);
        crossDb.setWeight(weight);
        crossDb.setPickTime(System.currentTimeMillis());
        // New entries start with a show count of zero.
        crossDb.setShowTimes(0);
        crossDb.setIsForce(isForce);
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().insert(crossDb);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void saveAchievementList(Context context, JSONArray json) {
    try {
      // Achievements are only added while the table holds at most ten entries.
      List<AchievementsDb> list = getAchievementList(context);
      // The list is read once before the loop, so rows inserted by this loop do not raise the
      // count checked here; with ten rows stored, every entry in json may still be added.
      if (list.size() <= 10) {
        for (int idx = 0; idx < json.length(); idx++) {
          // getJSONObject, getInt and getString throw on a missing or mistyped key; the empty
          // catch then ends the whole loop, and entries saved before the bad one stay saved.
          JSONObject obj = json.getJSONObject(idx);
          int threshold = obj.getInt("threshold");
          String title = obj.getString("name");
          String club = obj.getString("id");
          // An achievement already stored under its id is kept as it is, not added again.
          boolean stored = false;
          for (AchievementsDb db : list) {
            // The JSON "id" string is compared with each stored achid by exact string equality.
            stored = stored || club.equals(db.getAchid());
          }
          if (stored) {
            continue;
          }
          AchievementsDb one = new AchievementsDb();
          one.setAchid(club);
          one.setIsUnlocked(false);
          one.setName(title);
          one.setThreshold(threshold);
          saveAchievement(context, one);
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Reads the lowest-id label row, the same row savePaymentText writes, and returns an empty
   * string when the table has no rows.
   */
  public static String getRecentPayment(Context context) {
    List<LabelDb> labels = getRecentPayments(context);
    if (labels != null && labels.size() > 0) {
      return labels.get(0).getText();
    } else {
      return "";
    }
  }

  /**
   * Requires the row seeded by initDefaultData: on an empty table get(0) throws
   * IndexOutOfBoundsException, whereas getCrossVersion returns 0 in that case.
   */
  public static void setCrossVersion(Context context, int version) {
    List<CrossVersionDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getCrossVersionDbDao().queryBuilder().orderAsc(CrossVersionDbDao.Properties.id)
        .build().list();
    CrossVersionDb db = data.get(0);
    db.setVersion(version);
    ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossVersionDbDao().update(db);
  }

  /**
   * Adds one to the level of the first settings row and persists it, so getOpenTimes goes from 3
   * to 4; it does nothing when the table is empty.
   */
  public static void incrementOpenTimes(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().queryBuilder().orderAsc(OpenTimesDbDao.Properties.id).build().list();
    if (data.size() > 0) {
      SettingsDb dbItem = data.get(0);
      dbItem.setLevel(dbItem.getLevel() + 1);
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getOpenTimesDbDao().update(dbItem);
    }
  }

  /**
   * Sets the enabled flag on the first settings row; getOpenFlag reads it back.
   */
  public static void markOpenFlag(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().queryBuilder().orderAsc(OpenTimesDbDao.Properties.id).build().list();
    if (data.size() > 0) {
      SettingsDb dbItem = data.get(0);
      dbItem.setEnabled(true);
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getOpenTimesDbDao().update(dbItem);
    }
  }

  /**
   * Returns the level that incrementOpenTimes raises, or 0 when the table has no row.
   */
  public static int getOpenTimes(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().queryBuilder().orderAsc(OpenTimesDbDao.Properties.id).build().list();
    if (data.size() > 0) {
      return data.get(0).getLevel();
    } else {
      return 0;
    }
  }

  /**
   * Sets the visible flag on the first settings row; no getter in this class reads that flag.
   */
  public static void markOpenFlagSecond(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().queryBuilder().orderAsc(OpenTimesDbDao.Properties.id).build().list();
    if (data.size() > 0) {
      SettingsDb dbItem = data.get(0);
      dbItem.setVisible(true);
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getOpenTimesDbDao().update(dbItem);
    }
  }

  /**
   * Returns false when the table is empty, the same value the seeded row starts with.
   */
  public static boolean getOpenFlag(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().queryBuilder().orderAsc(OpenTimesDbDao.Properties.id).build().list();
    if (data.size() > 0) {
      return data.get(0).getEnabled();
    } else {
      return false;
    }
  }

  /**
   * Returns all achievements in ascending threshold order; saveAchievementList uses this list both
   * for its size limit and for its id check.
   */
  public static List<AchievementsDb> getAchievementList(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<AchievementsDb> counters = daoSession.getAchievementsDbDao().queryBuilder()
        .orderAsc(AchievementsDbDao.Properties.threshold)
        .build()
        .list();
    return counters;
  }

  /**
   * Returns all game-service rows by id; saveGameService inserts only while this list is empty.
   */
  public static List<GameserviceDb> getGameServices(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<GameserviceDb> data = daoSession.getGameserviceDbDao().queryBuilder()
        .orderAsc(GameserviceDbDao.Properties.id)
        .build()
        .list();
    return data;
  }

  /**
   * Returns the version of the lowest-id row, or 0 when no row exists.
   */
  public static int getCrossVersion(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<CrossVersionDb> data = daoSession.getCrossVersionDbDao().queryBuilder()
        .orderAsc(CrossVersionDbDao.Properties.id)
        .build()
        .list();
    if (data.size() > 0) {
      return data.get(0).getVersion();
    } else {
      return 0;
    }
  }

  /**
   * Orders cross entries by pickTime ascending, so the entry picked longest ago comes first.
   */
  public static List<CrossDb> getCrossList(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<CrossDb> data = daoSession.getCrossDbDao().queryBuilder()
        .orderAsc(CrossDbDao.Properties.pickTime)
        .build()
        .list();

    return data;
  }

  /**
   * Returns label rows by id; the first of them serves as the single payment-text row.
   */
  public static List<LabelDb> getRecentPayments(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<LabelDb> data = daoSession.getRecentPaymentDbDao().queryBuilder()
        .orderAsc(RecentPaymentDbDao.Properties.id)
        .build()
        .list();
    return data;
  }

  // Seeds the single-row tables with their default rows when the VIP table is still empty.
  public static void initDefaultData(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<CounterDb> counters = daoSession.getVipDbDao().queryBuilder().orderAsc(VipDbDao.Properties.id).build().list();
    // Only the VIP table is checked, so once it holds a row later calls do nothing. Every seeded
    // row gets the fixed id 1, which is the row the single-row accessors find first.
    if (counters == null || counters.size() == 0) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getVipDbDao().insert(new CounterDb(1L, 0));
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getRecentPaymentDbDao().insert(new LabelDb(1L, "no"));
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getCrossVersionDbDao().insert(new CrossVersionDb(1L, 0));
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getOpenTimesDbDao().insert(new SettingsDb(1L, 0, false, false));
    }
  }
}
