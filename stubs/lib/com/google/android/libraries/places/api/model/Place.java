/*
 * Stand-in for com.google.android.libraries.places.api.model.Place (Places SDK 1.x).
 * Why: the Places SDK of the support-library era is not served (only AndroidX 6.x), and it needs
 * Google's servers, which cannot be reached here.
 * What it does: a place's name, address, position and viewport, made with Place.builder().
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Place {

    /**
     * Only five of the real SDK's fields, and there is no getId, so a requested ID is dropped.
     */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, VIEWPORT
    }

    private final String name;
    private final String address;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    private Place(Builder builder) {
        name = builder.name;
        address = builder.address;
        latLng = builder.latLng;
        viewport = builder.viewport;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + ", address=" + address + ", latLng=" + latLng
                + ", viewport=" + viewport + "}";
    }

    public static final class Builder {
        private String name;
        private String address;
        private LatLng latLng;
        private LatLngBounds viewport;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setViewport(LatLngBounds viewport) {
            this.viewport = viewport;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
