/*
 * Carries one basket line item and turns it into the JSON object sent for a basket product,
 * nesting each modifier choice's own JSON under choices.
 */
package com.seltatix.olosdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketProductRequest {
  public long productId;
  public int quantity;
  public String options;
  public String specialInstructions;
  public String recipient;
  public ModifierRequest[] choices;

  public BasketProductRequest(
      long productId,
      int quantity,
      String options,
      String specialInstructions,
      String recipient,
      ModifierRequest[] choices) {

    this.productId = productId;
    this.quantity = quantity;
    this.options = options;
    this.specialInstructions = specialInstructions;
    this.recipient = recipient;
    this.choices = choices;
  }

  /**
   * org.json drops a key whose value is null, so unset options, special instructions or recipient
   * are absent rather than sent as null. The choices array is added only when there is at least
   * one choice. A null element inside choices throws NullPointerException here.
   */
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();

    json.put("productid", this.productId);
    json.put("quantity", this.quantity);
    json.put("options", this.options);
    json.put("specialinstructions", this.specialInstructions);
    json.put("recipient", this.recipient);
    if (choices != null && choices.length > 0) {
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < choices.length; i++) {
        JSONObject jsonChild = choices[i].toJson();
        jsonArray.put(i, jsonChild);
      }
      json.put("choices", jsonArray);
    }
    return json;
  }
}
