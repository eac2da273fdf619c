/*
 * Manages the app's ads from static state: a banner inside a movable layout, a native ad shown in
 * a dialog, and rewarded video from AdMob with Unity Ads as the second source. initAds must run
 * first; it stores the ids and activity and calls setupAds, which builds the native and banner
 * views, starts their loads and sets up rewarded video. AdManagerListener sets adAvailable when
 * the native ad loads, and showDialogAd or showFullAd then place that view in a fresh dialog; each
 * dismissal requests the next native ad. Rewards from either video source report the placement
 * last passed to showRewardAd to UnitySdkFacade.
 */
package com.tornera.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.tornera.android.R;
import com.tornera.android.UnitySdkFacade;
import com.tornera.android.dialog.AdDialog;
import com.tornera.android.util.AdDialogs;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdManager {

    private static String bannerAdUnitId;

    private static NativeExpressAdView bannerAdView = null;
    private static String interstitialAdUnitId;
    private static NativeExpressAdView interstitialAdView = null;
    private static Activity activity;
    private static String admobAppId;
    private static String appName;
    /**
     * Set true by AdManagerListener when the native ad loads; showDialogAd sets it false after
     * placing the view.
     */
    static boolean adLoaded = false;

    /**
     * Set true on native load and reset only by setupAds; showDialogAd builds an ad dialog only
     * while it is true.
     */
    static boolean adAvailable = false;

    static boolean adClosing = false;


    static boolean adShowing = false;

    static Dialog dialog;

    /**
     * Guards rewardedAdLoading, which loadRewardedVideo and the rewarded callbacks both change.
     */
    private static final Object lock = new Object();
    private static RelativeLayout adsLayout = null;
    /**
     * Stays -1 until the layout is first placed, so the first attachAdsLayout call always
     * positions it.
     */
    private static int adsLayoutLocation = -1;


    /**
     * Placement id from the last showRewardAd call; both reward callbacks report it, and it stays
     * until the next call.
     */
    private static String rewardPlacement = "";


    /**
     * Requests a fresh native ad into the single shared nativeAdView; it runs on dialog dismissal,
     * on native ad close, on the no-ad path of showDialogAd and from setupAds, so setupAds must
     * have run first.
     */
    public static void onAdDismissed() {
        nativeAdView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Moves the banner layout only when the parent or position changed; otherwise it just makes it
     * visible again. location must be 0 to 8 or the rule arrays index out of bounds; for example 5
     * gives 5 / 3 = 1, centre vertically, and 5 % 3 = 2, align right.
     */
    public static void attachAdsLayout(Activity activity, RelativeLayout parent, int location) {
        if (adsLayout.getParent() != parent || adsLayoutLocation != location) {
            if (adsLayout.getParent() != null) {
                ((ViewGroup) adsLayout.getParent()).removeView(adsLayout);
            }
            // The nine positions run row by row (top, middle, bottom), each row left, middle, right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_BOTTOM}[location / 3]);
            params.addRule(new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_RIGHT}[location % 3]);
            parent.addView(adsLayout, params);
            adsLayoutLocation = location;
        }
        adsLayout.setVisibility(View.VISIBLE);
    }

    public static void showBanner(Activity activity, RelativeLayout container, int location) {
        attachAdsLayout(activity, container, location);
    }

    public static void hideBanner() {
        hideAdsLayout();
    }

    /**
     * Shows the ads dialog when there is an ad; returns whether it showed.
     */
    public static boolean showFullAd(Activity activity, int projectNum, View.OnClickListener listener) {
        boolean hasAd = showDialogAd(activity, projectNum, listener);
        if (hasAd) {
            dialog.show();
        }
        return hasAd;
    }

    /**
     * Plays a loaded AdMob rewarded video, else a ready Unity Ads video; the reward reports id.
     */
    public static void showRewardAd(String id) {
        rewardPlacement = id;
        // AdMob is tried first; if neither source is ready nothing plays, but the placement is
        // still stored.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else if (UnityAds.isReady()) {
            UnityAds.show(activity);
        }
    }

    /**
     * Must be called before any show method, since every other method reads the static fields set
     * here. An exception from setupAds is caught, so the call returns normally with setup stopped
     * at the step that threw.
     */
    public static void initAds(Activity activity, String appName, String admobAppId, String unityGameId, String bannerAdUnitId, String nativeAdUnitId, String interstitialAdUnitId, String rewardedAdUnitId) {
        try {
            AdManager.activity = activity;

            AdManager.admobAppId = admobAppId;
            AdManager.appName = appName;

            AdManager.unityGameId = unityGameId;
            AdManager.bannerAdUnitId = bannerAdUnitId;
            AdManager.nativeAdUnitId = nativeAdUnitId;
            AdManager.interstitialAdUnitId = interstitialAdUnitId;
            AdManager.rewardedAdUnitId = rewardedAdUnitId;

            setupAds();
        } catch (Exception e) {

        }

    }


    public static void onAdStatus(String status) {
    }

    /**
     * Native ad size in density-independent pixels; setupAds reads it once, so a change only takes
     * effect on the next initAds.
     */
    public static int dialogWidth = 300;
    public static int dialogHeight = 250;

    /**
     * Returns true only when a native ad has loaded; it then builds a new dialog holding
     * nativeAdView but does not show it. With no ad it builds a dialog, calls listener at once as
     * if the quit area were clicked, and requests a new ad.
     */
    public static boolean showDialogAd(Activity activity, final int downloadCoins, final android.view.View.OnClickListener listener) {
        boolean hasAd = false;
        if (adAvailable) {
            hasAd = true;
            if (dialog != null) {
                ((RelativeLayout) dialog.findViewById(R.id.adsView)).removeAllViews();
                dialog = AdDialogs.createAdsDialog(activity, null);
            } else {
                dialog = AdDialogs.createAdsDialog(activity, null);
            }

            // Dismissing the dialog by any route requests the next native ad.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onAdDismissed();
                }
            });

            final RelativeLayout adsContainer = dialog.findViewById(R.id.adsView);

            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                adsContainer.addView(nativeAdView, params);
            }
            adLoaded = false;
            // With a listener the quit area is shown and wired to it; without one the quit area is
            // hidden.
            if (listener != null) {
                dialog.findViewById(R.id.ads_quit_wrap).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ads_quit_wrap).setOnClickListener(listener);
                dialog.findViewById(R.id.ads_close).setOnClickListener(listener);
            } else {
                dialog.findViewById(R.id.ads_quit_wrap).setVisibility(View.GONE);
            }
            ((AdDialog) dialog).setDownloadCoins(downloadCoins);
        } else {
            dialog = AdDialogs.createAdsDialog(activity, null);

            if (listener != null) {
                dialog.findViewById(R.id.ads_quit_wrap).setVisibility(View.VISIBLE);
                // The listener runs immediately with the quit view, so callers still get their
                // continuation when no ad exists.
                listener.onClick(dialog.findViewById(R.id.ads_quit_wrap));
            } else {
                dialog.findViewById(R.id.ads_quit_wrap).setVisibility(View.GONE);
            }

            onAdDismissed();
        }
        dialog.findViewById(R.id.ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return hasAd;
    }

    public static void hideAdsLayout() {
        if (adsLayout != null) {
            adsLayout.setVisibility(View.INVISIBLE);
        }
    }

    private static void setupAds() {
        // New views for this activity: nothing is loaded in them yet.
        nativeAdView = new NativeExpressAdView(activity);
        nativeAdView.setAdSize(new AdSize(dialogWidth, dialogHeight));
        nativeAdView.setAdUnitId(nativeAdUnitId);
        nativeAdView.setAdListener(new AdManagerListener());
        adAvailable = false;
        onAdDismissed();

        bannerAdView = new NativeExpressAdView(activity);
        // The banner is 320 by 80 and sits inside adsLayout, which attachAdsLayout moves between
        // parents.
        bannerAdView.setAdSize(new AdSize(320, 80));
        bannerAdView.setAdUnitId(bannerAdUnitId);
        bannerAdView.loadAd(new AdRequest.Builder().build());
        adsLayout = new RelativeLayout(activity);
        adsLayout.addView(bannerAdView);

        initUnityAds();
    }

    private static RewardedVideoAd rewardedVideoAd;
    private static String rewardedAdUnitId;
    private static String nativeAdUnitId;

    private static String unityGameId;
    private static NativeExpressAdView nativeAdView = null;

    private static boolean rewardedAdLoading;

    /**
     * Sets up AdMob rewarded video only when a non-blank unit id is given, creating the instance
     * once and reusing it on later calls, then initializes Unity Ads with unityGameId either way.
     */
    public static void initUnityAds() {
        if (rewardedAdUnitId != null && !rewardedAdUnitId.trim().equals("")) {
            if (rewardedVideoAd == null) {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
            }

            loadRewardedVideo(rewardedAdUnitId);

        }
        // unityAdsListener is a static field, so it is already set when class loading ends.
        UnityAds.initialize(activity, unityGameId, unityAdsListener);

    }

    /**
     * Starts at most one rewarded load at a time: the flag is set under lock and cleared by the
     * loaded or failed callback, so a second call during a load returns at once. The load request
     * itself runs outside the lock.
     */
    private static void loadRewardedVideo(String rewardedAdUnitId) {
        synchronized (lock) {
            if (rewardedAdLoading) {
                return;
            }
            rewardedAdLoading = true;
        }
        rewardedVideoAd.loadAd(rewardedAdUnitId, new AdRequest.Builder().build());
    }

    // Rewarded video callbacks; initUnityAds sets them as the listener of rewardedVideoAd.
    private static RewardedVideoAdListener rewardedVideoAdListener =
        new RewardedVideoAdListener() {
            // Reports the reward for the placement stored by showRewardAd.
            public void onRewarded(RewardItem item) {
                UnitySdkFacade.OnRewardAd(rewardPlacement);
                Toast.makeText(activity, "onReward get item", Toast.LENGTH_SHORT).show();
            }

            // Closing a rewarded video starts loading the next one, so a later showRewardAd can
            // find it ready.
            public void onRewardedVideoAdClosed() {
                loadRewardedVideo(rewardedAdUnitId);
            }

            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                synchronized (lock) {
                    rewardedAdLoading = false;
                }
            }

            public void onRewardedVideoAdLeftApplication() {

            }

            public void onRewardedVideoAdLoaded() {
                synchronized (lock) {
                    rewardedAdLoading = false;
                }
                Toast.makeText(activity, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
            }

            public void onRewardedVideoAdOpened() {

            }

            public void onRewardedVideoStarted() {

            }
        };


    private static IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            // Only a completed Unity video reports the reward; skipped or errored finishes report
            // nothing.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                UnitySdkFacade.OnRewardAd(rewardPlacement);
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    };

}
