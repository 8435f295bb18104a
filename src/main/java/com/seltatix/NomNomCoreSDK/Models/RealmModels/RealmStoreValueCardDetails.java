/*
 * Holds a store value card detail record as eight string fields that Realm can persist, with no
 * conversion to or from a model class. The realmGet$/realmSet$ accessors come from the Realm proxy
 * interface, and here they only touch the fields.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmStoreValueCardDetailsRealmProxyInterface;

public class RealmStoreValueCardDetails extends RealmObject implements RealmStoreValueCardDetailsRealmProxyInterface {

    /**
     * The fields are package-private, so other classes in this package can assign them directly.
     * code has a realmGet$ accessor, but this class defines no method that writes it.
     */
    String code;
    String label;
    String value;
    String category;
    String detail;
    String extra;
    String reference;
    String note;
    
    // constructor

    public RealmStoreValueCardDetails() {
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    /**
     * Setters store null and empty strings as given; no value is checked.
     */
    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$detail(String detail) {
        this.detail = detail;
    }

    @Override
    public String realmGet$detail() {
        return detail;
    }

    @Override
    public void realmSet$extra(String extra) {
        this.extra = extra;
    }

    @Override
    public String realmGet$extra() {
        return extra;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public String realmGet$note() {
        return note;
    }


}
