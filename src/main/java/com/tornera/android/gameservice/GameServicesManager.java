package com.tornera.android.gameservice;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Google Play games for the game activity: sign-in, achievements and the leaderboard.
 */
public class GameServicesManager {
    // Request code of the games screens, whose results the manager reads.
    private static final int RC_GAMES_SCREEN = 5001;

    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static GameServicesManager sInstance;

    /**
     * init, onCreate and onResume each replace it, so clients and screens always use the latest
     * activity passed in.
     */
    private Activity mActivity;
    private GoogleSignInClient mSignInClient;

    public static GameServicesManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameServicesManager();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        // This must run before onResume or any games call, since mSignInClient stays null until
        // then.
        mSignInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    // Signs the player in on every start.
    public void onResume(Activity activity) {
        mActivity = activity;
        mSignInClient.silentSignIn();
    }

    // The sign-in outlives the stop; onResume renews it.
    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The player signed out in a games screen: the next call signs in first.
        if (requestCode == RC_GAMES_SCREEN && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            mSignInClient.signOut();
        }
    }

    public void showLeaderboard() {
        whenSignedIn(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                // The screen opens only once the account is known; its result arrives in
                // onActivityResult under RC_GAMES_SCREEN.
                Games.getLeaderboardsClient(mActivity, account).getAllLeaderboardsIntent().addOnSuccessListener(startForResult());
            }
        });
    }

    public void showAchievements() {
        whenSignedIn(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                Games.getAchievementsClient(mActivity, account).getAchievementsIntent().addOnSuccessListener(startForResult());
            }
        });
    }

    public void unlockAchievement(final String id) {
        whenSignedIn(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                // Nothing comes back to the caller from unlock or submitScore.
                Games.getAchievementsClient(mActivity, account).unlock(id);
            }
        });
    }

    public void submitScore(final long score, final String leaderboardId) {
        whenSignedIn(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                Games.getLeaderboardsClient(mActivity, account).submitScore(leaderboardId, score);
            }
        });
    }

    // Starts a games screen's intent, whose result comes back under RC_GAMES_SCREEN.
    private OnSuccessListener<Intent> startForResult() {
        return new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                mActivity.startActivityForResult(intent, RC_GAMES_SCREEN);
            }
        };
    }

    // Runs the action with the signed-in account, signing in first when there is none.
    private void whenSignedIn(OnSuccessListener<GoogleSignInAccount> action) {
        // A cached account runs the action at once on the calling thread. Without one, the action
        // runs later, only if silent sign-in succeeds.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (account != null) {
            action.onSuccess(account);
        } else {
            mSignInClient.silentSignIn().addOnSuccessListener(action);
        }
    }
}
