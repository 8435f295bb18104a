package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A field the store asks for with an order (for example the car colour at curbside). scope says
 * at which step it is asked, validationRegex what a valid value looks like.
 */
@Parcel
public class BasketCustomField {
    private long id;
    private String label;
    private String value;
    private String scope;
    private String validationRegex;
    private boolean required;

    /**
     * The wrapper builds the object with this constructor and then calls each setter, so both must
     * stay.
     */
    public BasketCustomField() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Sent through a parcel as an int, 1 for true and 0 for false.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }
}
