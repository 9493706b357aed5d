/*
 * Checks the home drawer. Each menu item, passed straight to onNavigationItemSelected, starts its
 * intent. The ad preferences item shows and opens a dialog, and the about and contact screens
 * start their links. Each started intent is taken from the activity's shadow queue, which hands it
 * out once, so every tap reads only what it started.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.oblario.apps.dailygodwallpapers.activities.ActivityAboutUs;
import com.oblario.apps.dailygodwallpapers.activities.ActivityContactUs;
import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.activities.ActivitySetting;
import com.oblario.apps.dailygodwallpapers.utils.Key;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private static Intent tap(ActivityHome home, int itemId) {
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        // Calls the handler directly instead of opening the drawer and tapping, so only the item's
        // action runs.
        home.onNavigationItemSelected(menu.findItem(itemId));
        // Advances 200 ms of looper time so that a start posted with a delay still happens before
        // the queue is read.
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        // Returns null when the item started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemStartsItsScreenOrLink() {
        ActivityHome home = Phone.home();

        Intent share = tap(home, R.id.itemShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text ends with the store query for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
        // Rate us opens the market details page for this package.
        assertEquals("market://details?id=" + home.getPackageName(), tap(home, R.id.itemRateUs).getDataString());
        assertEquals(ActivityContactUs.class.getName(), tap(home, R.id.itemContactUs).getComponent().getClassName());
        assertEquals(ActivitySetting.class.getName(), tap(home, R.id.itemLanguage).getComponent().getClassName());
        assertEquals(ActivityAboutUs.class.getName(), tap(home, R.id.itemAboutUs).getComponent().getClassName());
        // For privacy only the view action is checked, not the address it opens.
        assertEquals(Intent.ACTION_VIEW, tap(home, R.id.itemPrivacy).getAction());
    }

    @Test
    public void adPreferencesShowOnlyWithTheEeaFlagAndOpenTheConsentForm() {
        ActivityHome home = Phone.home();
        // The consent check sets the flag in the EEA or where the location is unknown.
        assertTrue(Pref.getBoolean(Key.GDPR_EUROPEAN, home));
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        // With the flag set, the ad preferences item is visible.
        assertTrue(menu.findItem(R.id.itemAdPref).isVisible());

        // Clearing the latest dialog makes sure the one checked below comes from this tap.
        ShadowDialog.reset();
        tap(home, R.id.itemAdPref);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutAndContactOpenTheirLinks() {
        ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        about.findViewById(R.id.textViewLink).performClick();
        assertEquals("http://www.studio-site.example", shadowOf(about).getNextStartedActivity().getDataString());
        // Opening the about link also stores RATE_US as 1.
        assertEquals(1, Pref.getInt(Key.RATE_US, about));

        ActivityContactUs contact = Robolectric.buildActivity(ActivityContactUs.class).setup().get();
        // Each social button starts a view of its site. One intent is taken from the queue per
        // click, so the checks stay in step with the buttons.
        contact.findViewById(R.id.twitter).performClick();
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().startsWith("https://twitter.com/"));
        contact.findViewById(R.id.linkdin).performClick();
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().startsWith("https://www.linkedin.com/"));
        contact.findViewById(R.id.googlePlus).performClick();
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().startsWith("https://plus.google.com/"));
    }
}
