package com.tornera.android.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * The dialog that holds the start, exit, EULA and full-screen ads.
 */
public class AdDialog extends Dialog {

    public AdDialog(Activity activity) {
        super(activity);
    }

    /**
     * Shows the number in the dialog's title (the ads dialog keeps its title bar).
     */
    public void setDownloadCoins(int downloadCoins) {
        // The title shows plain digits, so 25 shows as "25".
        setTitle(String.valueOf(downloadCoins));
    }
}
