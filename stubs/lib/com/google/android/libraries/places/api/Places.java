/*
 * Stand-in for com.google.android.libraries.places.api.Places (Places SDK 1.x).
 * Why: the Places SDK of the support-library era is not served (only AndroidX 6.x), and it needs
 * Google's servers, which cannot be reached here.
 * What it does: remembers that initialize was called (with its key), as the real one does.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    /**
     * The context is not used here, unlike the real SDK.
     */
    public static void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
