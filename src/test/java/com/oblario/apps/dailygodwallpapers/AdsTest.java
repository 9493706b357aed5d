/*
 * Checks ad unit handling through ActivityHome and AppMain. Remote config choices are stored in
 * Pref, AppMain builds its interstitial from the stored unit, and an opening screen shows a loaded
 * interstitial. The consent form and analytics write to Pref, the tracker and the log. The tests
 * keep no state of their own; they read what the app leaves in AppMain's static fields, the
 * preference store and Robolectric's shadows.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.oblario.apps.dailygodwallpapers.activities.ActivityContactUs;
import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Key;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Returns the categories of every tracker hit in the order they were sent, so the checks can
     * see which ad events happened and in what sequence.
     */
    private static List<String> categories() {
        return AppMain.mTracker.getHits().stream().map(hit -> hit.get("category")).toList();
    }

    @Test
    public void remoteConfigPicksAWeightedAdUnitPairAndSwitchesTheInterstitial() {
        Phone.home();

        String interstitial = Pref.getString(Key.I_AD_UNIT, Phone.app());
        String banner = Pref.getString(Key.B_AD_UNIT, Phone.app());
        // Either of the two weighted units may be drawn, so both are accepted.
        assertTrue(interstitial, List.of("ca-app-pub-0000000000000000/2000000001",
                "ca-app-pub-0000000000000000/3000000001").contains(interstitial));
        // Units are stored as a pair: replacing the final 1 of the interstitial unit with 2 gives
        // the banner unit.
        assertEquals(interstitial.replaceAll("1$", "2"), banner);
        assertEquals(interstitial, AppMain.mInterstitialAd.getAdUnitId());
        assertTrue(categories().stream().anyMatch(c -> c.startsWith("Ad Unit : ")));
    }

    @Test
    public void safeCaseStoresTheFlatAdUnits() throws Exception {
        ActivityHome home = Phone.home();
        // safeCase is looked up by reflection and made accessible so it can run on its own against
        // the default remote config instance.
        Method safeCase = ActivityHome.class.getDeclaredMethod("safeCase", FirebaseRemoteConfig.class);
        safeCase.setAccessible(true);

        safeCase.invoke(home, FirebaseRemoteConfig.getInstance());

        assertEquals("ca-app-pub-0000000000000000/4000000001", Pref.getString(Key.I_AD_UNIT, home));
        assertEquals("ca-app-pub-0000000000000000/4000000002", Pref.getString(Key.B_AD_UNIT, home));
    }

    @Test
    public void onlyAStoredUnitLongerThanTenCharactersReplacesTheBundledOne() {
        // This value is exactly ten characters long, so it is ignored and the bundled unit from
        // R.string.interstitial_ad_id stays.
        Pref.setString(Key.I_AD_UNIT, "0123456789", Phone.app());
        AppMain.getInstance().changeInterstitialAds();
        assertEquals(Phone.app().getString(R.string.interstitial_ad_id), AppMain.mInterstitialAd.getAdUnitId());

        // At fourteen characters this value passes the length check and becomes the interstitial
        // unit.
        Pref.setString(Key.I_AD_UNIT, "ca-app-pub-1/2", Phone.app());
        Pref.setString(Key.B_AD_UNIT, "ca-app-pub-3/4", Phone.app());
        AppMain.getInstance().changeInterstitialAds();
        assertEquals("ca-app-pub-1/2", AppMain.mInterstitialAd.getAdUnitId());
        // A screen built after a banner unit is stored holds an AdView as the first child of its
        // banner parent.
        ActivityContactUs contact = Robolectric.buildActivity(ActivityContactUs.class).setup().get();
        FrameLayout bannerParent = contact.findViewById(R.id.bannerAdParent);
        assertTrue(bannerParent.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aLoadedInterstitialShowsWhenAScreenOpensAndTheNextOneLoads() {
        // Running the queued main-thread work lets the first interstitial finish loading before
        // any screen opens.
        shadowMainLooper().idle();
        assertTrue(AppMain.mInterstitialAd.isLoaded());

        Robolectric.buildActivity(ActivityContactUs.class).setup();

        List<String> categories = categories();
        // Showing the ad when the screen opens has to log Opened before Closed.
        assertTrue(categories.indexOf("I Ad Opened") < categories.indexOf("I Ad Closed"));
        // Closing it loads the next one.
        assertTrue(categories.lastIndexOf("I Ad Loaded") > categories.indexOf("I Ad Closed"));
        assertTrue(AppMain.mInterstitialAd.isLoaded());
    }

    @Test
    public void consentFormWhileUnknownStoresTheChoice() {
        Phone.home();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        // Item 1 of the consent list is the choice that stores NON_PERSONALIZED.
        shadowOf(form).clickOnItem(1);

        assertEquals("NON_PERSONALIZED", Pref.getString(Key.GDPR_AD_PREF, Phone.app()));
        // Clearing the shadow's latest dialog lets the null check below show that, once a choice
        // is stored, the second home start shows no form.
        ShadowAlertDialog.reset();
        Phone.home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void analyticsGoThroughAppMainsTrackerAndTheLog() {
        // The device id is set before AppMain.onCreate runs again, and the check at the end
        // expects it back as the Crashlytics user identifier.
        Settings.Secure.putString(Phone.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6a7b");
        AppMain.getInstance().onCreate();
        AnalyticsHandler.sendAnalytics("category", "action", "label");

        // The last hit is the one just sent. It has to hold exactly the three keys and no other
        // field.
        Map<String, String> hit = AppMain.mTracker.getHits().get(AppMain.mTracker.getHits().size() - 1);
        assertEquals(Map.of("category", "category", "action", "action", "label", "label"), hit);
        // The same event is also logged under the tag ANALYTICS as its three parts joined by
        // commas.
        assertEquals("category,action,label", ShadowLog.getLogsForTag("ANALYTICS").get(
                ShadowLog.getLogsForTag("ANALYTICS").size() - 1).msg);
        assertEquals("5a1b2c3d4e5f6a7b", Crashlytics.getUserIdentifier());
    }
}
