/*
 * Exercises MyDatabase on the rows it seeds from its asset: lookups by day, insert by id, the
 * favourite toggle and the offline flag. JUnit builds a new instance and Robolectric a new
 * application for each test. So every test starts from the seed, and the edits made in one never
 * reach another.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final MyDatabase database = new MyDatabase(Phone.app());

    private static List<String> names(java.util.Collection<ModelDatabase> rows) {
        // Sorted so the comparisons ignore the order in which the query returns rows.
        return rows.stream().map(ModelDatabase::getGodname).sorted().collect(Collectors.toList());
    }

    @Test
    public void seedsEveryGodFromTheAssetWithItsTranslations() {
        Set<ModelDatabase> all = database.getAllGod();

        assertEquals(10, all.size());
        ModelDatabase shiva = all.stream().filter(row -> row.getGodname().equals("Shiva")).findFirst().get();
        assertEquals(List.of("शिव", "சிவன்", "శివుడు", "શિવ", "ಶಿವ", "शिव", "শিব"), List.of(shiva.getGodNameHindi(),
                shiva.getGodNameTamil(), shiva.getGodNameTelugu(), shiva.getGodNameGujarati(),
                shiva.getGodNameKannada(), shiva.getGodNameMarathi(), shiva.getGodNameBengali()));
        // Flags are stored as the strings "0" and "1", and a seeded row starts with both at "0".
        assertEquals("0", shiva.getFavuorite());
        assertEquals("0", shiva.getOffline());
        for (String day : new String[]{"0", "1", "2", "3", "4", "5", "6"}) {
            assertTrue("day " + day, database.getGodByDay(day).size() > 0);
        }
    }

    @Test
    public void byDayMatchesEveryDayAGodHolds() {
        assertEquals(List.of("Hanuman", "Shani"), names(database.getGodByDay("6")));
        // Day ids run from "0" to "6". "7" matches no row and gives an empty collection, not null.
        assertTrue(database.getGodByDay("7").isEmpty());
    }

    @Test
    public void insertTakesANewIdAndRefusesATakenOne() {
        ModelDatabase row = new ModelDatabase();
        row.setId("50");
        row.setDayname("1");
        row.setImage("image");
        row.setThumbnail("thumbnail");
        row.setGodname("Kartikeya");
        row.setGodNameHindi("कार्तिकेय");
        row.setGodNameTamil("முருகன்");
        row.setGodNameTelugu("కార్తికేయ");
        row.setGodNameGujarati("કાર્તિકેય");
        row.setGodNameKannada("ಕಾರ್ತಿಕೇಯ");
        row.setGodNameMarathi("कार्तिकेय");
        row.setGodNameBengali("কার্তিকেয়");

        // The result is compared as a float with zero tolerance. The new row keeps its given id
        // 50, and inserting the same id again returns -1.
        assertEquals(50f, database.insertDatabase(row), 0f);
        assertEquals(-1f, database.insertDatabase(row), 0f);
        assertEquals(List.of("Kartikeya", "Shiva"), names(database.getGodByDay("1")));
    }

    @Test
    public void favouriteTogglesAndFailsForAnUnknownId() {
        // Id 2 is Shiva. The first call marks it, the second unmarks it, and an id with no row
        // returns FAILED.
        assertEquals("FAVOURITE_SUCCESS", database.setFavuorite(2));
        assertEquals(List.of("Shiva"), names(database.getFavuoriteGod()));
        assertEquals("UNFAVOURITE_SUCCESS", database.setFavuorite(2));
        assertTrue(database.getFavuoriteGod().isEmpty());
        assertEquals("FAILED", database.setFavuorite(999));
    }

    @Test
    public void offlineIsSetAndReadPerIdAndNullForAnUnknownOne() {
        // setOffline returns "1" when the id has a row and "0" when it has none. getOffline gives
        // null for a missing id.
        assertEquals("0", database.getOffline("3"));
        assertEquals("1", database.setOffline(3, "1"));
        assertEquals("1", database.getOffline("3"));
        assertEquals("0", database.setOffline(999, "1"));
        assertNull(database.getOffline("999"));
    }
}
