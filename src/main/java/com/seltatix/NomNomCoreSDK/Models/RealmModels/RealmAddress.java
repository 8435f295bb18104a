package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Address;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmAddressRealmProxyInterface;

/**
 * Realm-backed copy of an Address, plus a derived searchText column.
 */
public class RealmAddress extends RealmObject implements RealmAddressRealmProxyInterface {
    @PrimaryKey
    private String searchText;
    private String street;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String country;

    public RealmAddress() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmAddress(Address address) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The single-letter methods are the proxy interface setters, in field order: b street, c
        // street2, d city, e state, f zip, g country.
        b(address.getStreet());
        c(address.getStreet2());
        d(address.getCity());
        e(address.getState());
        f(address.getZip());
        g(address.getCountry());
        // searchText is street and city concatenated with no separator. For example, "1 Main St"
        // and "Austin" give "1 Main StAustin". A null part becomes the text "null" under Java
        // string concatenation.
        a(getStreet() + getCity());
    }

    /**
     * searchText is derived and is not carried into the plain Address.
     */
    public Address toAddress() {
        Address address = new Address();
        address.setStreet(this.getStreet());
        address.setStreet2(this.getStreet2());
        address.setCity(this.getCity());
        address.setState(this.getState());
        address.setZip(this.getZip());
        address.setCountry(this.getCountry());
        return address;
    }

    public String getStreet() {
        return i();
    }

    public String getStreet2() {
        return j();
    }

    public String getCity() {
        return k();
    }

    public String getState() {
        return l();
    }

    public String getZip() {
        return m();
    }

    public String getCountry() {
        return n();
    }

    // Accessors required by the Realm proxy interface.
    public void a(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void b(String street) {
        this.street = street;
    }

    @Override
    public void c(String street2) {
        this.street2 = street2;
    }

    @Override
    public void d(String city) {
        this.city = city;
    }

    @Override
    public void e(String state) {
        this.state = state;
    }

    @Override
    public void f(String zip) {
        this.zip = zip;
    }

    @Override
    public void g(String country) {
        this.country = country;
    }

    @Override
    public String h() {
        return searchText;
    }

    @Override
    public String i() {
        return street;
    }

    @Override
    public String j() {
        return street2;
    }

    @Override
    public String k() {
        return city;
    }

    @Override
    public String l() {
        return state;
    }

    @Override
    public String m() {
        return zip;
    }

    @Override
    public String n() {
        return country;
    }


}
