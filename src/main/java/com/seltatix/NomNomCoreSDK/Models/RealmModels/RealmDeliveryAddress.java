/*
 * Mirrors a DeliveryAddress as a Realm object. The constructor reads each DeliveryAddress getter
 * into the matching realmSet$ accessor, and toDeliveryAddress passes the stored values back
 * through the seven-argument DeliveryAddress constructor. Both conversions cover the same seven
 * values (addressId, building, streetAddress, city, zipCode, phoneNumber and specialInstructions),
 * so a round trip keeps them all. No field carries @PrimaryKey, so addressId is plain data.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;

import io.realm.RealmObject;
import io.realm.RealmDeliveryAddressRealmProxyInterface;

public class RealmDeliveryAddress extends RealmObject implements RealmDeliveryAddressRealmProxyInterface {
    /**
     * Copied from DeliveryAddress.getId(). Because it is not annotated as a key, two rows may hold
     * the same id.
     */
    private long addressId;
    private String building;
    private String streetAddress;
    private String city;
    private String zipCode;
    private String phoneNumber;
    private String specialInstructions;

    /**
     * No-argument constructor for Realm; the strings start null and addressId starts at 0.
     */
    public RealmDeliveryAddress() {
    }

    /**
     * Copies the address field by field; a null address throws NullPointerException at the first
     * getter.
     */
    public RealmDeliveryAddress(final DeliveryAddress address) {
        realmSet$addressId(address.getId());
        realmSet$building(address.getBuilding());
        realmSet$streetAddress(address.getStreetAddress());
        realmSet$city(address.getCity());
        realmSet$zipCode(address.getZipCode());
        realmSet$phoneNumber(address.getPhoneNumber());
        realmSet$specialInstructions(address.getSpecialInstructions());
    }

    public DeliveryAddress toDeliveryAddress() {
        // The argument order must match the DeliveryAddress constructor: id, building, street
        // address, city, zip code, phone number, special instructions. Swapping two String
        // arguments would still compile but would move values between fields.
        return new DeliveryAddress(getAddressId(), getBuilding(), getStreetAddress(), getCity(), getZipCode(), getPhoneNumber(), getSpecialInstructions());
    }

    public String getBuilding() {
        return realmGet$building();
    }

    public String getStreetAddress() {
        return realmGet$streetAddress();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public String getSpecialInstructions() {
        return realmGet$specialInstructions();
    }

    public long getAddressId() {
        return realmGet$addressId();
    }

    @Override
    public void realmSet$addressId(long id) {
        addressId = id;
    }

    @Override
    public void realmSet$building(String str) {
        building = str;
    }

    @Override
    public void realmSet$streetAddress(String str) {
        streetAddress = str;
    }

    @Override
    public void realmSet$city(String str) {
        city = str;
    }

    @Override
    public void realmSet$zipCode(String str) {
        zipCode = str;
    }

    @Override
    public void realmSet$phoneNumber(String str) {
        phoneNumber = str;
    }

    @Override
    public void realmSet$specialInstructions(String str) {
        specialInstructions = str;
    }

    @Override
    public long realmGet$addressId() {
        return addressId;
    }

    @Override
    public String realmGet$building() {
        return building;
    }

    @Override
    public String realmGet$streetAddress() {
        return streetAddress;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String realmGet$specialInstructions() {
        return specialInstructions;
    }
}
