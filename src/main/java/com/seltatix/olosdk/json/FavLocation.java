package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's favourite restaurants; vendorId is the restaurant's id.
 */
public class FavLocation {
    public long id;
    public long vendorId;

    /**
     * "vendorid" is required; the entry's own "id" is 0 when absent.
     */
    public FavLocation(JSONObject data) throws JSONException {
        this.vendorId = data.getLong("vendorid");
        // A missing or null id leaves 0; the vendor id must be present or the parse throws.
        if (!data.isNull("id")) {
            this.id = data.getLong("id");
        }
    }
}
