/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging 17.x).
 * Why: firebase-messaging of the support-library era is not served, and no message can come from
 * Firebase's servers here.
 * What it does: a started Service; each Intent it is started with is one incoming message, made
 * into a RemoteMessage from the Intent's extras and handed to onMessageReceived, as the real
 * service does for a delivered message. So a test (or `adb`-style start) delivers a push by
 * starting the service with the data keys as extras.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Runs on the main thread, unlike the real service, which uses a worker thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
