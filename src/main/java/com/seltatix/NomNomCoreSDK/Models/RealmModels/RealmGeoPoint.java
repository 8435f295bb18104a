/*
 * Stores a named geographic point as a Realm object, with latitude and longitude as doubles. Only
 * latitude and longitude have write accessors; name has a read accessor only.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class RealmGeoPoint extends RealmObject {
    private String name;
    private double latitude;
    private double longitude;

    /**
     * Public no-argument constructor that Realm uses to create instances; all fields start at
     * their defaults.
     */
    public RealmGeoPoint() {
    }

    public String readName() {
        return name;
    }
    public void writeLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double readLatitude() {
        return latitude;
    }
    public void writeLongitude(double longitude) {
        this.longitude = longitude;
    }
    public double readLongitude() {
        return longitude;
    }
}
