// Stand-in for Firebase Cloud Messaging's service (the served one is AndroidX-based). A message is
// delivered as the service's intent; its extras become the message data.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Delivers the intent's extras as a message; an intent without extras delivers nothing. */
    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        RemoteMessage.Builder builder = new RemoteMessage.Builder(getPackageName());
        for (String key : extras.keySet()) {
            builder.addData(key, String.valueOf(extras.get(key)));
        }
        onMessageReceived(builder.build());
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
