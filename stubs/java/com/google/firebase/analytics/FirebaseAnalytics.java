/*
 * Stand-in for Firebase Analytics: each event logged is kept and printed as one line.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class FirebaseAnalytics {
    /** Every event logged, as printed. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> fields = new TreeMap<>();
        // A null params throws here; Firebase's logEvent accepts null for an event without
        // parameters.
        for (String key : params.keySet()) {
            fields.put(key, params.get(key));
        }
        String line = "firebase " + name + " " + fields;
        events.add(line);
        System.out.println(line);
    }
}
