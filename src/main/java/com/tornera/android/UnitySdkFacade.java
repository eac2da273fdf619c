/*
 * Static bridge between the Unity game and Android services. Unity calls methods here to show ads,
 * pay, like, share and report scores, and most of them post their work onto the UI thread of the
 * stored activity. The On* methods send results back through UnityAndroidBridge to the receiver
 * object named in UnitySdkConstants. onCreate must run first: it stores the activity, loads the
 * config and adds the ad container. OnStart then does one-time setup of policy, game services, the
 * progress dialog, ads and billing, guarded by a flag that OnDestroy clears.
 */
package com.tornera.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tornera.android.IAB.BillingManager;
import com.tornera.android.ads.AdManager;
import com.tornera.android.analytics.AnalyticsTracker;
import com.tornera.android.db.DatabaseHelper;
import com.tornera.android.db.entity.AchievementsDb;
import com.tornera.android.db.entity.GameserviceDb;
import com.tornera.android.policy.ShowPolicy;
import com.tornera.android.event.ActivityEvent;
import com.tornera.android.event.DeviceInfoEvent;
import com.tornera.android.event.MessageEvent;
import com.tornera.android.gameservice.GameServicesManager;
import com.tornera.android.dialog.ProgressDialog;
import com.tornera.android.util.ScientistNames;
import com.tornera.android.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

//Interface with Unity engine.

public class UnitySdkFacade extends UnitySdkBase {

    private static ProgressDialog mProgressDlg;
    private static RelativeLayout mAdContainer;
    /**
     * Assigned only in onCreate; every method that calls runOnUiThread or passes this activity
     * needs onCreate to have run.
     */
    private static Activity mUnityActivity;
    private  static UnitySdkConfig mSdkConfig;

