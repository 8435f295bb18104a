/*
 * Stand-in for com.crashlytics.android.Crashlytics (Crashlytics 2.9).
 * Why: Crashlytics is served from no registry here, and its servers cannot be reached.
 * What it does: the kit handed to Fabric.with; logException writes the exception to the Android
 * log (tag "Crashlytics") instead of sending it.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
