/*
 * Runs in-app purchases over a Google Play BillingClient held in static fields, so init must run
 * before buy and the whole app shares one client. init builds the client with a purchases listener
 * and connects; when setup succeeds, owned in-app items are recorded and reported as restored. buy
 * remembers the product id and launches the purchase flow, whose outcome reaches the purchases
 * listener: each bought item is recorded and reported, while a cancel or failure is reported with
 * the remembered id. release ends the connection and clears the client.
 */
package com.tornera.android.IAB;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.tornera.android.db.DatabaseHelper;
import com.tornera.android.db.entity.CounterDb;

import java.util.List;

/**
 * Sells in-app items through Google Play billing and tells the PaymentListener each outcome.
 */
public class BillingManager {
    private static final String VIP_ITEM = "buy_vip";

    private static Activity mActivity;
    private static PaymentListener mListener;
    private static BillingClient mBillingClient;
    /**
     * Only the latest id passed to buy; used for cancel and failure, whose callback has no
     * purchase to name.
     */
    private static String mProductId;

    // The iab key is the app's licence key from the config; purchases are not checked against it here.
    public static void init(Activity activity, PaymentListener listener, String iabKey) {
        mActivity = activity;
        mListener = listener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // OK with a null purchase list falls to the last branch and is reported as a
                // failure.
                if (responseCode == BillingResponse.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Recorded before the listener is told, so the VIP row is saved by the
                        // time onPaymentSuccess runs.
                        recordVip(purchase.getSku());
                        mListener.onPaymentSuccess(purchase.getSku());
                    }
                } else if (responseCode == BillingResponse.USER_CANCELED) {
                    mListener.onPaymentCancelled(mProductId);
                } else {
                    mListener.onPaymentFailed(mProductId);
                }
            }
        }).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any other setup result skips the restore pass.
                if (responseCode != BillingResponse.OK) {
                    return;
                }
                // Items the player already owns are reported as restored.
                for (Purchase purchase : mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
                    recordVip(purchase.getSku());
                    mListener.onPaymentRestored(purchase.getSku());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void buy(String productId) {
        mProductId = productId;
        mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setSku(productId).build());
    }

    public static void buyVip() {
        buy(VIP_ITEM);
    }

    // A purchase screen's result comes back through the game activity's onActivityResult.
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The null check makes this a no-op before init and after release.
        if (mBillingClient != null) {
            mBillingClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void release() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    // The VIP table's single row counts 1 once the player has bought VIP.
    private static void recordVip(String productId) {
        if (VIP_ITEM.equals(productId)) {
            // Takes the first row of the list from DatabaseHelper, so that list must not be empty
            // here.
            CounterDb vip = DatabaseHelper.getVipList(mActivity).get(0);
            vip.setCount(1);
            DatabaseHelper.saveVip(mActivity, vip);
        }
    }
}
