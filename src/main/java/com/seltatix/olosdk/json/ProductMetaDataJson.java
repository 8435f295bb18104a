package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One {key, value} metadata entry of a product, category or modifier option.
 */
public class ProductMetaDataJson {
    public String key;
    public String value;

    /**
     * Both keys are required.
     */
    public ProductMetaDataJson(JSONObject data) throws JSONException {
        // Both keys are read with getString, which throws when either is missing. A partial entry
        // rejects the whole object.
        this.key = data.getString("key");
        this.value = data.getString("value");
    }

    public ProductMetaData toProductMetaData() {
        return new ProductMetaData(this.key, this.value);
    }
}
