/*
 * Application subclass that on startup opens the greenDAO database, creates the app folder, seeds
 * default data, registers itself on the default EventBus and initializes HttpHelper. It relays
 * payment callbacks to UnitySdkFacade and serves as the ResultCallback for the device-info POST.
 * The JSON reply to that POST is stored entry by entry through DatabaseHelper.saveCrossFull. The
 * reply's image URLs are then posted back as a CacheRequestEvent for background download. Each
 * @Subscribe handler runs on an EventBus background thread, and onTerminate unregisters the
 * instance.
 */
package com.tornera.android;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.tornera.android.IAB.PaymentListener;
import com.tornera.android.db.DatabaseHelper;
import com.tornera.android.db.dao.DaoMaster;
import com.tornera.android.db.dao.DaoSession;
import com.tornera.android.http.ResultCallback;
import com.tornera.android.event.CacheRequestEvent;
import com.tornera.android.event.ShareEvent;
import com.tornera.android.event.ActivityEvent;
import com.tornera.android.event.PingEvent;
import com.tornera.android.event.ProgressEvent;
import com.tornera.android.event.DeviceInfoEvent;
import com.tornera.android.event.PackageActionEvent;
import com.tornera.android.event.MessageEvent;
import com.tornera.android.policy.ShowPolicy;
import com.tornera.android.util.AppUtils;
import com.tornera.android.http.HttpHelper;
import rm.com.android.sdk.ads.imagecache.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONObject;

public class UnitySdkApplication extends Application implements PaymentListener, ResultCallback {
    private DaoSession daoSession;
    private SQLiteDatabase db;

    /**
     * mkdirs also creates any missing parent directories; an existing folder is left as it is.
     */
    private void createAppFolder() {
        File dir = new File(UnitySdkConstants.APP_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns null until initDatabase has run, which onCreate does before anything else.
     */
    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    /**
     * db and daoSession share one open writable connection, which getDaoSession hands out to
     * callers.
     */
    public void initDatabase(Context context) {
        // A schema upgrade creates the tables that are new and keeps the stored rows.
        this.db = new DaoMaster.OpenHelper(context, "note-db", null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // The true argument means create only if not exists, so tables already present are
                // not touched.
                DaoMaster.createAllTables(db, true);
            }
        }.getWritableDatabase();
        this.daoSession = new DaoMaster(this.db).newSession();
    }

    @Override
    public void onPaymentSuccess(String productKey) {
        UnitySdkFacade.OnPayment(UnitySdkConstants.PAYMENT_SUCCESS, productKey);
        Log.e("sha", "OnIabSuccess " + productKey);
    }

    @Override
    public void onPaymentRestored(String productKey) {
        // A restore is reported with the same PAYMENT_SUCCESS code as a fresh purchase, so Unity
        // receives both the same way.
        UnitySdkFacade.OnPayment(UnitySdkConstants.PAYMENT_SUCCESS, productKey);
    }

    @Override
    public void onPaymentCancelled(String productKey) {
    }

    @Override
    public void onPaymentFailed(String productKey) {
        // Unity receives the most recently stored payment string from DatabaseHelper here, not the
        // productKey passed in.
        String purchaseStr = DatabaseHelper.getRecentPayment(this);
        UnitySdkFacade.OnPayment(UnitySdkConstants.PAYMENT_FAILED, purchaseStr);
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject crossObject = new JSONObject(data);
            // Every getInt, getJSONArray, getString and getBoolean throws JSONException on a
            // missing key. The catch then ends the parse, so items already saved stay saved and no
            // cache event is posted.
            int version = crossObject.getInt("version");
            AppUtils.saveUserId(crossObject.getInt("userid"));
            JSONArray dataArray = crossObject.getJSONArray("datas");
            // A version of 0 or less leaves the stored cross version unchanged. Version 3 would be
            // stored and sent back later as the version parameter of the device-info request.
            if (version > 0) {
                DatabaseHelper.setCrossVersion(this, version);
            }
            List<String> urlList = new ArrayList<>();
            if (dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    String appName = object.getString("appName");
                    String iconUrl = object.getString("iconUrl");
                    String bigUrl = object.getString("bigUrl");
                    String appUrl = object.getString("url");
                    String descript = object.getString("descript");
                    String packName = object.getString("packName");
                    boolean force = object.getBoolean("force");
                    int weight = object.getInt("weight");
                    // Each item adds two URLs, icon then big, so a reply with 2 items fills
                    // urlList with 4 entries.
                    urlList.add(iconUrl);
                    urlList.add(bigUrl);
                    DatabaseHelper.saveCrossFull(this, appName, iconUrl, bigUrl, appUrl, descript, packName, weight, force);
                }
            }
            if (urlList.size() > 0) {
                // Posting the event moves image fetching off this callback and onto the background
                // CacheRequestEvent handler.
                EventBus.getDefault().post(new CacheRequestEvent(urlList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String data) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database is opened first so getDaoSession is non-null for everything that runs after
        // it.
        initDatabase(this);
        createAppFolder();
        DatabaseHelper.initDefaultData(this);
        // Once registered, the @Subscribe methods below receive matching events posted anywhere on
        // the default bus.
        EventBus.getDefault().register(this);
        HttpHelper.initialize(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CacheRequestEvent event) {
        // Each URL is tried on its own, so one failed download does not skip the rest.
        for (String url : event.urls) {
            try {
                new ImageDownloader(this).downloadImage(url);
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ShareEvent event) {
        // The indicator is hidden again even when sharing throws, because the exception is caught
        // before the second call.
        UnitySdkFacade.showProgress(true);
        try {
            AppUtils.shareScreenshot(event.activity, "Share");
        } catch (Exception e) {
        }
        UnitySdkFacade.showProgress(false);
    }

    // Compares the app's signature with the expected one
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ActivityEvent event) {
        String signature = AppUtils.getSignature(event.activity);
        String gsonSignature = UnitySdkConstants.getExpectedSignature();
        // With startsWith, any signature that begins with the expected value counts as a match.
        // The result is only logged and changes nothing else.
        if (signature.startsWith(gsonSignature)) {
            Log.d("sha", "Matched");
            return;
        }
        Log.e("sha", "Not matched");
        Log.e("sha", signature);
        Log.e("sha", gsonSignature);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PingEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProgressEvent event) {
        UnitySdkFacade.showProgress(event.show);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(DeviceInfoEvent event) {
        // Every value is sent as text: the empty-string prefix converts ints and turns a null into
        // the string "null".
        Map<String, String> paramaters = new HashMap<>();
        paramaters.put("version", "" + DatabaseHelper.getCrossVersion(this));
        paramaters.put("os", "android");
        paramaters.put("packName", "" + getPackageName());
        paramaters.put("language", "" + Locale.getDefault().getLanguage());
        paramaters.put("country", "" + Locale.getDefault().getCountry());
        paramaters.put("model", "" + Build.MODEL);
        paramaters.put("brand", "" + Build.BRAND);
        paramaters.put("sdk_int", "" + Build.VERSION.SDK_INT);
        paramaters.put("release", "" + Build.VERSION.RELEASE);
        paramaters.put("userid", "" + AppUtils.getUserId());
        // This instance is both the context and the ResultCallback, so the server reply comes back
        // through onSuccess or onError above.
        HttpHelper.postRequest(this, this, "keemiisdk", paramaters);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PackageActionEvent event) {
        AppUtils.handlePackageAction(this, event.packageName, event.status);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MessageEvent event) {
        UnitySdkFacade.showCross(event.cross);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup does
        // not run on production devices.
        ShowPolicy.release(this);
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }
}
