package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * An address an order can be delivered to; id is 0 for an address not yet saved by the backend.
 */
@Parcel
public class DeliveryAddress {
    private long id;
    private String building;
    private String streetAddress;
    private String city;
    private String zipCode;
    private String phoneNumber;
    private String specialInstructions;

    /**
     * A new address keeps id 0, the value meaning not yet saved.
     */
    public DeliveryAddress() {
    }

    /**
     * The wrapper restores through this constructor, since id, building, phone number and special
     * instructions have no setters.
     */
    public DeliveryAddress(long id, String building, String streetAddress, String city, String zipCode, String phoneNumber, String specialInstructions) {
        this.id = id;
        this.building = building;
        this.streetAddress = streetAddress;
        this.city = city;
        this.zipCode = zipCode;
        this.phoneNumber = phoneNumber;
        this.specialInstructions = specialInstructions;
    }

    /**
     * Street, city and zip code joined by ", ", leaving out empty parts; this is the text that is
     * shown and geocoded.
     */
    public String getCompleteAddress() {
        // Example: "5 Oak Rd", a null city and "62701" give "5 Oak Rd, 62701"; all three empty
        // gives "". Building, phone number and instructions are left out.
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{streetAddress, city, zipCode}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }

    public long getId() {
        return id;
    }

    public String getBuilding() {
        return building;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }
}
