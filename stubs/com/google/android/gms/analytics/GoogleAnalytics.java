// Stand-in for Google Analytics (play-services-analytics isn't served for the Support Library).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** configResId is the tracker's XML configuration; nothing here sends hits anywhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
