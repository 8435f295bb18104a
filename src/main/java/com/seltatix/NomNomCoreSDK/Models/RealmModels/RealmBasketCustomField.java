/*
 * Stores a basket custom field in Realm and converts it back. The converting constructor copies a
 * BasketCustomField into the persisted fields, and toBasketCustomField copies them into a new
 * BasketCustomField. A round trip keeps the id, required flag, label, scope, validation regex and
 * value. customerId is never taken from the source and never handed back: it serves only as the
 * Realm primary key and is filled by the converting constructor.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import io.realm.RealmObject;
import io.realm.RealmBasketCustomFieldRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RealmBasketCustomField extends RealmObject implements RealmBasketCustomFieldRealmProxyInterface {
    private String label;
    private String scope;
    private String validationRegex;
    private String value;

    private boolean required;

    /**
     * Holds BasketCustomField.getId(); it is separate from the primary key, so nothing here stops
     * two stored rows from sharing a fieldId.
     */
    private long fieldId;
    /**
     * Primary key. Only the converting constructor fills it, so an object built with the
     * no-argument constructor keeps 0 until setCustomerId is called.
     */
    @PrimaryKey
    private long customerId;

    /**
     * No-argument constructor for Realm; every field stays at its default.
     */
    public RealmBasketCustomField() {
    }

    public RealmBasketCustomField(final BasketCustomField field) {
        // The key comes from AppUtils.randomNumber(), not from field.getId(), so the key does not
        // depend on the field's own id.
        setCustomerId(AppUtils.randomNumber());
        realmSet$fieldId(field.getId());
        realmSet$required(field.isRequired());
        realmSet$label(field.getLabel());
        realmSet$scope(field.getScope());
        realmSet$validationRegex(field.getValidationRegex());
        realmSet$value(field.getValue());
    }

    public BasketCustomField toBasketCustomField() {
        // Each call builds a fresh BasketCustomField that has no link to the Realm row; customerId
        // has no counterpart on it and is dropped.
        BasketCustomField field = new BasketCustomField();
        field.setId(getFieldId());
        field.setRequired(isRequired());
        field.setLabel(getLabel());
        field.setScope(getScope());
        field.setValidationRegex(getValidationRegex());
        field.setValue(getValue());
        return field;
    }

    public long getFieldId() {
        return realmGet$fieldId();
    }

    public boolean isRequired() {
        return realmGet$required();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getScope() {
        return realmGet$scope();
    }

    public String getValidationRegex() {
        return realmGet$validationRegex();
    }

    public String getValue() {
        return realmGet$value();
    }

    /**
     * Writes the key field directly rather than through a realmSet$ accessor like the other
     * values.
     */
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    @Override
    public void realmSet$label(String str) {
        label = str;
    }

    @Override
    public void realmSet$required(boolean flag) {
        required = flag;
    }

    @Override
    public void realmSet$fieldId(long id) {
        fieldId = id;
    }

    @Override
    public void realmSet$scope(String str) {
        scope = str;
    }

    @Override
    public void realmSet$validationRegex(String str) {
        validationRegex = str;
    }

    @Override
    public void realmSet$value(String str) {
        value = str;
    }

    @Override
    public long realmGet$customerId() {
        return customerId;
    }

    @Override
    public long realmGet$fieldId() {
        return fieldId;
    }

    @Override
    public boolean realmGet$required() {
        return required;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$scope() {
        return scope;
    }

    @Override
    public String realmGet$validationRegex() {
        return validationRegex;
    }

    @Override
    public String realmGet$value() {
        return value;
    }
}
