package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.Discount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A discount applied to a basket (its "discounts" entries).
 */
public class DiscountResponse {
    public String type;
    public String description;
    public double amount;

    /**
     * "amount" is required; type and description stay null when absent.
     */
    public DiscountResponse(JSONObject data) throws JSONException {
        // A missing amount throws, so a discount is never built with a default amount of 0.
        this.amount = data.getDouble("amount");
        if (!data.isNull("type")) {
            this.type = data.getString("type");
        }
        if (!data.isNull("description")) {
            this.description = data.getString("description");
        }
    }

    public Discount toDiscount() {
        Discount discount = new Discount();
        discount.type = this.type;
        discount.description = this.description;
        // Type and description may be null here when the reply left them out.
        discount.amount = this.amount;
        return discount;
    }
}
