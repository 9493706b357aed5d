/*
 * Robolectric tests of the daily reminder and of push messages. Phone.home() and a BOOT_COMPLETED
 * broadcast schedule a repeating 10:00 alarm aimed at AlarmReceiver, which posts a reminder naming
 * today unless Key.NOTIFICATION is true. Pushes run through a fresh MyFirebaseMessagingService;
 * depending on their extras they open a link, open home, or store update info for home's update
 * dialog. The helpers read posted notifications and the next alarm from shadows of the system
 * services.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oblario.apps.dailygodwallpapers.activities.ActivityGodImageDayWise;
import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.reciever.AlarmReceiver;
import com.oblario.apps.dailygodwallpapers.service.MyFirebaseMessagingService;
import com.oblario.apps.dailygodwallpapers.utils.Key;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm() {
        // Peeking leaves the alarm scheduled, so calling this twice in one test sees the same
        // alarm.
        return shadowOf((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static void push(Intent message) {
        // Builds and creates a new service for each push, then hands it the intent through one
        // start command (flags 0, start id 1).
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void homeSetsADailyTenOClockAlarmThatRemindsOfToday() throws Exception {
        Phone.home();
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger must lie in the future, so setup after 10:00 must have scheduled the next
        // day's 10:00.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        // Sending the alarm's PendingIntent delivers its broadcast; the idle lets the receiver
        // post the reminder.
        alarm.operation.send();
        shadowMainLooper().idle();

        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        Notification reminder = notifications().get(0);
        // On a Tuesday, for example, this reads "It's Tuesday, Change wallpaper?".
        assertEquals("It's " + today + ", Change wallpaper?", text(reminder));
        Intent[] opens = shadowOf(reminder.contentIntent).getSavedIntents();
        // When a PendingIntent holds several activity intents, the last one is the screen shown on
        // top.
        Intent open = opens[opens.length - 1];
        assertEquals(ActivityGodImageDayWise.class.getName(), open.getComponent().getClassName());
        assertEquals(today, open.getStringExtra("dayName"));
    }

    @Test
    public void noReminderWhenNotificationsAreOff() {
        // true here means notifications are turned off.
        Pref.setBoolean(Key.NOTIFICATION, true, Phone.app());

        Phone.app().sendBroadcast(new Intent(Phone.app(), AlarmReceiver.class));
        shadowMainLooper().idle();

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        // An implicit broadcast with the boot action reaches the receivers that the manifest
        // registers for it.
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowMainLooper().idle();

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm().getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());
        // Boot only reschedules the alarm; it posts nothing.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushMessageBecomesANotificationOpeningItsLink() {
        push(new Intent().putExtra("gcm.notification.body", "New Diwali wallpapers")
                .putExtra("dest", "https://example.org/diwali"));

        Notification notification = notifications().get(0);
        assertEquals("New Diwali wallpapers", text(notification));
        // The dest extra becomes the data URI of the tap intent.
        assertEquals("https://example.org/diwali", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void eachPlainPushNotificationOpensHomeWhenTapped() throws Exception {
        push(new Intent().putExtra("gcm.notification.body", "Happy Monday"));
        push(new Intent().putExtra("gcm.notification.body", "Happy Tuesday"));

        // Two notifications rather than one replacing the other, so each plain push must use its
        // own id or tag.
        assertEquals(2, notifications().size());
        for (Notification notification : notifications()) {
            // getNextStartedActivity removes the intent it returns, so each loop pass checks only
            // the intent its own notification started.
            notification.contentIntent.send();
            assertEquals(ActivityHome.class.getName(),
                    shadowOf((Application) Phone.app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void updateMessageNotifiesOnlyOfANewerVersion() {
        // Installed is 1.0: versions compare part by part, so 0.11 is older and 2 is newer.
        for (String older : new String[]{"0.9", "0.11"}) {
            push(new Intent().putExtra("gcm.notification.body", "Please update")
                    .putExtra("updateVersion", older).putExtra("updateUrl", "https://example.org/old"));
            assertTrue(notifications().isEmpty());
            // An older version is still stored as latest, though it posts nothing.
            assertEquals(older, Pref.getString(Key.LATEST_VERSION, Phone.app()));
        }

        push(new Intent().putExtra("gcm.notification.body", "Please update")
                .putExtra("updateVersion", "2").putExtra("updateUrl", "https://example.org/new"));

        // A newer version posts the body and stores both the version and the URL, which home's
        // Update dialog reads.
        assertEquals("Please update", text(notifications().get(0)));
        assertEquals("2", Pref.getString(Key.LATEST_VERSION, Phone.app()));
        assertEquals("https://example.org/new", Pref.getString(Key.UPDATE_URL, Phone.app()));
    }
}
