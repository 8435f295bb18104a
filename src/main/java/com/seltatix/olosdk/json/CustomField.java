package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom field of a basket or order (curbside car, delivery notes...) with the value the user
 * gave. Its scope is Olo's "qualificationcriteria", the order type the field applies to.
 */
public class CustomField {
    public long id;
    public boolean required;
    public String label;
    public String scope;
    public String validationRegex;
    public String value;

    /**
     * Arguments follow the field order; scope holds the order-type criterion that toJson sends as
     * "qualificationcriteria".
     */
    public CustomField(long id, boolean required, String label, String scope, String validationRegex, String value) {
        this.id = id;
        this.required = required;
        this.label = label;
        this.scope = scope;
        this.validationRegex = validationRegex;
        this.value = value;
    }

    /**
     * "id" is required; every other key is optional and leaves false or null when absent.
     */
    public CustomField(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        if (!data.isNull("required")) {
            this.required = data.getBoolean("required");
        }
        if (!data.isNull("label")) {
            this.label = data.getString("label");
        }
        if (!data.isNull("qualificationcriteria")) {
            // The scope is read from "qualificationcriteria" and written back under the same key,
            // so the field round-trips unchanged.
            this.scope = data.getString("qualificationcriteria");
        }
        if (!data.isNull("validationregex")) {
            this.validationRegex = data.getString("validationregex");
        }
        if (!data.isNull("value")) {
            this.value = data.getString("value");
        }
    }

    /**
     * Sends the whole field, so the basket returns it complete; null values are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // id and required are always sent; required is false when it was absent in the reply.
        json.put("id", this.id);
        json.put("required", this.required);
        json.put("label", this.label);
        json.put("qualificationcriteria", this.scope);
        json.put("validationregex", this.validationRegex);
        // An unset value is left out, so the field goes to the server with no "value" key.
        json.put("value", this.value);
        return json;
    }

    public BasketCustomField toBasketCustomField() {
        BasketCustomField field = new BasketCustomField();
        field.setId(this.id);
        field.setRequired(this.required);
        field.setLabel(this.label);
        field.setScope(this.scope);
        field.setValidationRegex(this.validationRegex);
        field.setValue(this.value);
        return field;
    }
}
