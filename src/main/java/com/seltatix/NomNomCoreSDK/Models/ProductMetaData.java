/*
 * Holds one key/value pair that can be built from JSON, where the value comes from the "value"
 * field. It compares and hashes by both strings, treating two nulls as equal.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ProductMetaData {
    public String key;
    public String val;

    public ProductMetaData() {}

    /**
     * getString throws JSONException when "key" or "value" is absent, so both fields are required.
     */
    public ProductMetaData(JSONObject json) throws JSONException {
        this.key = json.getString("key");
        this.val = json.getString("value");
    }

    public ProductMetaData(String key, String val) {
        this.key = key;
        this.val = val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductMetaData that = (ProductMetaData) o;

        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return val != null ? val.equals(that.val) : that.val == null;

    }

    @Override
    public int hashCode() {
        // Computes 31 times the key hash plus the val hash, using 0 for null, so equal pairs
        // always hash alike.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (val != null ? val.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProductMetaData ( " + key + ", " + val + " )";
    }

}
