/*
 * Parses one past order, with its ordered and unavailable products, custom fields and optional
 * delivery address, and converts it to a core RecentOrder. The JSON constructor reads required
 * keys directly, so a missing one throws JSONException, and leaves optional values at their Java
 * defaults. Nested arrays are parsed into OrderProductJson and CustomField wrappers, which
 * toRecentOrder maps in their original order.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RecentOrderJson {
    public String id;
    public String oloId;
    public double subtotal;
    public double salesTax;
    public double total;
    public double discount;
    public double tip;
    public String status;
    public String orderRef;
    public String timePlaced;
    public String readyTime;
    public String timeMode;
    public long vendorId;
    public String vendorName;
    public String vendorExtRef;
    public String deliveryMode;
    public boolean isEditable;
    public OrderProductJson[] products;
    public OrderProductJson[] unavailableProducts;
    public CustomField[] customFields;
    public AddressResponse deliveryAddress;
    public double customerHandoffCharge;

    /**
     * Creates an instance with every field at its default: null references, zero numbers and
     * false.
     */
    public RecentOrderJson() {
    }

    public RecentOrderJson(JSONObject data) throws JSONException {
        this.id = data.getString("id");
        this.oloId = data.getString("oloid");
        this.status = data.getString("status");
        this.subtotal = data.getDouble("subtotal");
        this.salesTax = data.getDouble("salestax");
        this.total = data.getDouble("total");
        // discount, tip and iseditable are optional keys. When absent they stay 0, 0 and false.
        // isNull() is true for a missing key and for an explicit JSON null, so both keep the default.
        if (!data.isNull("discount")) {
            this.discount = data.getDouble("discount");
        }
        if (!data.isNull("tip")) {
            this.tip = data.getDouble("tip");
        }
        if (!data.isNull("iseditable")) {
            this.isEditable = data.getBoolean("iseditable");
        }
        this.orderRef = data.getString("orderref");
        this.timePlaced = data.getString("timeplaced");
        this.readyTime = data.getString("readytime");
        this.timeMode = data.getString("timemode");
        this.vendorId = data.getLong("vendorid");
        this.vendorName = data.getString("vendorname");
        this.vendorExtRef = data.getString("vendorextref");
        this.deliveryMode = data.getString("deliverymode");
        // products and unavailableproducts stay null when absent or JSON null, and toRecentOrder
        // then leaves the matching RecentOrder lists unset; an empty JSON array gives an empty
        // array instead.
        if (!data.isNull("products")) {
            JSONArray products = data.getJSONArray("products");
            this.products = new OrderProductJson[products.length()];
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                this.products[i] = new OrderProductJson(product);
            }
        }
        if (!data.isNull("unavailableproducts")) {
            JSONArray unavailableProducts = data.getJSONArray("unavailableproducts");
            this.unavailableProducts = new OrderProductJson[unavailableProducts.length()];
            for (int i = 0; i < unavailableProducts.length(); i++) {
                JSONObject product = unavailableProducts.getJSONObject(i);
                this.unavailableProducts[i] = new OrderProductJson(product);
            }
        }
        // Each custom field object becomes a CustomField; the array stays null without the key.
        if (!data.isNull("customfields")) {
            JSONArray customFields = data.getJSONArray("customfields");
            this.customFields = new CustomField[customFields.length()];
            for (int i = 0; i < customFields.length(); i++) {
                JSONObject customField = customFields.getJSONObject(i);
                this.customFields[i] = new CustomField(customField);
            }
        }

        // The delivery address and handoff charge are optional; without them deliveryAddress stays
        // null and customerHandoffCharge stays 0.
        if (data.has("deliveryaddress") && !data.isNull("deliveryaddress")) {
            this.deliveryAddress = new AddressResponse(data.getJSONObject("deliveryaddress"));
        }
        if (data.has("customerhandoffcharge") && !data.isNull("customerhandoffcharge")) {
            this.customerHandoffCharge = data.getDouble("customerhandoffcharge");
        }
    }

    public RecentOrder toRecentOrder() {
        RecentOrder recentOrder = new RecentOrder();
        recentOrder.orderId = this.id;
        recentOrder.oloId = this.oloId;
        recentOrder.status = this.status;
        // Observable.from emits synchronously on subscribe, so orderProducts is filled in the same
        // order as products before the method goes on; with products null the field keeps whatever
        // RecentOrder sets by default.
        if (this.products != null) {
            recentOrder.orderProducts = new ArrayList<>();
            Observable.from(this.products).map(OrderProductJson::toOrderProduct).subscribe(recentOrder.orderProducts::add);
        }

        // Unavailable products follow the same rule as products, into their own list.
        if (unavailableProducts != null) {
            recentOrder.unavailableOrderProducts = new ArrayList<>();
            Observable.from(unavailableProducts).map(OrderProductJson::toOrderProduct).subscribe(recentOrder.unavailableOrderProducts::add);
        }


        recentOrder.subtotal = this.subtotal;
        // salesTax is carried over as taxes, and vendorExtRef below as vendorReference.
        recentOrder.taxes = this.salesTax;
        recentOrder.total = this.total;
        recentOrder.discount = this.discount;
        recentOrder.tip = this.tip;
        recentOrder.orderRef = this.orderRef;
        recentOrder.timePlaced = this.timePlaced;
        recentOrder.readyTime = this.readyTime;
        recentOrder.timeMode = this.timeMode;
        recentOrder.deliveryMode = this.deliveryMode;
        recentOrder.vendorId = this.vendorId;
        recentOrder.vendorName = this.vendorName;
        recentOrder.vendorReference = this.vendorExtRef;
        recentOrder.isEditable = this.isEditable;

        // customFields is always a list here, empty when the order had no custom fields, unlike
        // the product lists above.
        recentOrder.customFields = new ArrayList<>();
        if (customFields != null) {
            // forEach also runs synchronously, converting each field with toBasketCustomField and
            // appending it in array order.
            Observable.from(customFields).forEach(customField -> recentOrder.customFields.add(customField.toBasketCustomField()));
        }
        // A missing address maps to null rather than to an empty delivery address.
        recentOrder.deliveryAddress = deliveryAddress != null ? deliveryAddress.toDeliveryAddress() : null;
        recentOrder.customerHandOffCharge = customerHandoffCharge;
        return recentOrder;
    }
}
