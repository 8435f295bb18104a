/*
 * Lists store features with display labels. fromLabel maps free text to a feature by comparing
 * normalized, lowercased forms, and returns Unknown when nothing matches.
 */
package com.seltatix.NomNomCoreSDK.events;

import com.seltatix.NomNomUISDK.Utils.PhoneUtils;

public enum StoreFeature {
    MobileApp("Mobile App"),
    Wifi("WiFi"),
    DriveThru("Drive-Thru"),
    Treat("Treat Only"),
    OutdoorSeating("Outdoor Seating"),
    Food("Food & Treat"),
    Breakfast("Breakfast"),
    MobileDeals("Mobile Deals"),
    MobileOrderingRewards("Mobile Ordering & Rewards"),
    Unknown("unknown"),
    Tipping("Tipping");

    public final String label;

    StoreFeature(String label) {
        this.label = label;
    }

    /**
     * The input and each label both pass through PhoneUtils.normalize and then toLowerCase before
     * an exact equals. The first match in declaration order wins; with no match the result is
     * Unknown.
     */
    public static StoreFeature fromLabel(final String label) {
        String normalizedLabel = PhoneUtils.normalize(label).toLowerCase();
        for (StoreFeature type : values()) {
            if (PhoneUtils.normalize(type.label).toLowerCase().equals(normalizedLabel)) {
                return type;
            }
        }
        return Unknown;
    }
}
