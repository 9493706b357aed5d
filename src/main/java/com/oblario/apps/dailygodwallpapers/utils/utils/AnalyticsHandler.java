/*
 * Sends one Analytics event through AppMain's static tracker, which must already be set, then logs
 * the values, exactly like the AnalyticsHandler one package up.
 */
package com.oblario.apps.dailygodwallpapers.utils.utils;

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
        // The log line joins the values with commas, e.g. "a,b,c".
        Log.e("ANALYTICS", category + "," + action + "," + label);
    }
}
