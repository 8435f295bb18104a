package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * An option chosen for a product of a placed order.
 */
@Parcel
public class OrderChoice {
    public String name;
    public int quantity;

    /**
     * OrderChoice$$Parcelable.read builds instances through this constructor.
     */
    public OrderChoice() {
    }

    public OrderChoice(String name, int quantity) {
        this.name = name;
        this.quantity = quantity;
    }
}
