package com.tornera.android.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PlayStoreIntents {

    public PlayStoreIntents() {
    }

    public static void openStore(Context context, String appId) {
        Intent intent = createIntent(context, "https://play.google.com/store/apps/details?id=" + appId);
        context.startActivity(intent);
    }

    /**
     * Returns null when no package with that id is installed, after printing the lookup error.
     */
    public static PackageInfo getPackageInfo(Context context, String id) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(id, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static Intent createIntent(Context context, String target) {
        Intent intent = new Intent();
        if (target.trim().startsWith("market://")) {
            PackageInfo googlePlayInfo = getPackageInfo(context, "com.android.vending");
            if (googlePlayInfo != null) {
                intent.setPackage("com.android.vending");
            }

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(target));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (target.indexOf("/") < 0) {
            // Example: a target such as "SHOW_MAIN" has no "/", so it is used as an action name
            // and the intent is sent to this app's own package.
            intent.setAction(target);
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(target));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }
}
