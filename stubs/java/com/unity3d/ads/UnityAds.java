/*
 * Stand-in for Unity Ads (com.unity3d.ads.UnityAds): initialize with a game id makes the video
 * placement ready at once; a shown video plays to its end.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT }

    private static final String PLACEMENT = "rewardedVideo";
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        if (gameId == null || gameId.trim().isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
            return;
        }
        UnityAds.listener = listener;
        listener.onUnityAdsReady(PLACEMENT);
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}
