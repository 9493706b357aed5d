/*
 * Robolectric tests that drive the home screen the way a user would. Most tests get ActivityHome
 * through Phone.home(), which answers Allow to any storage permission request and lays the window
 * out at 1080x1920, so RecyclerView rows exist to read. The tests then check tabs, rows, dialogs,
 * toasts and started intents. Preferences written through Pref before a home() call decide whether
 * the rate and update dialogs appear, so the order of Pref writes and home() calls within a test
 * matters.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.activities.ActivityGodImageDayWise;
import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.utils.Key;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Reads only rows the RecyclerView has already laid out, so the list must be laid out first;
     * before layout getChildCount is 0 and the result is empty.
     */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Looks through every dialog shown so far, not just the latest, but skips dismissed ones, so a
     * dialog closed by a click no longer matches. String.valueOf turns a missing title into "null"
     * instead of throwing. A null result is how tests assert that a dialog did not appear.
     */
    static AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Idling the main looper lets the click handlers and the dismissal finish before the caller
     * reads prefs or started intents. A null dialog fails here with a NullPointerException.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowMainLooper().idle();
    }

    @Test
    public void homeShowsThreeTabsAndStoresTodaysDay() {
        ActivityHome home = Phone.home();

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Catalog", tabs.getTabAt(0).getText());
        assertEquals("All", tabs.getTabAt(1).getText());
        assertEquals("Favourite", tabs.getTabAt(2).getText());
        // The stored day is today's English weekday name, for example "Tuesday", whatever the
        // default locale is.
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()), Pref.getString("day", home));
    }

    @Test
    public void denyingStorageToastsAndClosesHome() {
        // Built without Phone.home so the permission request stays unanswered.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;

        // The result arrives under request code 112 with the first permission granted (0) and the
        // second denied (-1); that single denial is enough to toast and finish.
        home.onRequestPermissionsResult(112, asked, new int[]{0, -1});

        assertEquals("Please grant this permission", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void dayCardOpensThatDaysGodsOnly() {
        ActivityHome home = Phone.home();
        RecyclerView days = home.findViewById(R.id.recyclerviewHome);
        assertEquals(List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"),
                texts(days, R.id.textViewHomeDay));

        // Index 1 is the Tuesday card, by the order asserted just above.
        days.getChildAt(1).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityGodImageDayWise.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tuesday", intent.getStringExtra("dayName"));
        // The day screen is built from the very intent the click started, then laid out so its
        // rows can be read.
        ActivityGodImageDayWise tuesday = Robolectric.buildActivity(ActivityGodImageDayWise.class, intent).setup().get();
        Phone.layout(tuesday);
        assertEquals(List.of("Hanuman", "Ganesha", "Durga"),
                texts(tuesday.findViewById(R.id.recyclerviewDays), R.id.textViewDaysGodName));
    }

    @Test
    public void allTabNamesEveryGodInTheCurrentLanguage() {
        // The default locale is switched to Tamil before home is built, so the names are expected
        // in Tamil script.
        Locale.setDefault(new Locale("ta"));
        ActivityHome home = Phone.home();

        List<String> names = texts(home.findViewById(R.id.recyclerviewAll), R.id.textViewAllGodName);

        // Ten rows in all, four checked by name; on failure the message prints the whole list.
        assertEquals(10, names.size());
        assertTrue(names.toString(), names.containsAll(List.of("சிவன்", "அனுமன்", "விநாயகர்", "சனி")));
    }

    @Test
    public void rateDialogAfterSevenVisitsAndWhatEachButtonStores() {
        // Trace: the count starts at 6, and the first visit raises it to 7 without a dialog; the
        // next visit at 7 shows it. Neutral resets the count to 0, negative sets it to -1, and
        // positive also sets -1 and opens the market: page for the package. A later visit at -1
        // leaves the count at -1.
        Pref.setInt(Key.RATE_US, 6, Phone.app());
        Phone.home();
        assertNull(dialog("Rate App"));
        assertEquals(7, Pref.getInt(Key.RATE_US, Phone.app()));

        Phone.home();
        click(dialog("Rate App"), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, Pref.getInt(Key.RATE_US, Phone.app()));

        Pref.setInt(Key.RATE_US, 7, Phone.app());
        Phone.home();
        click(dialog("Rate App"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-1, Pref.getInt(Key.RATE_US, Phone.app()));

        Pref.setInt(Key.RATE_US, 7, Phone.app());
        ActivityHome home = Phone.home();
        click(dialog("Rate App"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1, Pref.getInt(Key.RATE_US, Phone.app()));
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        Phone.home();
        assertEquals(-1, Pref.getInt(Key.RATE_US, Phone.app()));
    }

    @Test
    public void updateDialogForANewerVersionAtMostOnceAnHour() {
        // Installed is 1.0: versions compare part by part, so 0.11 is older and 2 is newer.
        for (String older : new String[]{"0.9", "0.11"}) {
            // Neither older version stored as latest makes home show an Update dialog.
            Pref.setString(Key.LATEST_VERSION, older, Phone.app());
            Phone.home();
            assertNull(dialog("Update"));
        }

        Pref.setString(Key.LATEST_VERSION, "2", Phone.app());
        Pref.setString(Key.UPDATE_URL, "https://example.org/update", Phone.app());
        ActivityHome home = Phone.home();
        // With version 2 stored, the positive button opens whatever URL is stored under
        // UPDATE_URL.
        click(dialog("Update"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.org/update", shadowOf(home).getNextStartedActivity().getDataString());

        // A second visit straight afterwards shows no Update dialog, even though version 2 is
        // still stored.
        Phone.home();
        assertNull(dialog("Update"));
    }
}
