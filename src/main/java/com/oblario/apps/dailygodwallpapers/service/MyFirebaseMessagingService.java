/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * reads the notification body and data keys, downloads optional icon and banner images through
 * getBitmapfromUrl, then routes to updateNotification when an "updateVersion" key is present and
 * to sendNotification otherwise. Both builders keep their result in the shared notificationBuilder
 * field and take notification ids from the "noId" preference counter, which they read, advance and
 * write back. handleIntent sees delivered intents first and rebuilds a RemoteMessage from their
 * extras, so onMessageReceived runs instead of the library's default handling.
 */
package com.oblario.apps.dailygodwallpapers.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.activities.ActivityHome;
import com.oblario.apps.dailygodwallpapers.common.ComonClass;
import com.oblario.apps.dailygodwallpapers.utils.AnalyticsHandler;
import com.oblario.apps.dailygodwallpapers.utils.Pref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Shared by both notification builders; each call overwrites it before building, so it carries
     * nothing from one message to the next.
     */
    NotificationCompat.Builder notificationBuilder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            handleNow();
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e("Notification", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            if (remoteMessage.getNotification().getBody() != null) {
                String message = remoteMessage.getNotification().getBody();
                // Bodies of two characters or fewer produce no notification. Missing data keys
                // come back as null: null image URLs make getBitmapfromUrl return null, and a null
                // destination or update URL selects the defaults in the helpers.
                if (message.length() > 2) {
                    String imageUrl = remoteMessage.getData().get("iurl");

                    String bannerUrl = remoteMessage.getData().get("burl");

                    // Both downloads finish before the notification is built, so a slow image host
                    // delays it; a failed download only drops that image.
                    Bitmap icon = getBitmapfromUrl(imageUrl);
                    Bitmap banner = getBitmapfromUrl(bannerUrl);

                    String destination = remoteMessage.getData().get("dest");

                    String updateVersion = remoteMessage.getData().get("updateVersion");
                    String updateUrl = remoteMessage.getData().get("updateUrl");

                    // The mere presence of "updateVersion" decides the type; the version
                    // comparison that may suppress the prompt happens inside updateNotification.
                    if (updateVersion != null) {
                        updateNotification(message, updateVersion, updateUrl);
                        AnalyticsHandler.sendAnalytics(
                                "Notification-App Update", "", ""
                        );
                    } else {
                        sendNotification(message, icon, banner, destination);

                        AnalyticsHandler.sendAnalytics(
                                "Notification-Normal", "", ""
                        );
                    }
                }
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle title of message
     * @param icon         icon
     * @param banner       banner
     * @param destination  link or screen opened when the notification is tapped
     */
    private void sendNotification(final String messageTitle, Bitmap icon, Bitmap banner, String destination) {

        Intent intent;
        Class activity = ActivityHome.class;
        // Store links open in whatever handles the URL, other links containing "http" go to Chrome
        // when it is installed, and anything else, including a null destination, opens
        // ActivityHome with CLEAR_TOP.
        if (destination != null) {
            if (destination.contains("play.google.com/store")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(destination));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if (destination.contains("http")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(destination));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isPackageInstalled("com.android.chrome", this.getPackageManager()))
                    intent.setPackage("com.android.chrome");
            }else{
                intent = new Intent(this, activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else{
            intent = new Intent(this, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // FLAG_ONE_SHOT makes this PendingIntent usable once; the request code is the "noId"
        // counter plus one, the id this notification is about to get.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Pref.getInt("noId", getApplicationContext()) + 1, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The four branches: no images gives plain expandable text; icon only adds it as the large
        // icon; banner only shows it as a big picture; both show the banner expanded with the icon
        // as the large icon.
        if(icon==null&&banner==null) {
                notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.drawable.app_icon_small)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageTitle))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        }else if(banner==null){
            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.app_icon_small)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageTitle))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

        }else if(icon==null){
            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.app_icon_small)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageTitle)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(banner))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

        }else {
                notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.app_icon_small)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageTitle)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(banner))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Ids run 0 to 198: a stored 5 gives id 6, a stored 198 gives 199, which wraps to 0, so
        // after 199 notifications an id is reused and replaces whatever still shows under it.
        int notificationId = Pref.getInt("noId", getApplicationContext()) + 1;
        if (notificationId >= 199) {
            notificationId = 0;
        }
        Pref.setInt("noId", notificationId, getApplicationContext());


        notificationManager.notify(notificationId, notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build());
    }


    private void updateNotification(final String messageTitle, final String versionName, String updateUrl) {


        // Starts as true; only a comparison that finds the installed version equal or newer turns
        // it off.
        boolean showNotification = true;

        PackageInfo pInfo = null;
        try {
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version=pInfo.versionName;
            // Versions compare part by part, so installed 1.10 is newer than 1.2.1 and installed 2.0
            // shows the prompt for 2.1.
            if(ComonClass.compareVersions(version, versionName)>=0){
                showNotification=false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only a missing package info aborts. Any other failure, such as a null version, leaves
            // showNotification true.
            return;
        }catch (Exception e){

        }

        Intent intent;

        // The update URL is saved before the decision to show, so it is stored even when the
        // installed version is already current.
        if (updateUrl != null) {
            Pref.setString("com.oblario.apps.dailygodwallpapers.UPDATE_URL", updateUrl, getApplicationContext());

            if (updateUrl.contains("play.google.com/store")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isPackageInstalled("com.android.chrome", this.getPackageManager()))
                    intent.setPackage("com.android.chrome");
            }
        } else {
            // Without an update URL the intent opens this app's own listing through the market:
            // scheme.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, Pref.getInt("noId", getApplicationContext()) + 1, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (messageTitle != null) {
            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.app_icon_small)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageTitle))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        } else {

            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.app_icon_small)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("You are using an old version!")
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        }

        // Like the URL, the advertised version is stored whatever showNotification says.
        Pref.setString("com.oblario.apps.dailygodwallpapers.LATEST_VERSION", versionName, getApplicationContext());

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationId = Pref.getInt("noId", getApplicationContext()) + 1;
        if (notificationId >= 199) {
            notificationId = 0;
        }
        // The counter advances only when a notification is posted, so a suppressed prompt uses up
        // no id.
        if (showNotification) {
            Pref.setInt("noId", notificationId, getApplicationContext());
            notificationManager.notify(notificationId, notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build());
        }
    }


    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }


    /**
     * Downloads and decodes the image on the calling thread. Any exception, including a null or
     * malformed URL or a network error, returns null, which callers treat as no image;
     * decodeStream can also return null for data that is not an image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    @Override
    public void handleIntent(Intent intent) {

        try {
            if (intent.getExtras() != null) {
                RemoteMessage.Builder builder = new RemoteMessage.Builder("MyFirebaseMessagingService");
                for (String key : intent.getExtras().keySet()) {
                    // Each extra becomes a string data entry; a null extra value throws here, and
                    // the catch then hands the intent to the default handling instead.
                    builder.addData(key, intent.getExtras().get(key).toString());
                }
                onMessageReceived(builder.build());
            } else {
                // Intents without extras keep the library's own processing.
                super.handleIntent(intent);
            }
        } catch (Exception e) {
            super.handleIntent(intent);
        }
    }

    /**
     * Reports whether the package manager knows the named package, turning the not-found exception
     * into false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
