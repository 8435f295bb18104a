package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {name, value} attribute, e.g. a gift card's "number" and "pin" on a payment line.
 */
public class NameValuePair {
    public String name;
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A null name or value drops that key, since JSONObject.put removes a key on null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", this.name);
        json.put("value", this.value);
        return json;
    }
}
