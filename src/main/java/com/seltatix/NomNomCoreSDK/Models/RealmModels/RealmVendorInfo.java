/*
 * Holds sixteen vendor values as a Realm object made only of fields and accessors. Each field has
 * exactly one realmGet$ and one realmSet$ accessor that reads or writes that field and nothing
 * else. The accessors are interleaved rather than grouped by field, so a field's pair is found by
 * its name. No field carries @PrimaryKey, so nothing here keys or deduplicates vendor rows.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmVendorInfoRealmProxyInterface;

/**
 * Realm-persisted vendor record with no conversion methods; it is read and written only through
 * the proxy interface accessors.
 */
public class RealmVendorInfo extends RealmObject implements RealmVendorInfoRealmProxyInterface {
    private String phone;
    /**
     * active and open are two separate flags, each with its own accessor pair; the class does not
     * relate one to the other.
     */
    private boolean active;
    private String website;
    private String name;
    private String description;
    private String cuisine;
    private String city;
    private String email;
    private boolean open;
    /**
     * deliveryRadius and minOrder are whole numbers, and no unit for them is recorded in this
     * class.
     */
    private int deliveryRadius;
    private String zipCode;
    private int minOrder;
    private String address;
    private String timezone;
    private String logoUrl;
    private String state;

    /**
     * No-argument constructor for Realm; the strings start null, the flags false and the ints 0.
     */
    public RealmVendorInfo() {
    }

    /**
     * Getters return the field exactly as stored; a string that was never set comes back null.
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Setters store the given value as is, including null, with no validation or trimming.
     */
    @Override
    public void realmSet$name(String str) {
        name = str;
    }

    @Override
    public void realmSet$minOrder(int i) {
        minOrder = i;
    }

    @Override
    public void realmSet$address(String str) {
        address = str;
    }

    @Override
    public void realmSet$open(boolean flag) {
        open = flag;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$deliveryRadius(int i) {
        deliveryRadius = i;
    }

    @Override
    public void realmSet$city(String str) {
        city = str;
    }

    @Override
    public void realmSet$active(boolean flag) {
        active = flag;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$state(String str) {
        state = str;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$zipCode(String str) {
        zipCode = str;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public void realmSet$phone(String str) {
        phone = str;
    }

    @Override
    public void realmSet$email(String str) {
        email = str;
    }

    @Override
    public boolean realmGet$open() {
        return open;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$website(String str) {
        website = str;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$logoUrl(String str) {
        logoUrl = str;
    }

    @Override
    public String realmGet$website() {
        return website;
    }

    @Override
    public void realmSet$description(String str) {
        description = str;
    }

    @Override
    public String realmGet$logoUrl() {
        return logoUrl;
    }

    @Override
    public void realmSet$cuisine(String str) {
        cuisine = str;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$timezone(String str) {
        timezone = str;
    }

    @Override
    public String realmGet$cuisine() {
        return cuisine;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public int realmGet$minOrder() {
        return minOrder;
    }

    @Override
    public int realmGet$deliveryRadius() {
        return deliveryRadius;
    }

    @Override
    public String realmGet$timezone() {
        return timezone;
    }
}
