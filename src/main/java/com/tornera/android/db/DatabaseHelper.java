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

public class DatabaseHelper {

  public static List<CounterDb> getVipList(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    // Rows ordered by id; initDefaultData seeds one row with id 1.
    List<CounterDb> counters = daoSession.getVipDbDao().d().a(VipDbDao.Properties.id).a().b();
    return counters;
  }

  public static List<AchievementsDb> getAchievements(Context context, int achievId) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    // Filters achievements by threshold against achievId and orders by threshold.
    List<AchievementsDb> counters = daoSession.getAchievementsDbDao().d()
        .a(AchievementsDbDao.Properties.threshold)
        .a(AchievementsDbDao.Properties.threshold.b(achievId))
        .a()
        .b();
    return counters;
  }

  public static void saveAchievement(Context context, AchievementsDb achieveDb) {
    // A null id means the row is new and is inserted; otherwise the existing row is updated. The
    // other save methods follow the same rule.
    if (achieveDb.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getAchievementsDbDao().b(achieveDb);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getAchievementsDbDao().c(achieveDb);
    }
  }

  public static void saveCrossRecord(Context context, CrossDb record) {
    if (record.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().b(record);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().c(record);
    }
  }

  public static void saveRecentPayment(Context context, LabelDb data) {
    if (data.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getRecentPaymentDbDao().b(data);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getRecentPaymentDbDao().c(data);
    }
  }

  public static void saveVip(Context context, CounterDb data) {
    if (data.getId() == null) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getVipDbDao().b(data);
    } else {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getVipDbDao().c(data);
    }
  }

  public static void savePaymentText(Context context, String text) {
    // Only the first row by id holds the payment text; a new row is created only when the table is
    // empty.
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

  public static void saveGameService(
      Context context,
      String appid,
      String lead,
      String iabkey
  ) {
    try {
      List<GameserviceDb> gameservices = getGameServices(context);
      // Game service settings are written once; when any row exists the new values are ignored,
      // not merged.
      if (gameservices.size() <= 0) {
        GameserviceDb record = new GameserviceDb();
        record.setAppid(appid);
        record.setLeadbolts(lead);
        record.setIabKey(iabkey);
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getGameserviceDbDao().b(record);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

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
      // Looks up existing entries by package name, oldest id first, so a package keeps one row
      // that is updated in place.
      org.greenrobot.a.d.e<CrossDb> builder = ((UnitySdkApplication) context
          .getApplicationContext()).getDaoSession().getCrossDbDao().d()
          .a(CrossDbDao.Properties.packName.a(packName))
          .a(CrossDbDao.Properties.id)
          .a();
      // The query runs again on the next line; both calls list the same rows unless the table
      // changes in between.
      if (builder.b().size() > 0) {
        CrossDb crossDb = (CrossDb) builder.b().get(0);
        crossDb.setAppName(appName);
        crossDb.setIconUrl(iconUrl);
        crossDb.setBigUrl(bigUrl);
        crossDb.setUrl(url);
        crossDb.setDescript(descript);
        crossDb.setPackName(packName);
        crossDb.setWeight(weight);
        crossDb.setIsForce(isForce);

        // Updating refreshes pickTime but leaves showTimes as stored; only new rows start
        // showTimes at 0.
        long time = System.currentTimeMillis();
        crossDb.setPickTime(time);
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().c(crossDb);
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
        crossDb.setShowTimes(0);
        crossDb.setIsForce(isForce);
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossDbDao().b(crossDb);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void saveAchievementList(Context context, JSONArray json) {
    try {
      // Achievements are only added while the table holds at most ten entries.
      List<AchievementsDb> list = getAchievementList(context);
      // The check happens once before the loop, so a table with ten rows still accepts the whole
      // array, going past ten.
      if (list.size() <= 10) {
        for (int idx = 0; idx < json.length(); idx++) {
          JSONObject obj = json.getJSONObject(idx);
          // A missing key throws, ending the loop; rows saved before that stay, and the exception
          // is swallowed.
          int threshold = obj.getInt("threshold");
          String title = obj.getString("name");
          String club = obj.getString("id");
          // An achievement already stored under its id is kept as it is, not added again.
          boolean stored = false;
          for (AchievementsDb db : list) {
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

  public static String getRecentPayment(Context context) {
    List<LabelDb> labels = getRecentPayments(context);
    if (labels != null && labels.size() > 0) {
      return labels.get(0).getText();
    } else {
      // An empty table yields an empty string, not the seeded "no".
      return "";
    }
  }

  public static void setCrossVersion(Context context, int version) {
    List<CrossVersionDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getCrossVersionDbDao().d().a(CrossVersionDbDao.Properties.id)
        .a().b();
    // Assumes the seeded row exists; on an empty table get(0) throws IndexOutOfBoundsException.
    CrossVersionDb db = data.get(0);
    db.setVersion(version);
    ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getCrossVersionDbDao().c(db);
  }

  public static void incrementOpenTimes(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().d().a(OpenTimesDbDao.Properties.id).a().b();
    if (data.size() > 0) {
      SettingsDb dbItem = data.get(0);
      // The open count is stored in the level field of the single settings row; nothing happens if
      // that row is missing.
      dbItem.setLevel(dbItem.getLevel() + 1);
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getOpenTimesDbDao().c(dbItem);
    }
  }

  public static void markOpenFlag(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().d().a(OpenTimesDbDao.Properties.id).a().b();
    if (data.size() > 0) {
      SettingsDb dbItem = data.get(0);
      // Sets the enabled flag, which getOpenFlag reads.
      dbItem.setEnabled(true);
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getOpenTimesDbDao().c(dbItem);
    }
  }

  public static int getOpenTimes(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().d().a(OpenTimesDbDao.Properties.id).a().b();
    if (data.size() > 0) {
      return data.get(0).getLevel();
    } else {
      return 0;
    }
  }

  public static void markOpenFlagSecond(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().d().a(OpenTimesDbDao.Properties.id).a().b();
    if (data.size() > 0) {
      SettingsDb dbItem = data.get(0);
      // Sets the visible flag; no getter here reads it.
      dbItem.setVisible(true);
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession().getOpenTimesDbDao().c(dbItem);
    }
  }

  public static boolean getOpenFlag(Context context) {
    List<SettingsDb> data = ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
        .getOpenTimesDbDao().d().a(OpenTimesDbDao.Properties.id).a().b();
    if (data.size() > 0) {
      // Returns false when the settings row is missing.
      return data.get(0).getEnabled();
    } else {
      return false;
    }
  }

  public static List<AchievementsDb> getAchievementList(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    // Ordered by threshold ascending, with no filter.
    List<AchievementsDb> counters = daoSession.getAchievementsDbDao().d()
        .a(AchievementsDbDao.Properties.threshold)
        .a()
        .b();
    return counters;
  }

  public static List<GameserviceDb> getGameServices(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<GameserviceDb> data = daoSession.getGameserviceDbDao().d()
        .a(GameserviceDbDao.Properties.id)
        .a()
        .b();
    return data;
  }

  public static int getCrossVersion(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<CrossVersionDb> data = daoSession.getCrossVersionDbDao().d()
        .a(CrossVersionDbDao.Properties.id)
        .a()
        .b();
    if (data.size() > 0) {
      return data.get(0).getVersion();
    } else {
      return 0;
    }
  }

  public static List<CrossDb> getCrossList(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    // Ordered by pickTime ascending, so the entry picked earliest comes first.
    List<CrossDb> data = daoSession.getCrossDbDao().d()
        .a(CrossDbDao.Properties.pickTime)
        .a()
        .b();

    return data;
  }

  public static List<LabelDb> getRecentPayments(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<LabelDb> data = daoSession.getRecentPaymentDbDao().d()
        .a(RecentPaymentDbDao.Properties.id)
        .a()
        .b();
    return data;
  }

  // Seeds the single-row tables with their default rows when the VIP table is still empty.
  public static void initDefaultData(Context context) {
    DaoSession daoSession =
        ((UnitySdkApplication) context.getApplicationContext()).getDaoSession();
    List<CounterDb> counters = daoSession.getVipDbDao().d().a(VipDbDao.Properties.id).a().b();
    // The VIP table stands in for all four; if it has rows nothing is seeded, even if another
    // table is empty.
    if (counters == null || counters.size() == 0) {
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getVipDbDao().b(new CounterDb(1L, 0));
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getRecentPaymentDbDao().b(new LabelDb(1L, "no"));
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getCrossVersionDbDao().b(new CrossVersionDb(1L, 0));
      ((UnitySdkApplication) context.getApplicationContext()).getDaoSession()
          .getOpenTimesDbDao().b(new SettingsDb(1L, 0, false, false));
    }
  }
}
