package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a gift card balance lookup against a billing scheme.
 */
public class LoyaltyBalance {
    public boolean success;
    public String message;
    public double balance;

    /**
     * "success" is required; a missing message or balance leaves null or 0.
     */
    public LoyaltyBalance(JSONObject data) throws JSONException {
        // Required: a reply without "success" throws instead of reading as a failed lookup.
        this.success = data.getBoolean("success");
        if (!data.isNull("message")) {
            this.message = data.getString("message");
        }
        // A balance of 0 cannot be told apart from an absent one.
        if (!data.isNull("balance")) {
            this.balance = data.getDouble("balance");
        }
    }
}
