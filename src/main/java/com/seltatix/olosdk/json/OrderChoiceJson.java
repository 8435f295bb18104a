/*
 * Wraps one chosen option of an ordered product, read from the required name and quantity keys,
 * and converts it to an OrderChoice with the same two values.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderChoiceJson {
    public int quantity;
    public String name;

    public OrderChoiceJson(JSONObject data) throws JSONException {
        this.name = data.getString("name");
        this.quantity = data.getInt("quantity");
    }

    public OrderChoice toOrderChoice() {
        return new OrderChoice(this.name, this.quantity);
    }
}