    /**
     * Every result is forwarded to both game services and billing; the like request code branch
     * does nothing extra.
     */
    public static void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        if(UnitySdkConstants.LIKE_ACTIVITY_RESULT == requestCode)
        {

        }
        GameServicesManager.getInstance().onActivityResult(requestCode, resultCode, data);
        BillingManager.handleActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Each On* sender passes the Unity method name plus one string argument to the receiver
     * object.
     */
    public static void OnLike(String itemName)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnLike", itemName
        });
    }

    public static void OnOpenUrl(String itemName)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnOpenUrl", itemName
        });
    }

    public static void OnRewardAd(String itemName)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnRewardAd", itemName
        });
    }

    /**
     * Builds count random picks, each followed by a comma, so duplicates are possible and a
     * trailing comma always ends a non-empty list. For example, count 2 with picks 3 and 3 gives
     * name 3 twice, as "n,n,"; count 0 or less sends "".
     */
    public static void OnPlayerRequested(int count)
    {
        int len = ScientistNames.NAMES.length;
        String lNameList = "";
        Random r = new Random();
        for(int i = 0; i< count; i++)
        {
            int index = r.nextInt(len);
            lNameList += ScientistNames.NAMES[index];
            lNameList += ",";
        }
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnPlayerRequested", lNameList
        });
    }

    /**
     * The boolean reaches Unity as the text "true" or "false".
     */
    public static void OnNetworkStateChanged(boolean connected)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnNetworkStateChanged", "" + connected
        });
    }

    public static void OnPaymentCheckValid(boolean valid)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnPaymentCheckValid", "" + valid
        });
    }

    public static void OnPayment(int status,String reason)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnPayment", status + "," + reason
        });

    }

    public static void OnCreateSuccess(String err)
    {
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity,new Object[] {
                UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ , "OnCreateSuccess", err
        });

    }

    /**
     * Guards OnStart's one-time setup; OnDestroy resets it, so a new activity instance repeats the
     * setup.
     */
    private static boolean mIsSetuped = false;
    public static void OnStart(Activity activity)
    {
        if(!mIsSetuped)
        {
            mIsSetuped = true;
            // Must come before AdManager.initAds and BillingManager.init, which read mSdkConfig;
            // it does nothing if onCreate already loaded the config.
            loadConfig(activity);
            ShowPolicy.init(activity);
            GameServicesManager.getInstance().init(activity);
            initProgressDlg(activity);

            AdManager.initAds(activity, mSdkConfig.mAppName, null,
                    mSdkConfig.mUnityId,
                    mSdkConfig.mBannerId,
                    mSdkConfig.mNativeBigId,
                    mSdkConfig.mFullId,
                    mSdkConfig.mNativeReward);

            // The application object must be a UnitySdkApplication, or this cast throws
            // ClassCastException.
            BillingManager.init(activity, (UnitySdkApplication) activity.getApplication(), mSdkConfig.mIabKey);
        }

        // Runs on every OnStart with the activity stored by onCreate, not the parameter.
        GameServicesManager.getInstance().onResume(mUnityActivity);
    }

    public static void OnStop(Activity activity)
    {
        GameServicesManager.getInstance().onStop();
    }

    public static void OnDestroy(Activity activity)
    {
        // mSdkConfig is kept, so the next setup reuses it without rereading the assets.
        mIsSetuped = false;
        BillingManager.release();
    }

    /**
     * like() sets both values before leaving for an external page, and OnResume reads and then
     * clears them.
     */
    private static long mPauseTime = 0;
    private static String mLastLike = "";

    public static void OnPause(Activity activity)
    {
    }

    /**
     * For example, like at t=0 and resume at 12,000 ms sends OnLike, while resume at 8,000 ms does
     * not. Both cases then clear the state, so each like() yields at most one report.
     */
    public static void OnResume(Activity activity)
    {
        if(mPauseTime != 0)
        {
            long iRet = System.currentTimeMillis() - mPauseTime;
            if(iRet > UnitySdkConstants.LIKE_MIN_INTERVAL){
                OnLike(mLastLike);
            }
            mLastLike = "";
            mPauseTime = 0;
        }
    }

    private static void initProgressDlg(Activity activity)
    {
        // Created only in OnStart, so showProgress calls made before OnStart find a null dialog
        // and do nothing.
        mProgressDlg = new ProgressDialog.ProgressDialogBuilder(activity).setSize(100).setTextColor(Color.WHITE).setBackgroundColor(Color.DKGRAY).build();
        mProgressDlg.setCanceledOnTouchOutside(true);
        mProgressDlg.setCancelable(false);
    }

    /**
     * Posts the work to the UI thread, where the dialog must be shown or dismissed; mUnityActivity
     * must already be set.
     */
    public static void showProgress(boolean toShow) {
        mUnityActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if (mProgressDlg != null) {
                    if (toShow) {
                        mProgressDlg.show();
                    } else {
                        mProgressDlg.dismiss();
                    }
                }
            }});


    }

    /**
     * Lazy and done once, so onCreate and OnStart share one config instance whichever runs first.
     */
    private static void loadConfig(Activity activity){
        if(mSdkConfig == null)
        {
            mSdkConfig = new UnitySdkConfig();
            mSdkConfig.LoadConfig(activity);
        }
    }

    /**
     * The parameter shadows the field, so the field is written and read through the class name.
     */
    public static void onCreate(Activity mUnityActivity) {
        try {
            UnitySdkFacade.mUnityActivity = mUnityActivity;
            loadConfig(UnitySdkFacade.mUnityActivity);
            UnitySdkFacade.mUnityActivity.runOnUiThread (new Runnable()  {
                public void run() {
                    // A full-screen container layered over the Unity view by addContentView;
                    // showBanner later places banners into it.
                    UnitySdkFacade.mAdContainer = new RelativeLayout(UnitySdkFacade.mUnityActivity);
                    UnitySdkFacade.mAdContainer.setId(R.id.ads_view_id);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mUnityActivity.addContentView(mAdContainer, params);
                    AnalyticsTracker.initTracking(mUnityActivity, mSdkConfig.mAnalyticsId);
                    DatabaseHelper.incrementOpenTimes(mUnityActivity);
                    AnalyticsTracker.trackScreen(mUnityActivity.getClass().getSimpleName());
                    ShowPolicy.init(mUnityActivity);
                    EventBus.getDefault().post(new ActivityEvent(mUnityActivity));

                    // Reports the network state to Unity before OnCreateSuccess, and posts a
                    // DeviceInfoEvent only when connected.
                    if(AppUtils.isNetworkConnected(mUnityActivity))
                    {
                        OnNetworkStateChanged(true);
                        EventBus.getDefault().post(new DeviceInfoEvent());
                    }else{
                        OnNetworkStateChanged(false);
                    }
                    // Unity receives the APP_FOLDER path string as this message's argument.
                    OnCreateSuccess(UnitySdkConstants.APP_FOLDER);

                    GameServicesManager.getInstance().onCreate(mUnityActivity);
                    EventBus.getDefault().post(new MessageEvent("start"));
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBanner(int location) {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                // Skips the banner when onCreate's runnable has not yet created the container.
                if(mAdContainer != null)
                {
                    AdManager.showBanner(mUnityActivity, mAdContainer, location);
                }
            }
        });
    }

    public static void hideBanner() {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                AdManager.hideBanner();
            }
        });
    }

    public static void showFull(String type) {
        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                // Always requests project number 1 with no close listener.
                int projectNum = 1;
                AdManager.showFullAd(mUnityActivity, projectNum, null);
            }
        });

    }

    public static void showCross(String itemName) {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                // Shows the full ad only when ShowPolicy does not block this item name.
                if(!ShowPolicy.isBlocked(itemName))
                {
                    showFull("cross");
                }
            }
        });

    }

    public static void showMore() {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                ShowPolicy.isBlocked("more");
            }
        });
    }

    public static void showReward(String id) {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                AdManager.showRewardAd(id);
            }
        });
    }

    public static void sendAnalytics(String category, String msg) {
        AnalyticsTracker.trackEvent(category,  msg);
    }

    public static void showHighScoreOL() {
        GameServicesManager.getInstance().showLeaderboard();
    }

    public static void showAchievementOL() {
        GameServicesManager.getInstance().showAchievements();
    }

    public static void shareApp(String imgPath) {
        // The app name and URL are joined directly, with no separator between them.
        AppUtils.shareImage(mUnityActivity ,imgPath, mSdkConfig.mAppName + mSdkConfig.mAppUrl);
    }

    public static void captureScreen(String imgPath) {
        AppUtils.shareImage(mUnityActivity , imgPath, mSdkConfig.mAppName + mSdkConfig.mAppUrl);
    }

    public  static void rateApp()
    {
        // Opens the store page for this app's own package name.
        AppUtils.openStore(mUnityActivity, mUnityActivity.getPackageName());
    }

    public static  void requestPlayers(int number)
    {
        OnPlayerRequested(number);
    }

    public static void exitApp()
    {
        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                // When the policy blocks "exit", nothing happens and the app stays open.
                boolean iIsBlock = ShowPolicy.isBlocked("exit");
                if(iIsBlock)
                {
                    return;
                }
                int projectNum = 1;
                // The activity finishes from the ad's click listener; if no ad can be shown, it
                // finishes right away instead.
                boolean iShowRet = AdManager.showFullAd(mUnityActivity, projectNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUnityActivity.finish();
                    }
                });
                if(!iShowRet)
                {
                    mUnityActivity.finish();
                }
            }
        });
    }

    public static void showMessage(String message) {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                Toast.makeText(mUnityActivity , message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static  void callPayment(final String productId)
    {

        mUnityActivity.runOnUiThread (new Runnable()  {
            public void run() {
                try {
                    // The product id is saved before the purchase starts.
                    DatabaseHelper.savePaymentText(mUnityActivity, productId);
                    // Only this comparison uses the trimmed id, so " buy_vip " also buys VIP,
                    // while other ids go to buy() untrimmed; exceptions are only printed.
                    if (productId.trim().equals("buy_vip")) {
                        BillingManager.buyVip();
                    } else {
                        BillingManager.buy(productId);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static  void like(final String itemName)
    {
        // A null item is ignored before any like state is recorded.
        if(itemName == null)
        {
            return;
        }
        String name = itemName.trim().toLowerCase();
        // Stores the trimmed, lower-case name with the current time so OnResume can measure how
        // long the user was away.
        mLastLike = name;
        mPauseTime = System.currentTimeMillis();
        if(name.equals("twitter"))
        {
            AppUtils.launchForResult(mUnityActivity, UnitySdkConstants.Twitter());
        }else if(name.equals("facebook")) {
            AppUtils.launchForResult(mUnityActivity, UnitySdkConstants.Facebook());
        }else if(name.equals("youtube")) {
            AppUtils.launchForResult(mUnityActivity, UnitySdkConstants.Youtube());
        }else if(name.equals("privacy")) {
            AppUtils.launchForResult(mUnityActivity, UnitySdkConstants.Facebook());
        }else {
            // Names outside the listed keywords are passed to launchIntent as given, without
            // trimming or lower-casing.
            AppUtils.launchIntent(mUnityActivity, itemName);
        }

    }

    public static void showLoading() {
        showProgress(true);
    }

    public static void openUrl(final String itemName)
    {

        // Runs on the caller's thread; a parse failure or a missing handler for the intent is
        // caught and printed.
        try {

            Intent iShowIt = new Intent(Intent.ACTION_VIEW);
            iShowIt.setData(Uri.parse(itemName));
            mUnityActivity.startActivity(iShowIt);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void hideLoading() {
        showProgress(false);
    }

    public static void gamePointsChanged(int score) {

        // Each achievement that DatabaseHelper returns for this score and that is still locked
        // gets unlocked once, then saved as unlocked so later calls skip it.
        List<AchievementsDb> achievements = DatabaseHelper.getAchievements(mUnityActivity, score);
        for (AchievementsDb item : achievements) {
            if(!item.getIsUnlocked()){
                GameServicesManager.getInstance().unlockAchievement(item.getAchid());
                item.setIsUnlocked(true);
                DatabaseHelper.saveAchievement(mUnityActivity , item);
            }
        }

        List<GameserviceDb> gameServices = DatabaseHelper.getGameServices(mUnityActivity);
        // Submits to the leaderboard id from the first game-service row only; if no row exists,
        // the score is not submitted.
        if(gameServices != null && gameServices.size() > 0){
            GameserviceDb item = gameServices.get(0);
            GameServicesManager.getInstance().submitScore(score, item.getLeadbolts());
        }
    }
}
