/*
 * Stand-in for com.google.android.gms.location.LocationRequest (play-services-location).
 * Why: the fused location provider needs Google Play services, which cannot run here; the
 * stand-in ReactiveLocationProvider serves locations from Android's LocationManager instead.
 * What it does: holds the priority and the expiry time (elapsed-realtime millis) of a request.
 */
package com.google.android.gms.location;

import android.os.SystemClock;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long expirationTime = Long.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        expirationTime = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        if (expirationTime < 0) {
            expirationTime = 0;
        }
        return this;
    }

    /** Elapsed-realtime millis after which the request ends. */
    public long getExpirationTime() {
        return expirationTime;
    }
}
