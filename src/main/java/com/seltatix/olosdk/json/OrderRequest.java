package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a basket submit paid in one payment. customerType is "user" (with customerToken) or
 * "guest" (with the names and e-mail); paymentType is "creditcard" (card fields) or
 * "billingaccount" (a saved card's accountId).
 */
public class OrderRequest {
    public String customerType;
    public String customerToken;
    public String firstName;
    public String lastName;
    public String email;
    public String paymentType;
    public long accountId;
    public String cardNumber;
    public String cvv;
    public int expiryMonth;
    public int expiryYear;
    public String zip;
    public String zipState;
    public String address1;
    public String address2;
    public String city;
    public String state;
    /**
     * Text here, unlike PaymentLine's boolean. It is left out when null.
     */
    public String saveOnFile;
    public String orderSource;

    public OrderRequest() {
    }

    /**
     * Null texts are left out (JSONObject.put drops them), and so are an account id or expiry
     * that was never set (0).
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Keys are camelCase, unlike the lowercase keys the response classes read.
        json.put("customerType", this.customerType);
        json.put("customerToken", this.customerToken);
        json.put("firstName", this.firstName);
        json.put("lastName", this.lastName);
        json.put("email", this.email);
        json.put("paymentType", this.paymentType);
        // 0 means unset, so an account id of 0 can never be sent.
        if (this.accountId != 0) {
            json.put("accountId", this.accountId);
        }
        json.put("cardNumber", this.cardNumber);
        json.put("cvv", this.cvv);
        // A month or year of 0 marks it unset and leaves that key out.
        if (this.expiryMonth != 0) {
            json.put("expiryMonth", this.expiryMonth);
        }
        if (this.expiryYear != 0) {
            json.put("expiryYear", this.expiryYear);
        }
        json.put("zip", this.zip);
        json.put("zipState", this.zipState);
        json.put("address1", this.address1);
        json.put("address2", this.address2);
        json.put("city", this.city);
        json.put("state", this.state);
        json.put("saveOnFile", this.saveOnFile);
        json.put("orderSource", this.orderSource);
        return json;
    }
}
