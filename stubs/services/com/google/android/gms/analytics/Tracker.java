/*
 * Stand-in for Google Analytics' Tracker (no reachable registry serves the SDK; the service is
 * gone). Nothing leaves the device: each hit is kept, with the screen name set at the time,
 * and printed so a run shows it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
    private final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();
    private volatile String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
        System.out.println("analytics: " + hit);
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
