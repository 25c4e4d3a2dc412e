/*
 * Stand-in for the Google Analytics tracker, which no registry here serves: the analytics server
 * can't be had, so each hit is made from the tracking id, the screen name and the hit's own
 * fields, and logged in place of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        hit.putAll(params);
        // The hit is only logged here; the library sends it to the analytics server.
        Log.i("Tracker", "hit " + hit);
    }
}
