/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics 16.x).
 * Why: firebase-analytics of the support-library era is not served, and Firebase's servers cannot
 * be reached here.
 * What it does: logEvent writes the event and its parameters to the Android log (tag
 * "FirebaseAnalytics") instead of sending it.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored; every call shares one instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }
}
