/*
 * Callbacks from RateDialog: onCancelled on cancel, onRated after a nonzero rating.
 */
package com.tornera.android.rate;

public interface RateDialogListener {

    void onCancelled();

    void onRated();

}
