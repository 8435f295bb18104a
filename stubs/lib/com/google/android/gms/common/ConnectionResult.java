/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (play-services-basement).
 * Why: Google Play services cannot run here; its availability check is answered by the stand-in
 * GoogleApiAvailability.
 * What it does: the result code the code compares with.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
