package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reference of an open order of the user, by which the order itself is fetched.
 */
public class OrderRefResponse {
    public String ref;

    public OrderRefResponse(JSONObject data) throws JSONException {
        // The key is "orderref". getString throws when it is missing.
        this.ref = data.getString("orderref");
    }
}
