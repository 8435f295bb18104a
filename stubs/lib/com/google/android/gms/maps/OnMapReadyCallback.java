/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps).
 * Why: play-services-maps is not served in a support-library era version, and the real map cannot
 * run here (it needs Google Play services).
 * What it does: the callback SupportMapFragment.getMapAsync hands the stand-in GoogleMap to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
