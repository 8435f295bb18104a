/*
 * Reads one custom field definition from a JSON object; every key, including the validation regex
 * and qualification criteria, is required, so a missing one makes the constructor throw
 * JSONException.
 */
package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFieldJson {
    public long id;
    public String label;
    public boolean required;
    public String validationRegex;
    public String qualificationCriteria;

    public CustomFieldJson(JSONObject data) throws JSONException {
        id = data.getLong("id");
        label = data.getString("label");
        required = data.getBoolean("required");
        validationRegex = data.getString("validationregex");
        qualificationCriteria = data.getString("qualificationcriteria");
    }
}
