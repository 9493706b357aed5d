/*
 * Drives the launch flow under Robolectric. The launcher activity is resolved through the package
 * manager and opened with setup. The main looper is then advanced in 100 ms steps until that
 * screen starts another, and the next screen is opened, granted its permissions, laid out and read
 * back. Steps share state only through the Activity that open returns and Robolectric's shadows,
 * so each read has to follow the layout that creates the views it inspects.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app as a phone does after a fresh install: AppMain from the manifest, then the
 * MAIN/LAUNCHER activity, whose first-launch course runs while the clock moves on; the user taps
 * Allow on the storage permissions. Prints what is on screen. Run: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's media stack: a sound plays for its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        System.out.println("Application: " + app.getClass().getName());
        long started = System.currentTimeMillis();
        // setPackage limits resolution to this app's own MAIN/LAUNCHER entries.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match. If the app has no launcher entry, get(0) throws
        // IndexOutOfBoundsException.
        Activity screen = open(launch.setClassName(app, app.getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name));
        TextView welcome = screen.findViewById(R.id.welcomeText);
        System.out.println("  " + (welcome.getVisibility() == View.VISIBLE ? welcome.getText() : "(no welcome)"));
        // The splash keeps its player in a static field, which is read right after setup, before
        // any looper time has passed.
        System.out.println("  conch sound playing: " + ActivitySplash.mMediaPlayer.isPlaying());
        Intent next = null;
        // Each pass sleeps 100 ms of real time and idles the looper for 100 ms of virtual time, so
        // the 15 s wall-clock cap also bounds virtual time. If nothing starts by then, next stays
        // null and open below fails on it.
        while (next == null && System.currentTimeMillis() - started < 15000) {
            Thread.sleep(100);
            shadowMainLooper().idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("  moved on after " + (System.currentTimeMillis() - started) + " ms");
        screen = open(next);
        ShadowActivity.PermissionsRequest request = Phone.allow(screen);
        if (request != null) {
            System.out.println("  asks for " + String.join(", ", request.requestedPermissions) + ": Allow");
        }
        // RecyclerView creates its child views during layout, so without this pass the card reads
        // below would find none.
        Phone.layout(screen);
        System.out.println("  Toolbar: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        RecyclerView days = screen.findViewById(R.id.recyclerviewHome);
        // Only laid-out children are listed, and there can be fewer of them than the adapter has
        // items.
        for (int i = 0; i < days.getChildCount(); i++) {
            System.out.println("    Day card: " + ((TextView) days.getChildAt(i).findViewById(R.id.textViewHomeDay)).getText());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing is reported.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog over it: " + shadowOf(dialog).getTitle());
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // setup runs create, start and resume and makes the window visible before the activity is
        // returned.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        return activity;
    }
}
