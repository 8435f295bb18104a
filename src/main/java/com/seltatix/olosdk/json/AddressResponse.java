package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address as the basket and user endpoints send and take it.
 */
public class AddressResponse {
    /**
     * 0 means the server has not assigned an id yet; toJson then leaves "id" out.
     */
    public long id;
    public String building;
    public String streetAddress;
    public String city;
    public String zipCode;
    public String phoneNumber;
    public String specialInstructions;

    /**
     * "streetaddress" and "city" are required; every other key is optional and leaves its default
     * (0 or null) when it is absent or null.
     */
    public AddressResponse(JSONObject data) throws JSONException {
        if (!data.isNull("id")) {
            this.id = data.getLong("id");
        }
        // A missing street address or city throws JSONException, so one malformed entry fails the
        // whole parse.
        this.streetAddress = data.getString("streetaddress");
        this.city = data.getString("city");
        if (!data.isNull("building")) {
            this.building = data.getString("building");
        }
        if (!data.isNull("zipcode")) {
            this.zipCode = data.getString("zipcode");
        }
        if (!data.isNull("phonenumber")) {
            this.phoneNumber = data.getString("phonenumber");
        }
        if (!data.isNull("specialinstructions")) {
            this.specialInstructions = data.getString("specialinstructions");
        }
    }

    /**
     * The id is copied as is, so an address with id 0 is sent as a new one.
     */
    public AddressResponse(DeliveryAddress address) {
        this.id = address.getId();
        this.building = address.getBuilding();
        this.streetAddress = address.getStreetAddress();
        this.city = address.getCity();
        this.zipCode = address.getZipCode();
        this.phoneNumber = address.getPhoneNumber();
        this.specialInstructions = address.getSpecialInstructions();
    }

    /**
     * The id is sent only for an address the server already knows (id above 0); null values are
     * left out, since JSONObject.put drops them.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.id > 0) {
            json.put("id", this.id);
        }
        json.put("building", this.building);
        json.put("streetaddress", this.streetAddress);
        json.put("city", this.city);
        json.put("zipcode", this.zipCode);
        json.put("phonenumber", this.phoneNumber);
        json.put("specialinstructions", this.specialInstructions);
        return json;
    }

    public DeliveryAddress toDeliveryAddress() {
        // The constructor takes id, building, street, city, zip code, phone, instructions in that
        // order.
        return new DeliveryAddress(this.id, this.building, this.streetAddress, this.city, this.zipCode, this.phoneNumber, this.specialInstructions);
    }
}
