/*
 * Receives Firebase messages, takes the "payload" text and the "n" identifier from the data map,
 * and shows them as a system notification that opens SplashActivity when tapped. Every message,
 * even one with no text, also queues DataDownloadService work through a callback posted to
 * TaskRunner. On Android O and later the notification channel is created again before each
 * notification. All notifications use id 0, so a new one replaces the one still showing.
 */
package com.seltatix.apps.NomNomStock.GCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.Managers.DataDownloadService;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Splash.SplashActivity;

import java.util.Map;

public class PushNotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage != null) {
            String payload;
            String notificationId;

            Map<String, String> data = remoteMessage.getData();
            payload = data.get("payload");
            timber.log.Timber.d(payload + "     Notification: " + remoteMessage);
            // A missing or null "n" becomes an empty string, so the notificationId extra on the
            // tap intent is never null.
            if (!data.containsKey("n") || data.get("n") == null) {
                notificationId = "";
            } else {
                notificationId = data.get("n");
            }
            showNotification(payload, notificationId);

        }
    }

    /**
     * The DataDownloadService callback is posted before the empty-message check, so a message
     * without a payload still starts a data refresh and only skips the visible notification.
     */
    private void showNotification(String message, final String notificationId) {
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // Work is enqueued only after NomNomApplication.onCreate has set the singleton.
                // Job id 0 and an empty Intent mean DataDownloadService gets none of the message's
                // data.
                if (NomNomApplication.getInstance() != null)
                    JobIntentService.enqueueWork(NomNomApplication.getInstance(), DataDownloadService.class, 0, new Intent());
            }
        });
        if (message == null || message.isEmpty()) return;

        // On API 26 and later a notification whose channel does not exist is not shown, so the
        // channel is ensured here before building.
        createNotificationChannel(this);
        Intent newIntent = new Intent(this, SplashActivity.class);
        newIntent.putExtra("isPushNotification", true);
        newIntent.putExtra("notificationId", notificationId);
        // If SplashActivity is already at the top of the task, it receives the intent through
        // onNewIntent instead of a new instance being created.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_ONE_SHOT means each new notification reuses the same
        // PendingIntent slot, with its extras replaced, and its tap works once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Small icon, title, text, auto-cancel, sound and tap action
        NotificationCompat.Builder notificationCompatBuilder =
                new NotificationCompat.Builder(this, getString(R.string.notificationChannel)).setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle((CharSequence) getString(R.string.notificationTitle)).setContentText(message).setAutoCancel
                        (true).setSound(notificationSound)
                        .setContentIntent(contentIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(message);

        notificationCompatBuilder.setStyle(style);
        notificationCompatBuilder.setColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means each push overwrites the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationCompatBuilder.build());
    }

    private void createNotificationChannel(Context context) {
        // NotificationChannel exists only from API 26. Older versions skip this, and the builder's
        // channel id has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notificationChannel);
            String description = getString(R.string.notificationChannelDescription);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id and its display name come from the same string resource. It must
            // match the id given to the builder in showNotification.
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.notificationChannel), name, importance);
            mChannel.setDescription(description);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

}
