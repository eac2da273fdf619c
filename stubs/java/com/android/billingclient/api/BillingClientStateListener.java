/*
 * Stand-in for Google Play billing's connection listener (the members BillingManager calls).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
