package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import io.realm.RealmObject;
import io.realm.RealmBasketCustomFieldRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted copy of a BasketCustomField, with a customerId added on top.
 */
public class RealmBasketCustomField extends RealmObject implements RealmBasketCustomFieldRealmProxyInterface {
    private String label;
    private String scope;
    private String validationRegex;
    private String value;

    private boolean required;

    private long fieldId;
    @PrimaryKey
    private long customerId;

    public RealmBasketCustomField() {
    }

    /**
     * customerId is filled from AppUtils.randomNumber on every construction, so two copies of the
     * same field get different customerId values.
     */
    public RealmBasketCustomField(final BasketCustomField field) {
        setCustomerId(AppUtils.randomNumber());
        // The overloaded setters are told apart only by argument type: b(long) stores fieldId,
        // b(String) stores scope, a(boolean) stores required, a(String) stores label.
        b(field.getId());
        a(field.isRequired());
        a(field.getLabel());
        b(field.getScope());
        c(field.getValidationRegex());
        d(field.getValue());
    }

    /**
     * customerId is not copied back; BasketCustomField receives only id, required, label, scope,
     * validationRegex and value.
     */
    public BasketCustomField toBasketCustomField() {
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
        return i();
    }

    public boolean isRequired() {
        return j();
    }

    public String getLabel() {
        return k();
    }

    public String getScope() {
        return l();
    }

    public String getValidationRegex() {
        return m();
    }

    public String getValue() {
        return n();
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    @Override
    public void a(String str) {
        label = str;
    }

    @Override
    public void a(boolean flag) {
        required = flag;
    }

    @Override
    public void b(long id) {
        fieldId = id;
    }

    @Override
    public void b(String str) {
        scope = str;
    }

    @Override
    public void c(String str) {
        validationRegex = str;
    }

    @Override
    public void d(String str) {
        value = str;
    }

    @Override
    public long h() {
        return customerId;
    }

    @Override
    public long i() {
        return fieldId;
    }

    @Override
    public boolean j() {
        return required;
    }

    @Override
    public String k() {
        return label;
    }

    @Override
    public String l() {
        return scope;
    }

    @Override
    public String m() {
        return validationRegex;
    }

    @Override
    public String n() {
        return value;
    }
}
