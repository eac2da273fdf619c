/*
 * Stand-in for Google Play billing's purchase record (only its item id) and the owned-items answer.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public static class PurchasesResult {
        private final List<Purchase> mPurchases;

        PurchasesResult(List<Purchase> purchases) {
            mPurchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
