package com.seltatix.NomNomCoreSDK.Models;

import java.util.List;

import org.parceler.Parcel;

/**
 * An option chosen for a basket product; indent is its nesting depth under the product.
 */
@Parcel
public class BasketChoice {
    public long basketChoiceId;
    public long optionId;
    public String name;
    public int quantity;
    public double cost;
    public int metric;
    public int indent;
    public List<CustomChoiceField> customFields;

    public BasketChoice() {
    }
}
