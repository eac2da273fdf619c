/*
 * Lazily created shared bridge that hands string messages from Android code to the Unity player,
 * always on the given activity's UI thread.
 */
package com.tornera.android;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class UnityAndroidBridge extends UnitySdkBase {
    private static UnityAndroidBridge mInstance = null;

    private UnityAndroidBridge() {
    }

    public static UnityAndroidBridge GetInstance() {
        if (mInstance == null) {
            mInstance = new UnityAndroidBridge();
        }
        return mInstance;
    }

    /**
     * args must hold at least three Strings, in order target object, method name and message;
     * other types fail the casts.
     */
    public void UnitySendMessage(final Activity context, final Object[] args) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage((String) args[0], (String) args[1], (String) args[2]);
            }
        });
    }
}
