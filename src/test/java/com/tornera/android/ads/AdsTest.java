/*
 * Robolectric tests that start UnitySdkActivity and drive banner, full-screen, exit, cross and
 * reward ads through UnitySdkFacade's static methods. They then check the views, dialogs, toasts
 * and Unity messages that result. Each test calls start, which sets controller so the @After
 * method can shut the activity down. Callbacks posted to the main looper run only when idle is
 * called, so each facade call is followed by idle. The start's cross ad comes from a background
 * thread, and awaitStartAd polls for it.
 */
package com.tornera.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.tornera.android.R;
import com.tornera.android.UnitySdkActivity;
import com.tornera.android.UnitySdkConstants;
import com.tornera.android.UnitySdkFacade;
import com.tornera.android.util.AdDialogs;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ActivityController<UnitySdkActivity> controller;
    private UnitySdkActivity activity;

    /**
     * Clears the static Unity message list, creates and resumes the activity through setup, then
     * runs whatever start-up work is already queued on the main looper.
     */
    private void start() {
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        // controller is set only by start, so every test must call start first.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Runs the main looper's due tasks on the test thread, which is where the facade's posted
        // UI work takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The start's cross ad comes from an EventBus background thread: wait until it shows.
    private static Dialog awaitStartAd() throws InterruptedException {
        // Up to 500 tries 10 ms apart, about five seconds. The assertion then requires exactly one
        // shown dialog, so a second dialog appearing by then fails the test.
        for (int i = 0; i < 500 && ShadowDialog.getShownDialogs().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bannerShowsAtEachOfTheNinePlacesThenHides() {
        start();
        RelativeLayout container = activity.findViewById(R.id.ads_view_id);
        // places and rules are parallel arrays: rules[i] holds the two RelativeLayout verbs
        // expected for places[i]. For example, BOTTOM_MID maps to ALIGN_PARENT_BOTTOM and
        // CENTER_HORIZONTAL.
        int[] places = {UnitySdkConstants.LEFT_TOP, UnitySdkConstants.MID_TOP, UnitySdkConstants.RIGHT_TOP,
                UnitySdkConstants.LEFT_MID, UnitySdkConstants.MID_MID, UnitySdkConstants.RIGHT_MID,
                UnitySdkConstants.BOTTOM_LEFT, UnitySdkConstants.BOTTOM_MID, UnitySdkConstants.BOTTOM_RIGHT};
        int[][] rules = {
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT}};
        for (int i = 0; i < places.length; i++) {
            UnitySdkFacade.showBanner(places[i]);
            idle();
            // The container still has exactly one child after each of the nine calls, so
            // showBanner reuses or replaces the banner view instead of adding another.
            assertEquals(1, container.getChildCount());
            ViewGroup banner = (ViewGroup) container.getChildAt(0);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.getChildAt(0) instanceof NativeExpressAdView);
            // getRules returns an array indexed by verb, where TRUE marks a rule that is set and 0
            // an unset one.
            int[] set = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, set[rules[i][0]]);
            assertEquals(RelativeLayout.TRUE, set[rules[i][1]]);
            // Exactly two non-zero entries proves the previous place's rules were cleared. For
            // example, after LEFT_TOP then MID_TOP, ALIGN_PARENT_LEFT must be back to 0.
            assertEquals("only the place's two rules", 2, set.length - Arrays.stream(set).filter(r -> r == 0).count());
        }
        UnitySdkFacade.hideBanner();
        idle();
        // hideBanner leaves the view in the container and only makes it invisible.
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
    }

    @Test
    public void showFullShowsTheAdInTheAdsDialog() throws InterruptedException {
        start();
        // Waiting for the start ad first means the latest dialog after showFull is the full ad,
        // which the test confirms with assertNotSame.
        Dialog startAd = awaitStartAd();
        UnitySdkFacade.showFull("full");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(startAd, dialog);
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.adsView)).getChildAt(0) instanceof NativeExpressAdView);
        // In this mode the quit row is gone and the dialog title is "1". The close button alone
        // must dismiss the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.ads_quit_wrap).getVisibility());
        assertEquals("1", shadowOf(dialog).getTitle().toString());
        dialog.findViewById(R.id.ads_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAppShowsTheAdAndQuitFinishes() throws InterruptedException {
        start();
        awaitStartAd();
        UnitySdkFacade.exitApp();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The activity keeps running while the exit ad shows and finishes only after the quit row
        // is clicked.
        assertFalse(activity.isFinishing());
        View quit = dialog.findViewById(R.id.ads_quit_wrap);
        assertEquals(View.VISIBLE, quit.getVisibility());
        quit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAppWithNoAdLoadedFinishesAtOnce() {
        // Offline, the ad view's load fails.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, exitApp must finish the activity at once. No dialog, not even
        // the start ad, is ever shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        UnitySdkFacade.exitApp();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showCrossTwiceInARowShowsOneAd() throws InterruptedException {
        start();
        awaitStartAd();
        UnitySdkFacade.showCross("level");
        UnitySdkFacade.showCross("level");
        idle();
        // Two shown dialogs in all: the start ad plus a single cross ad for the two back-to-back
        // calls.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showRewardReportsItsIdEachTime() {
        start();
        // Idling between the two calls lets each reward's callback run, so both ids must appear
        // among the Unity messages.
        UnitySdkFacade.showReward("coins");
        idle();
        UnitySdkFacade.showReward("gems");
        idle();
        assertTrue(UnityPlayer.messages.contains("Main Camera OnRewardAd coins"));
        assertTrue(UnityPlayer.messages.contains("Main Camera OnRewardAd gems"));
        assertTrue(ShadowToast.showedToast("onReward get item"));
    }

    @Test
    public void adDialogsOpenWithTheirButtonsCallingTheListener() {
        start();
        List<Integer> clicked = new ArrayList<>();
        // Records view ids in click order, across all four dialogs.
        View.OnClickListener listener = v -> clicked.add(v.getId());
        List<Dialog> dialogs = Arrays.asList(AdDialogs.createStartDialog(activity, listener),
                AdDialogs.createExitDialog(activity, listener), AdDialogs.createEulaDialog(activity, listener),
                AdDialogs.createPlainDialog(activity, listener));
        int[] buttons = {R.id.start_ad, R.id.start_ad_close, R.id.exit_ad, R.id.exit_ad_exit_app, R.id.exit_ad_close, R.id.eula_accept};
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertTrue(dialog.isShowing());
            // Buttons a dialog lacks are skipped. The expected list therefore means each of the
            // six ids was found and clicked exactly once across the four dialogs, in this order.
            for (int id : buttons) {
                View button = dialog.findViewById(id);
                if (button != null) {
                    button.performClick();
                }
            }
        }
        assertEquals(Arrays.asList(R.id.start_ad, R.id.start_ad_close, R.id.exit_ad, R.id.exit_ad_exit_app,
                R.id.exit_ad_close, R.id.eula_accept), clicked);
        // Index 2 is the EULA dialog, which must not be cancelable.
        assertFalse(shadowOf(dialogs.get(2)).isCancelable());
    }
}
