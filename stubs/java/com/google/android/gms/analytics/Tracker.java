/*
 * Stand-in for a Google Analytics tracker: each hit sent is kept and printed as one line.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    /** Every hit sent by any tracker, as printed. */
    public static final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<>(hit);
        fields.put("screen", screenName);
        String line = "analytics " + trackingId + " " + fields;
        hits.add(line);
        System.out.println(line);
    }
}
