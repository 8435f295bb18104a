package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the "errors" array of a product batch: the product it is about and the reason.
 */
public class BasketError {
    public String productId;
    public String message;

    /**
     * "message" is required; "productid" is optional and stays null when absent.
     */
    public BasketError(JSONObject data) throws JSONException {
        this.message = data.getString("message");
        // isNull is true both for a missing key and for a JSON null.
        if (!data.isNull("productid")) {
            this.productId = data.getString("productid");
        }
    }
}
