package com.seltatix.olosdk.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment of a split submit. paymentType is "cash" (pay in store), "creditcard" (card fields),
 * "billingaccount" (a saved card's accountId) or "storedvalue" (a gift card given by its "number"
 * and "pin" attributes against billingSchemeId).
 */
public class PaymentLine {
    public double amount;
    public String paymentType;
    public long accountId;
    /**
     * Only storedvalue lines use this. It stays 0, and so is left out, for the other types.
     */
    public long billingSchemeId;
    public List<NameValuePair> attributes;
    public String cardNumber;
    public String cvv;
    public int expiryMonth;
    public int expiryYear;
    public String zip;
    public String address1;
    public String address2;
    public String city;
    public boolean saveOnFile;
    public double tip;

    /**
     * Only the amount is set here. The caller fills in the type and the fields for that type
     * afterwards.
     */
    public PaymentLine(double amount) {
        this.amount = amount;
    }

    /**
     * Null texts are left out, and so are ids and an expiry that were never set (0).
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put(double) throws JSONException on NaN or infinity, so amount and tip must be finite.
        json.put("amount", this.amount);
        json.put("paymentType", this.paymentType);
        if (this.accountId != 0) {
            json.put("accountId", this.accountId);
        }
        if (this.billingSchemeId != 0) {
            json.put("billingSchemeId", this.billingSchemeId);
        }
        // A null list leaves the key out, but an empty list sends an empty array.
        if (this.attributes != null) {
            JSONArray array = new JSONArray();
            for (NameValuePair attribute : this.attributes) {
                array.put(attribute.toJson());
            }
            json.put("attributes", array);
        }
        json.put("cardNumber", this.cardNumber);
        json.put("cvv", this.cvv);
        if (this.expiryMonth != 0) {
            json.put("expiryMonth", this.expiryMonth);
        }
        if (this.expiryYear != 0) {
            json.put("expiryYear", this.expiryYear);
        }
        json.put("zip", this.zip);
        json.put("address1", this.address1);
        json.put("address2", this.address2);
        json.put("city", this.city);
        // Always sent as a boolean, false when never set.
        json.put("saveOnFile", this.saveOnFile);
        // Always sent, 0 when no tip was given.
        json.put("tip", this.tip);
        return json;
    }
}
