/*
 * A Parceler-parcelable pair of a device Location and a map LatLngBounds, each optional, with
 * plain getters and setters.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLngBounds;

import org.parceler.Parcel;

@Parcel
public class LocationBounds {

    private Location location;
    private LatLngBounds latLngBounds;

    /**
     * Leaves both fields null; the parcel reader relies on this constructor and then calls both
     * setters.
     */
    public LocationBounds() {
    }

    public LocationBounds(Location location, LatLngBounds latLngBounds) {
        this.location = location;
        this.latLngBounds = latLngBounds;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

}
