/*
 * Posts a daily reminder notification that opens the day-wise wallpaper screen for the current
 * weekday. Two kinds of broadcast arrive here: a boot-completed broadcast, on which setAlarm
 * schedules a repeating daily alarm whose PendingIntent targets this same receiver, and that
 * alarm's own broadcast, on which showNotification builds the notification. A true value in the
 * "_notification" preference suppresses the notification without cancelling the alarm.
 * showNotification uses nameToValue to turn the English weekday name into a resource string for
 * both an intent extra and the text.
 */
package com.oblario.apps.dailygodwallpapers.reciever;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.TaskStackBuilder;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.activities.ActivityGodImageDayWise;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    boolean value = false;
    @Override
    public void onReceive(Context context, Intent intent) {

        //If alarm set after device restart
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            // Alarms do not survive a reboot, so the boot broadcast is where the daily schedule is
            // recreated; any other action, including the alarm itself, falls through to the
            // notification branch.
            setAlarm(context);

        }
        //Show a notification
        else {

            //If value is true then cancel notification
            if(!Pref.getBoolean("_notification",context)) {
                showNotification(context);
            }
        }
    }

    /**
     * Set the alarm
     * @param context context from which alarm is to be set
     */
    private void setAlarm(Context context) {

        AnalyticsHandler.sendAnalytics(
                "NOTIFICATION RECEIVER",
                "NOTIFICATION SET AFTER BOOT",
                "DONE"
        );

        Intent myIntent = new Intent(context, AlarmReceiver.class);
        // Request code 0 with no flags gives the same PendingIntent identity on every boot, so
        // AlarmManager replaces an earlier alarm for it rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar firingCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        // HOUR is the 12-hour field, so together with AM_PM set to AM the target is 10:00:00
        // today; milliseconds keep their current value.
        firingCal.set(Calendar.HOUR, 10); // At the hour you wanna fire
        firingCal.set(Calendar.MINUTE, 0); // Particular minute
        firingCal.set(Calendar.SECOND, 0); // particular second
        firingCal.set(Calendar.AM_PM, Calendar.AM);

        long intendedTime = firingCal.getTimeInMillis();
        long currentTime = currentCal.getTimeInMillis();

        // Example: booting at 09:30 keeps today's 10:00 as the first trigger, while booting at
        // 15:00 puts it in the past, so the else branch moves it to 10:00 tomorrow; RTC repeats it
        // daily without waking the device.
        if (intendedTime >= currentTime) {
            alarmManager.setRepeating(AlarmManager.RTC, intendedTime,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // Set from next day
            firingCal.add(Calendar.DAY_OF_MONTH, 1);
            intendedTime = firingCal.getTimeInMillis();
            alarmManager.setRepeating(AlarmManager.RTC, intendedTime,
                    AlarmManager.INTERVAL_DAY, pendingIntent);


        }
    }

    /**
     * Shows the notification
     *
     * @param context context of activity from where it is called
     */
    private void showNotification(Context context) {

        // Locale.ENGLISH pins the weekday name to English so it matches the case labels in
        // nameToValue whatever the device language.
        SimpleDateFormat sdf_ = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date date = new Date();
        String dayName = sdf_.format(date);

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context.getApplicationContext(), ActivityGodImageDayWise.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent.putExtra("dayName", dayName);
        notificationIntent.putExtra("dayValue", nameToValue(dayName, context));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for the target, so Back from the opened screen leads
        // into the app rather than out of it.
        stackBuilder.addParentStack(ActivityGodImageDayWise.class);

        stackBuilder.addNextIntent(notificationIntent);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so a tap carries the day of the latest notification.
        PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
            notification = new Notification.Builder(context).setContentTitle("Hello")
                    .setContentText("It's " + nameToValue(dayName, context) + ", Change wallpaper?")
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true).setSmallIcon(R.drawable.app_icon_small)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon)).build();


        // The fixed id 2 makes each day's notification replace the previous one instead of
        // stacking.
        mNotifyMgr.notify(2, notification);

        Calendar calendar = Calendar.getInstance();

        AnalyticsHandler.sendAnalytics(
                "NOTIFICATION RECEIVER",
                "DAY : "+dayName,
                "SHOW TIME : "+calendar.getTimeInMillis()
        );

    }

    /**
     * converts name to value
     *
     * @param day     the day name to be converted
     * @param context context of activity from where it is called
     * @return converted value
     */
    private String nameToValue(String day, Context context) {
        final String sunday, monday, tuesday, wednesday, thursday, friday, saturday;

        sunday = context.getString(R.string.daySunday);
        monday = context.getString(R.string.dayMonday);
        tuesday = context.getString(R.string.dayTuesday);
        wednesday = context.getString(R.string.dayWednesday);
        thursday = context.getString(R.string.dayThursday);
        friday = context.getString(R.string.dayFriday);
        saturday = context.getString(R.string.daySaturday);

        // Only the seven English names from the "EEEE" format match; any other input falls to the
        // default and yields the Sunday string.
        switch (day) {
            case "Sunday":
                return sunday;

            case "Monday":
                return monday;

            case "Tuesday":
                return tuesday;

            case "Wednesday":
                return wednesday;

            case "Thursday":
                return thursday;

            case "Friday":
                return friday;

            case "Saturday":
                return saturday;

            default:
                return sunday;
        }
    }
}
