/*
 * Holds one discount on a basket as public fields, which Discount$$Parcelable reads and sets
 * directly.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A discount applied to a basket.
 */
@Parcel
public class Discount {
    public String type;
    public String description;
    public double amount;

    /**
     * Parceler and Discount$$Parcelable.read build the object through this constructor and then
     * fill in its fields.
     */
    public Discount() {
    }

    public Discount(String type, String description, double amount) {
        this.type = type;
        this.description = description;
        this.amount = amount;
    }
}
