/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common).
 * Why: the Firebase SDKs of the support-library era are not served, and Firebase's servers cannot
 * be reached here; the other Firebase stand-ins use this one for the app's Context.
 * What it does: the real FirebaseApp is set up by a content provider at process start; here
 * getInstance() takes the running Application from android.app.ActivityThread instead.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            Context application;
            try {
                application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
            }
            // No Application yet gives the same exception the real one throws before
            // initialization.
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            instance = new FirebaseApp(application.getApplicationContext());
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
