package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * When a modifier can be chosen: always, or now within the startDate..endDate window.
 */
@Parcel
public class ProductModifierAvailability {
    public boolean always;
    public String description;
    /**
     * startDate and endDate stay strings; this class neither parses them nor derives now or always
     * from them.
     */
    public String endDate;
    public boolean now;
    public String startDate;

    public ProductModifierAvailability() {
    }

    public ProductModifierAvailability(boolean always, String description, String endDate, boolean now, String startDate) {
        this.always = always;
        this.description = description;
        this.endDate = endDate;
        this.now = now;
        this.startDate = startDate;
    }
}
