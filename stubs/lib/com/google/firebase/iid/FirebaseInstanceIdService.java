/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid 17.x; removed in
 * the served 19.x).
 * Why: firebase-iid of the support-library era is not served, and no token refresh can come from
 * Firebase's servers here.
 * What it does: a Service; starting it stands for a token refresh and calls onTokenRefresh, as
 * the real service does on the INSTANCE_ID_EVENT.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start calls this; the stored token stays unchanged.
        onTokenRefresh();
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
