/*
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base).
 * Why: Google Play services cannot run here.
 * What it does: answers SUCCESS, because the services the code asks for (location, maps) are all
 * provided by stand-ins that run here (location comes from Android's LocationManager).
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always SUCCESS, unlike the real check of the device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
