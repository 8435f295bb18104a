package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a basket validation: the basket id and the totals the order would have. A failed
 * validation comes back as an error instead.
 */
public class ValidationResult {
    public String basketId;
    public double subtotal;
    public double tax;
    public double total;

    /**
     * "basketid" is required; the totals are 0 when absent or null.
     */
    public ValidationResult(JSONObject data) throws JSONException {
        // Required: a reply without "basketid" throws instead of giving a null id.
        this.basketId = data.getString("basketid");
        // Each total stays 0 when absent, which cannot be told apart from a real 0.
        if (!data.isNull("subtotal")) {
            this.subtotal = data.getDouble("subtotal");
        }
        if (!data.isNull("tax")) {
            this.tax = data.getDouble("tax");
        }
        if (!data.isNull("total")) {
            this.total = data.getDouble("total");
        }
    }
}
