/*
 * Sends one Analytics event through AppMain's static tracker, which must already be set, then logs
 * the three values.
 */
package com.oblario.apps.dailygodwallpapers.utils;

import android.util.Log;

import com.oblario.apps.dailygodwallpapers.AppMain;
import com.google.android.gms.analytics.HitBuilders;

public class AnalyticsHandler {
    public static void sendAnalytics(String category, String action, String label) {
        AppMain.mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
        // Values are comma-joined, so "B Ad Opened" with empty action and label logs "B Ad
        // Opened,,".
        Log.e("ANALYTICS", category + "," + action + "," + label);
    }
}
