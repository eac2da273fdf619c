/*
 * Shows a rating dialog and handles its two buttons. buildDialog saves the activity, listener,
 * dialog and rating bar in static fields that the click handlers read, so each call replaces the
 * previous dialog's state. Cancel reports onCancelled and closes the dialog. OK with a zero rating
 * only shows a prompt; a rating below 4 closes with a thank-you toast, and 4 or more closes and
 * opens this app's store page, both reporting onRated.
 */
package com.tornera.android.rate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tornera.android.R;

public class RateDialog {

    private static RateDialogListener listener;
    private static ProperRatingBar ratingBar;
    private static Dialog dialog;
    private static Activity activity;

    public static Dialog buildDialog(Activity activity, RateDialogListener listener) {
        RateDialog.listener = listener;
        RateDialog.activity = activity;

        dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, so it comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        ratingBar = dialog.findViewById(R.id.ratingBar);
        // If a button id is missing, the error is printed and the dialog is returned with any
        // remaining handler not attached.
        try {
            dialog.findViewById(R.id.rating_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RateDialog.listener != null) {
                        RateDialog.listener.onCancelled();
                    }
                    dialog.cancel();
                }
            });
            dialog.findViewById(R.id.rating_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener or no rating bar the OK button does nothing and the dialog
                    // stays open.
                    if (RateDialog.listener != null && ratingBar != null) {
                        // if rating is 0, display message
                        if (ratingBar.getRating() == 0) {
                            Toast.makeText(RateDialog.activity, RateDialog.activity.getString(R.string.toast_show), Toast.LENGTH_SHORT).show();
                        } else {
                            // submitting
                            if (ratingBar.getRating() < 4) {//if value< 4, will not go to google play
                                // Example: a rating of 3.5 ends here with the thank-you toast,
                                // while 4 takes the store branch.
                                dialog.cancel();
                                Toast.makeText(RateDialog.activity, RateDialog.activity.getString(R.string.thx_rating), Toast.LENGTH_SHORT).show();
                                RateDialog.listener.onRated();
                            } else {// will go to google play
                                dialog.cancel();
                                PlayStoreIntents.openStore(RateDialog.activity, RateDialog.activity.getPackageName());
                                RateDialog.listener.onRated();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }


}
