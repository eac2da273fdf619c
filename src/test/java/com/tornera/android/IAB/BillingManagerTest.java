/*
 * Robolectric tests of the purchase path. UnitySdkFacade.callPayment answers with "Main Camera
 * OnPayment code,item" messages in UnityPlayer.messages, and buy_vip sales raise the count of the
 * first entry in DatabaseHelper's VIP list. BillingClient's hooks sellForTest and ownForTest
 * decide what the store will sell or report as owned. The tests expect -1 for items the store does
 * not sell, 1 after an activity result with RESPONSE_CODE 0, no message on cancel, and 1 for an
 * owned item when the activity starts.
 */
package com.tornera.android.IAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.tornera.android.UnitySdkActivity;
import com.tornera.android.UnitySdkFacade;
import com.tornera.android.db.DatabaseHelper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private ActivityController<UnitySdkActivity> controller;
    private UnitySdkActivity activity;

    /**
     * Messages are cleared before the activity is built, so anything it reports while starting
     * stays in the list.
     */
    private void start() {
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnitySdkActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Every test calls start, so controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    // The stand-in's test hooks, out of a script's reach.
    private static void store(String hook, String item) {
        // Reflection resolves the hook by its name and one String parameter at run time, so a
        // wrong name fails the test only when it runs.
        ReflectionHelpers.callStaticMethod(BillingClient.class, hook, ReflectionHelpers.ClassParameter.from(String.class, item));
    }

    private static void pay(String item) {
        UnitySdkFacade.callPayment(item);
        // Runs the main-thread work that callPayment queued before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> payments() {
        List<String> payments = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            if (message.startsWith("Main Camera OnPayment ")) {
                payments.add(message);
            }
        }
        return payments;
    }

    private int vip() {
        // Expected to be 0 until a buy_vip sale completes, then 1.
        return DatabaseHelper.getVipList(activity).get(0).getCount();
    }

    @Test
    public void unpaidStoreFailsEachPurchase() {
        start();
        pay("gem_pack");
        pay("buy_vip");
        assertEquals(Arrays.asList("Main Camera OnPayment -1,gem_pack", "Main Camera OnPayment -1,buy_vip"), payments());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, vip());
    }

    @Test
    public void saleEndsThroughActivityResultAndCancelTellsNothing() {
        start();
        store("sellForTest", "buy_vip");
        store("sellForTest", "gem_pack");
        pay("buy_vip");
        // A sold item gets no answer until the purchase screen returns.
        assertEquals(0, payments().size());
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Main Camera OnPayment 1,buy_vip"), payments());
        assertEquals(1, vip());

        pay("gem_pack");
        screen = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel with no data adds no OnPayment message, so the count stays at one.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, payments().size());
    }

    @Test
    public void ownedItemIsReportedAtStart() {
        store("ownForTest", "gem_pack");
        start();
        assertEquals(Arrays.asList("Main Camera OnPayment 1,gem_pack"), payments());
        assertEquals(0, vip());
    }
}
