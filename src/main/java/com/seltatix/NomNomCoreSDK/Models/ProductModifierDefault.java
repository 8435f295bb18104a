/*
 * Holds one default that a product sets on a modifier: the modifier's name, the modifier to
 * affect, and an int value. It has plain getters and setters, and a full constructor beside the
 * empty one.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A default quantity that a product sets on one of its modifiers.
 */
@Parcel
public class ProductModifierDefault {
    private String modifierName;
    private String modifierToAffect;
    /**
     * Any int is accepted; no range is checked here.
     */
    private int val;

    /**
     * Parceler builds the object through this no-argument constructor. It leaves both names null
     * and val 0.
     */
    public ProductModifierDefault() {
    }

    public ProductModifierDefault(String modifierName, String modifierToAffect, int val) {
        this.modifierName = modifierName;
        this.modifierToAffect = modifierToAffect;
        this.val = val;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public String getModifierToAffect() {
        return modifierToAffect;
    }

    public void setModifierToAffect(String modifierToAffect) {
        this.modifierToAffect = modifierToAffect;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
