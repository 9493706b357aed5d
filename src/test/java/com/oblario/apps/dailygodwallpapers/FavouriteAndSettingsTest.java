/*
 * Drives the favourite hearts on the All and favourites tabs and the settings screen, and checks
 * the results in views, MyDatabase and Pref. A heart tap writes the table, and both lists show the
 * change once the home screen is laid out again. Settings write Pref and the default Locale, and a
 * later AppMain start reads them back.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.activities.ActivitySetting;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FavouriteAndSettingsTest {

    private static int heart(View card) {
        // Identifies the heart image by the drawable resource it was created from, since a
        // Drawable carries no id of its own.
        return shadowOf(((ImageView) card.findViewById(R.id.selectFavuorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartTogglesFavouriteAndBothTabsFollow() {
        ActivityHome home = Phone.home();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Laying out after selecting the favourites tab gives its list and empty text real views
        // to read.
        Phone.layout(home);
        RecyclerView all = home.findViewById(R.id.recyclerviewAll);
        RecyclerView favourites = home.findViewById(R.id.recyclerviewFavuorite);
        View emptyText = home.findViewById(R.id.textViewFavourite);
        // With no favourites, the empty text shows and the first All card has the outline heart.
        assertEquals(View.VISIBLE, emptyText.getVisibility());
        assertEquals(R.drawable.ic_favorite_border, heart(all.getChildAt(0)));

        all.getChildAt(0).findViewById(R.id.selectFavuorite).performClick();
        // A new layout pass rebinds both lists after the write.
        Phone.layout(home);

        List<String> names = HomeTest.texts(all, R.id.textViewAllGodName);
        assertEquals(List.of(names.get(0)), HomeTest.texts(favourites, R.id.textViewFavuoriteGodName));
        // The empty text is hidden as INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, emptyText.getVisibility());
        assertEquals(R.drawable.ic_favorite, heart(all.getChildAt(0)));
        assertEquals(1, new MyDatabase(home).getFavuoriteGod().size());

        // Unfavouriting from the favourites tab also has to reset the heart on the All card.
        favourites.getChildAt(0).findViewById(R.id.selectFavuorite).performClick();
        Phone.layout(home);

        assertEquals(0, favourites.getChildCount());
        assertEquals(View.VISIBLE, emptyText.getVisibility());
        assertEquals(R.drawable.ic_favorite_border, heart(all.getChildAt(0)));
    }

    @Test
    public void heartOfARowNoLongerInTheTableFails() {
        ActivityHome home = Phone.home();
        RecyclerView all = home.findViewById(R.id.recyclerviewAll);
        // Clearing the table under the cards on screen leaves the first card's id with no row, so
        // its toggle reports Failed!.
        new MyDatabase(home).getWritableDatabase().delete("GodImage", null, null);

        all.getChildAt(0).findViewById(R.id.selectFavuorite).performClick();

        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchIsStoredInverted() {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        Switch notifications = settings.findViewById(R.id.switchButton);
        // The switch starts checked while nothing is stored, and one click stores true. The stored
        // value is the opposite of the checked state, as a newly built settings screen shows.
        assertTrue(notifications.isChecked());

        notifications.performClick();

        assertTrue(Pref.getBoolean("_notification", settings));
        assertFalse(Robolectric.buildActivity(ActivitySetting.class).setup().get()
                .<Switch>findViewById(R.id.switchButton).isChecked());
    }

    @Test
    public void choosingHindiSwitchesTheLanguageAndTheLists() {
        ActivityHome home = Phone.home();
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        Spinner languages = settings.findViewById(R.id.spinner);
        // Position 4 is Marathi, and position 1, chosen below, stores "hi".
        assertEquals("Marathi", languages.getItemAtPosition(4));

        languages.setSelection(1);
        // Laying out lets the spinner deliver the new selection to its listener.
        Phone.layout(settings);

        assertEquals("hi", Pref.getString("appLanguage", settings));
        assertEquals("hi", Locale.getDefault().getLanguage());
        // Laying out home again rebinds the All list, which now shows Hindi names.
        Phone.layout(home);
        List<String> names = HomeTest.texts(home.findViewById(R.id.recyclerviewAll), R.id.textViewAllGodName);
        assertTrue(names.toString(), names.containsAll(List.of("शिव", "हनुमान", "गणेश")));

        // The next start applies the stored language.
        Locale.setDefault(Locale.ENGLISH);
        AppMain.getInstance().onCreate();
        assertEquals("hi", Locale.getDefault().getLanguage());
    }
}
