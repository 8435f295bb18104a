/*
 * Stand-in for com.facebook.FacebookSdk (facebook-core 4.x).
 * Why: Facebook's servers cannot be reached here, and the real SDK needs an app id and its own
 * activities, so sign-in and app events are stood in for.
 * What it does: remembers that sdkInitialize was called.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    /**
     * Unlike the real SDK, reads no application id from the manifest.
     */
    public static synchronized void sdkInitialize(Context applicationContext) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
