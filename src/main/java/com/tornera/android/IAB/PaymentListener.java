package com.tornera.android.IAB;

/**
 * Told the outcome of each in-app purchase, by product key.
 */
public interface PaymentListener {
    void onPaymentSuccess(String productKey);

    void onPaymentRestored(String productKey);

    /**
     * Cancel and failure carry the last product asked for.
     */
    void onPaymentCancelled(String productKey);

    void onPaymentFailed(String productKey);
}
