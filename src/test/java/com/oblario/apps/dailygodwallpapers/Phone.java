package com.oblario.apps.dailygodwallpapers;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** What the phone does around the app in tests: permissions, layout, waiting. */
final class Phone {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Home as the user sees it after tapping Allow on both storage permissions, if asked. */
    static ActivityHome home() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        allow(home);
        layout(home);
        return home;
    }

    /** Taps Allow on the permissions the screen last asked for; returns that request, or null. */
    static ShadowActivity.PermissionsRequest allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        return request;
    }

    static void layout(Activity activity) {
        shadowMainLooper().idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lets background work (a download, a splash wait) run until done, or 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowMainLooper().idleFor(java.time.Duration.ofMillis(50));
        }
    }
}
