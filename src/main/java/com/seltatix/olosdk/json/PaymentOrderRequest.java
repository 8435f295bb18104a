package com.seltatix.olosdk.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a basket submit split over several payments (gift cards, a credit card, cash).
 * customerType is "user" (with customerToken) or "guest" (with the names and e-mail).
 */
public class PaymentOrderRequest {
    public String customerType;
    public String customerToken;
    public String firstName;
    public String lastName;
    public String email;
    public String orderSource;
    public List<PaymentLine> payments;

    /**
     * Only the customer type is set here. The token or the guest names, and the payments, are
     * filled in afterwards.
     */
    public PaymentOrderRequest(String customerType) {
        this.customerType = customerType;
    }

    /**
     * Null texts are left out; the payments go in list order.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("customerType", this.customerType);
        json.put("customerToken", this.customerToken);
        json.put("firstName", this.firstName);
        json.put("lastName", this.lastName);
        json.put("email", this.email);
        json.put("orderSource", this.orderSource);
        // "payments" is always sent: a null list becomes an empty array, not a missing key.
        JSONArray array = new JSONArray();
        if (this.payments != null) {
            for (PaymentLine payment : this.payments) {
                array.put(payment.toJson());
            }
        }
        json.put("payments", array);
        return json;
    }
}
