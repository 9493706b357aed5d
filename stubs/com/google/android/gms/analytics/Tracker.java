// Stand-in for Google Analytics: a tracker that keeps the hits sent through it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> params) {
        hits.add(new HashMap<>(params));
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
