package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * The value entered for one custom field of a basket choice.
 */
@Parcel
public class CustomChoiceField {
    public long fieldId;
    public String value;

    /**
     * Parceler needs this no-argument constructor to rebuild the field from a parcel.
     */
    public CustomChoiceField() {
    }
}
