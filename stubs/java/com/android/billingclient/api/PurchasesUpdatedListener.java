/*
 * Stand-in for Google Play billing's purchase listener: a flow's outcome, with the purchases on OK.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
