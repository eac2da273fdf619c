/*
 * Runs Unity's player activity and hands each lifecycle callback and each activity result to
 * UnitySdkFacade along with this activity. The superclass step runs first in every callback except
 * onDestroy.
 */
package com.tornera.android;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game activity: Unity's player activity, with each lifecycle call forwarded to the plug-in.
 */
public class UnitySdkActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitySdkFacade.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnitySdkFacade.OnStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnitySdkFacade.OnStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnitySdkFacade.OnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnitySdkFacade.OnResume(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the facade runs while the superclass has not yet done
        // its own destroy work.
        UnitySdkFacade.OnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the request code, result code and data unchanged.
        UnitySdkFacade.OnActivityResult(this, requestCode, resultCode, data);
    }
}
