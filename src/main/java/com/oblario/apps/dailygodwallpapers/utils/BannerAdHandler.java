/*
 * Attaches a listener to a banner view that reports each ad lifecycle callback as an Analytics
 * event with only a category and empty action and label, and requests a fresh ad whenever the
 * banner's ad is closed.
 */
package com.oblario.apps.dailygodwallpapers.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdHandler {
    public static void setAdListener(final AdView adView, final String activityName) {
        // A null view is ignored, so no listener is attached and nothing is reported.
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A new request is issued on close, so the banner loads another ad once the
                    // opened one is dismissed.
                    adView.loadAd(new AdRequest.Builder().build());
                    AnalyticsHandler.sendAnalytics("B Ad Closed", "", "");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    AnalyticsHandler.sendAnalytics("B Ad Left Application", "", "");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AnalyticsHandler.sendAnalytics("B Ad Opened", "", "");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AnalyticsHandler.sendAnalytics("B Ad Loaded", "", "");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The error code is appended with no space, so code 3 gives the category "B Ad
                    // Failed to Load3".
                    AnalyticsHandler.sendAnalytics("B Ad Failed to Load" + i, "", "");
                }
            });
        }
    }

}
