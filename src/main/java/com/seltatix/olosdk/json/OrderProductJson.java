/*
 * Parses one product line of a placed order, together with its chosen options, and converts it to
 * a core OrderProduct. The name, quantity, totalcost and specialinstructions keys are required and
 * throw JSONException when missing; choices is optional.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class OrderProductJson {
    public int quantity;
    public String specialInstructions;
    public String name;
    public double totalCost;
    public OrderChoiceJson[] choices;

    public OrderProductJson(JSONObject data) throws JSONException {
        this.name = data.getString("name");
        this.quantity = data.getInt("quantity");
        this.totalCost = data.getDouble("totalcost");
        this.specialInstructions = data.getString("specialinstructions");
        // choices stays null when absent or JSON null, while an empty JSON array gives an empty
        // array.
        if (!data.isNull("choices")) {
            JSONArray choices = data.getJSONArray("choices");
            this.choices = new OrderChoiceJson[choices.length()];
            for (int i = 0; i < choices.length(); i++) {
                JSONObject choice = choices.getJSONObject(i);
                this.choices[i] = new OrderChoiceJson(choice);
            }
        }
    }

    public OrderProduct toOrderProduct() {
        OrderProduct orderProduct = new OrderProduct();
        orderProduct.setName(name);
        orderProduct.quantity = quantity;
        orderProduct.totalCost = totalCost;
        orderProduct.specialInstructions = specialInstructions;
        if (choices != null) {
            // toList emits one list even for an empty array, so the default is not reached; with
            // choices null the OrderProduct keeps its own default for choices.
            orderProduct.choices = Observable.from(choices).map(OrderChoiceJson::toOrderChoice).toList().toBlocking().firstOrDefault(new ArrayList<>());
        }
        return orderProduct;
    }
}
