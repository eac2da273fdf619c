/*
 * Static factories that build the app's start, ads, exit, EULA and plain dialogs and return them
 * unshown, so the caller must call show(). Each one except the plain dialog wraps an AdDialog,
 * drops the title bar, inflates a fixed layout and attaches the one listener it is given to that
 * layout's buttons. Because a single listener serves several buttons, it has to tell the clicks
 * apart by view id.
 */
package com.tornera.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.tornera.android.R;
import com.tornera.android.dialog.AdDialog;

public class AdDialogs {

    public static Dialog createStartDialog(final Activity activity, View.OnClickListener clickListener) {
        Dialog dialog = new AdDialog(activity);
        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added, so the title is dropped first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_start);

        // findViewById returns null when the layout lacks an id, and the NullPointerException that
        // follows is printed. The dialog is still returned, with any later buttons in this block
        // left unwired.
        try {
            dialog.findViewById(R.id.start_ad).setOnClickListener(clickListener);
            dialog.findViewById(R.id.start_ad_close).setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static Dialog createAdsDialog(final Activity activity, View.OnClickListener clickListener) {
        Dialog dialog = new AdDialog(activity);
        dialog.setContentView(R.layout.dialog_ads);
        // Touches outside the window do not dismiss this dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createExitDialog(final Activity activity, View.OnClickListener clickListener) {
        Dialog dialog = new AdDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_exit);

        try {
            dialog.findViewById(R.id.exit_ad).setOnClickListener(clickListener);
            dialog.findViewById(R.id.exit_ad_exit_app).setOnClickListener(clickListener);
            dialog.findViewById(R.id.exit_ad_close).setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public static Dialog createEulaDialog(final Activity activity, android.view.View.OnClickListener clickListener) {
        Dialog dialog = new AdDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_eula_web);
        // Neither the back key nor an outside touch closes this dialog, so it stays until code
        // dismisses it, for example from the accept listener.
        dialog.setCancelable(false);

        try {
            dialog.findViewById(R.id.eula_accept).setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public static Dialog createPlainDialog(final Activity activity, View.OnClickListener clickListener) {
        // This one is a bare Dialog with no content view set, so the caller supplies a layout
        // after it returns.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
