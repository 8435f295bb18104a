/*
 * Reads one basket line from its JSON reply into public fields, turning each entry of "choices"
 * into a BasketChoice. toBasketProduct then copies those fields into a core BasketProduct. All
 * parsing happens in the constructor, so toBasketProduct can be called any number of times
 * afterwards.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.BasketChoice;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of a basket with the options chosen for it.
 */
public class BasketProductResponse {
    /**
     * This is the line's own id in the basket, read from "id", while productId is the menu product
     * the line orders.
     */
    public long basketProductId;
    public long productId;
    public String name;
    public int quantity;
    /**
     * baseCost stays 0 when "basecost" is absent, whereas totalCost is always read from the reply.
     */
    public double baseCost;
    public double totalCost;
    public String specialInstructions;
    public String recipient;
    public ArrayList<BasketChoice> choices;

    /**
     * id, productid, name, quantity and totalcost are required; the other keys are optional and
     * leave their defaults when absent or null.
     */
    public BasketProductResponse(JSONObject data) throws JSONException {
        // A missing required key makes these getters throw JSONException, so no object is built
        // from an incomplete line.
        this.basketProductId = data.getLong("id");
        this.productId = data.getLong("productid");
        this.name = data.getString("name");
        this.quantity = data.getInt("quantity");
        this.totalCost = data.getDouble("totalcost");
        // isNull is true both for an absent key and for a JSON null, so one check covers both
        // cases.
        if (!data.isNull("basecost")) {
            this.baseCost = data.getDouble("basecost");
        }
        if (!data.isNull("specialinstructions")) {
            this.specialInstructions = data.getString("specialinstructions");
        }
        if (!data.isNull("recipient")) {
            this.recipient = data.getString("recipient");
        }
        // Each chosen option needs id, optionid and name; its quantity, cost, metric and indent
        // are optional.
        this.choices = new ArrayList<>();
        if (!data.isNull("choices")) {
            JSONArray array = data.getJSONArray("choices");
            // Options are added in the order the array sends them.
            for (int i = 0; i < array.length(); i++) {
                JSONObject choiceJson = array.getJSONObject(i);
                BasketChoice choice = new BasketChoice();
                choice.basketChoiceId = choiceJson.getLong("id");
                choice.optionId = choiceJson.getLong("optionid");
                choice.name = choiceJson.getString("name");
                if (!choiceJson.isNull("quantity")) {
                    choice.quantity = choiceJson.getInt("quantity");
                }
                if (!choiceJson.isNull("cost")) {
                    choice.cost = choiceJson.getDouble("cost");
                }
                if (!choiceJson.isNull("metric")) {
                    choice.metric = choiceJson.getInt("metric");
                }
                if (!choiceJson.isNull("indent")) {
                    choice.indent = choiceJson.getInt("indent");
                }
                this.choices.add(choice);
            }
        }
    }

    /**
     * name is set through setName, while the other fields are assigned directly.
     */
    public BasketProduct toBasketProduct() {
        BasketProduct basketProduct = new BasketProduct();
        basketProduct.basketProductId = this.basketProductId;
        basketProduct.productId = this.productId;
        basketProduct.setName(this.name);
        basketProduct.quantity = this.quantity;
        basketProduct.baseCost = this.baseCost;
        basketProduct.totalCost = this.totalCost;
        basketProduct.specialInstructions = this.specialInstructions;
        basketProduct.recipientName = this.recipient;
        // The same list object is handed over, not a copy, so later changes to either product's
        // choices show in both.
        basketProduct.choices = this.choices;
        return basketProduct;
    }
}
