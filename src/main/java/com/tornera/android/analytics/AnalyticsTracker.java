/*
 * Sends screen views and events to both Google Analytics and Firebase Analytics, tagging each with
 * the app's package name. initTracking must run first; it creates each client once, and
 * trackScreen and sendEvent send the Google Analytics hit and then forward to the Firebase-only
 * trackView and trackEvent.
 */
package com.tornera.android.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static Tracker tracker = null;
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Later calls keep the existing clients; the package name is captured only together with the
     * first tracker.
     */
    public static void initTracking(Context context, String trackingId) {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            tracker = analytics.newTracker(trackingId);
            packageName = context.getPackageName();
        }
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }


    private static String packageName = "";

    /**
     * Firebase-only; does nothing until initTracking has created the client.
     */
    public static void trackView(String view) {
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("view", view);
            bundle.putString("package", "" + packageName);
            firebaseAnalytics.logEvent("trackview", bundle);
        }
    }

    public static void trackEvent(String category, String action) {
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("category", category);
            bundle.putString("action", action);
            bundle.putString("package", "" + packageName);

            firebaseAnalytics.logEvent("track", bundle);
        }
    }

    public static void trackScreen(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        trackView(screenName);
    }

    /**
     * The package name goes into the hit label, so events from different apps can be told apart.
     */
    public static void sendEvent(String category, String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(packageName)
                .build());

        trackEvent(category, action);
    }

}
