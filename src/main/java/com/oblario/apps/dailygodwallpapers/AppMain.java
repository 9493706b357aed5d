/*
 * Application subclass that sets up process-wide services once at startup. It applies the saved or
 * device language to resources, builds the Analytics tracker on first use, starts Crashlytics
 * tagged with the device's Android ID, and creates one interstitial ad that activities read
 * through the static field. The interstitial's ad unit comes from resources unless preferences
 * hold a longer stored id. changeInterstitialAds repeats that choice when the shared ad is
 * replaced. Listeners on each interstitial reload it after it is closed or the user leaves the
 * app, and they report each ad event to analytics.
 */
package com.oblario.apps.dailygodwallpapers;

import android.app.Application;
import android.content.res.Configuration;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class AppMain extends Application {

    /**
     * Interstitial shared by all activities, created in onCreate and replaced by
     * changeInterstitialAds. Android runs onCreate before any activity starts, so activities find
     * it non-null.
     */
    public  static InterstitialAd mInterstitialAd;
    /**
     * Assigned first in onCreate, so getInstance returns this application to any caller after
     * startup.
     */
    private static AppMain sInstance;



    public static Tracker mTracker;
    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
       // Runs before the tracker and ads are set up, so the resource lookups below already use the
       // chosen locale.
       setLanguage();
        mTracker = getDefaultTracker();
        // Crashlytics is started through Fabric before logUser attaches the user identifier to it.
        Fabric.with(this, new Crashlytics());
        logUser();

        mInterstitialAd = new InterstitialAd(AppMain.this);
        // A stored ad unit id replaces the bundled one when it looks valid
        String iAdUnit  = getResources().getString(R.string.interstitial_ad_id);
        // A stored value of 10 characters or fewer keeps the bundled resource id. For example, an
        // 11-character stored value replaces it.
        if(Pref.getString("com.oblario.apps.dailygodwallpapers.I_AD_UNIT",getApplicationContext()).length() > 10)
            iAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.I_AD_UNIT",getApplicationContext());
        mInterstitialAd.setAdUnitId(iAdUnit);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Listeners are attached after the first load request is made on the same instance.
        setAdListeners(mInterstitialAd);

    }

    private void logUser() {
        Crashlytics.setUserIdentifier(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Synchronized lazy creation: the first call builds the tracker from the analytics XML config,
     * and later calls return the cached one.
     */
    synchronized public Tracker getDefaultTracker(){
        if (mTracker==null) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            mTracker = analytics.newTracker(R.xml.analytics);
        }

        return mTracker;
    }

    private void setLanguage() {
        // With no saved language, the locale is rebuilt from the device language code alone, so
        // any region part is dropped. Otherwise the saved code is used. Both branches set the JVM
        // default and update the base resources configuration.
        if (Pref.getString("appLanguage", getApplicationContext()).equals("")) {
            Locale myLocale = new Locale(Locale.getDefault().getLanguage());
            Locale.setDefault(myLocale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale myLocale = new Locale(Pref.getString("appLanguage", getApplicationContext()));
            Locale.setDefault(myLocale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }



    public static synchronized AppMain getInstance() {
        return sInstance;
    }

    /**
     * Discards the shared interstitial and builds a new one with a freshly chosen ad unit, so a
     * newly stored id takes effect. Callers that read AppMain.mInterstitialAd afterwards get the
     * new instance.
     */
    public void changeInterstitialAds(){
        mInterstitialAd = new InterstitialAd(AppMain.this);
        String iAdUnit  = getResources().getString(R.string.interstitial_ad_id);
        if(Pref.getString("com.oblario.apps.dailygodwallpapers.I_AD_UNIT",getApplicationContext()).length() > 10)
            iAdUnit = Pref.getString("com.oblario.apps.dailygodwallpapers.I_AD_UNIT",getApplicationContext());
        mInterstitialAd.setAdUnitId(iAdUnit);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        setAdListeners(mInterstitialAd);
    }
    /**
     * The parameter shadows the static field, so each listener reloads the instance it was
     * attached to, even after the field is reassigned.
     */
    private void setAdListeners(InterstitialAd mInterstitialAd) {
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once, so a new request is made right after
                // closing to have the next ad ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                AnalyticsHandler.sendAnalytics("I Ad Closed","","");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                AnalyticsHandler.sendAnalytics("I Ad Left Application","","");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AnalyticsHandler.sendAnalytics("I Ad Opened","","");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsHandler.sendAnalytics("I Ad Loaded","","");

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The error code is appended without a separator. For example, code 3 yields the
                // action "I Ad Failed to Load3".
                AnalyticsHandler.sendAnalytics("I Ad Failed to Load"+i,"","");
            }
        });
    }
}
