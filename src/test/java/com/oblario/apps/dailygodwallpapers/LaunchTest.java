/*
 * Robolectric tests of the launch screens. Without checkDb set, ActivitySplash shows the welcome
 * text, starts its static MediaPlayer, sets checkDb and opens home only after work that needs real
 * time. With checkDb already set, it hides the welcome and opens home after 500 ms of main-looper
 * time. ActivitySplash1 prints image links to standard output, which the test captures and checks
 * for count and order.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.View;

import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.activities.ActivitySplash;
import com.oblario.apps.dailygodwallpapers.activities.ActivitySplash1;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchWelcomesWithTheConchThenOpensHome() throws Exception {
        // Every media source is reported as 600 ms long with no preparation delay, so the player
        // has a known duration and can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcomeText).getVisibility());
        assertTrue(ActivitySplash.mMediaPlayer.isPlaying());
        // checkDb is already true at creation, before home has been started.
        assertTrue(Pref.getBoolean("checkDb", Phone.app()));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Polls for up to 15 s of real time while advancing the main looper. If home never starts,
        // getNextStartedActivity returns null and the next line throws.
        Phone.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linkListPrintsSortedByTheNumberInTheFileName() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures output with autoflush; the finally block restores the console even when create
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(ActivitySplash1.class).create();
        } finally {
            System.setOut(console);
        }

        // Expects 154 whitespace-separated links in numeric order of their file numbers. For
        // example, 199 sorts before 1035, though as strings "1035" would sort first.
        String[] links = printed.toString().trim().split("\\s+");
        assertEquals(154, links.length);
        assertTrue(links[0].endsWith("/199.jpg"));
        assertTrue(links[links.length - 1].endsWith("/1035.jpg"));
        for (int i = 1; i < links.length; i++) {
            assertTrue(number(links[i - 1]) < number(links[i]));
        }
    }

    private static int number(String link) {
        // Keeps the digits before the final extension, so ".../199.jpg" gives 199; a link with no
        // such digits throws NumberFormatException.
        return Integer.parseInt(link.replaceAll(".*/(\\d+)\\.\\w+$", "$1"));
    }

    @Test
    public void laterLaunchGoesToHomeAfterHalfASecond() {
        Pref.setBoolean("checkDb", true, Phone.app());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        assertEquals(View.GONE, splash.findViewById(R.id.welcomeText).getVisibility());
        // No intent at 400 ms, then home at 500 ms, which pins the delay to between those two
        // times.
        shadowMainLooper().idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(ActivityHome.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
