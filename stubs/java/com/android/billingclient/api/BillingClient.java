/*
 * Stand-in for Google Play billing's client (the billing library 1.x calls). It answers unpaid: nothing
 * is owned and the store sells nothing, so a purchase flow fails at once; only a test's own call
 * (sellForTest, ownForTest: package-private, so out of a script's reach; tests call them by
 * reflection) changes that, until the connection ends. An item on sale opens the purchase
 * screen for result on the caller's activity; its result comes back through that activity's
 * onActivityResult, which hands it to onActivityResult here (the library's own proxy activity's part).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final int REQUEST_PURCHASE = 0xB111;
    private static final Set<String> sOnSale = new HashSet<>();
    private static final Set<String> sOwned = new HashSet<>();

    private final PurchasesUpdatedListener mListener;
    private String mPendingSku;

    /** For tests only: the store sells this item until the connection ends. */
    static void sellForTest(String sku) {
        sOnSale.add(sku);
    }

    /** For tests only: the player owns this item until the connection ends. */
    static void ownForTest(String sku) {
        sOwned.add(sku);
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the calling thread. The library reports setup later, after binding
        // the billing service.
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    /**
     * skuType is ignored here. The library returns only purchases of the asked type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (String sku : sOwned) {
            owned.add(new Purchase(sku));
        }
        return new Purchase.PurchasesResult(owned);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!sOnSale.contains(params.getSku())) {
            mListener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null);
            return BillingResponse.ITEM_UNAVAILABLE;
        }
        mPendingSku = params.getSku();
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("productId", mPendingSku), REQUEST_PURCHASE);
        return BillingResponse.OK;
    }

    /** The purchase screen's result: RESULT_CANCELED, or RESULT_OK with the store's RESPONSE_CODE. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE || mPendingSku == null) {
            return false;
        }
        String sku = mPendingSku;
        mPendingSku = null;
        int code = resultCode == Activity.RESULT_CANCELED ? BillingResponse.USER_CANCELED
                : data == null ? BillingResponse.ERROR : data.getIntExtra("RESPONSE_CODE", BillingResponse.ERROR);
        mListener.onPurchasesUpdated(code, code == BillingResponse.OK
                ? Collections.singletonList(new Purchase(sku)) : null);
        return true;
    }

    public void endConnection() {
        mPendingSku = null;
        sOnSale.clear();
        sOwned.clear();
    }
}
