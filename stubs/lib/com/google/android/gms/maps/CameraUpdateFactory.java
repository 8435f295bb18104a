/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps).
 * Why: play-services-maps is not served in a support-library era version, and the real map cannot
 * run here (it needs Google Play services).
 * What it does: makes the CameraUpdates the code asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Works before any map exists, unlike the real factory, which throws until maps are
     * initialized.
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null, 0, 0, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom, 0f, 0f), null, 0, 0, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, bounds, width, height, padding);
    }
}
