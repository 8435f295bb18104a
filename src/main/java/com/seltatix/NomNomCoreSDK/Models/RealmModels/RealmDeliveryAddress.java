package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;

import io.realm.RealmObject;
import io.realm.RealmDeliveryAddressRealmProxyInterface;

/**
 * Realm-persisted copy of a DeliveryAddress, including its id.
 */
public class RealmDeliveryAddress extends RealmObject implements RealmDeliveryAddressRealmProxyInterface {
    private long addressId;
    private String building;
    private String streetAddress;
    private String city;
    private String zipCode;
    private String phoneNumber;
    private String specialInstructions;

    public RealmDeliveryAddress() {
    }

    /**
     * a(long) and a(String) are separate setters, for addressId and building; each later setter
     * takes the next field in constructor order.
     */
    public RealmDeliveryAddress(final DeliveryAddress address) {
        a(address.getId());
        a(address.getBuilding());
        b(address.getStreetAddress());
        c(address.getCity());
        d(address.getZipCode());
        e(address.getPhoneNumber());
        f(address.getSpecialInstructions());
    }

    /**
     * The argument order must match the DeliveryAddress constructor: id, building, street, city,
     * zip, phone, instructions.
     */
    public DeliveryAddress toDeliveryAddress() {
        return new DeliveryAddress(getAddressId(), getBuilding(), getStreetAddress(), getCity(), getZipCode(), getPhoneNumber(), getSpecialInstructions());
    }

    public String getBuilding() {
        return j();
    }

    public String getStreetAddress() {
        return k();
    }

    public String getCity() {
        return l();
    }

    public String getZipCode() {
        return m();
    }

    public String getPhoneNumber() {
        return n();
    }

    public String getSpecialInstructions() {
        return o();
    }

    public long getAddressId() {
        return i();
    }

    @Override
    public void a(long id) {
        addressId = id;
    }

    @Override
    public void a(String str) {
        building = str;
    }

    @Override
    public void b(String str) {
        streetAddress = str;
    }

    @Override
    public void c(String str) {
        city = str;
    }

    @Override
    public void d(String str) {
        zipCode = str;
    }

    @Override
    public void e(String str) {
        phoneNumber = str;
    }

    @Override
    public void f(String str) {
        specialInstructions = str;
    }

    @Override
    public long i() {
        return addressId;
    }

    @Override
    public String j() {
        return building;
    }

    @Override
    public String k() {
        return streetAddress;
    }

    @Override
    public String l() {
        return city;
    }

    @Override
    public String m() {
        return zipCode;
    }

    @Override
    public String n() {
        return phoneNumber;
    }

    @Override
    public String o() {
        return specialInstructions;
    }
}
