/*
 * Stores an Address as a Realm object and converts it back. The Address constructor copies six
 * address fields and then builds the primary key searchText from street and city. toAddress copies
 * the same six fields into a new Address and leaves out searchText. Each public getter reads
 * through its realmGet$ accessor, so a Realm proxy subclass can supply the stored value in place
 * of the plain field.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Address;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmAddressRealmProxyInterface;

public class RealmAddress extends RealmObject implements RealmAddressRealmProxyInterface {
    /**
     * The key is street plus city with no separator, so "1 Main St" and "Springfield" give "1 Main
     * StSpringfield". Two addresses with the same street and city but a different zip get the same
     * key. Null parts join as the text "null".
     */
    @PrimaryKey
    private String searchText;
    private String street;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String country;

    public RealmAddress() {
        // Only a proxy subclass passes this check. A plain new RealmAddress() skips it and keeps
        // its values in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmAddress(Address address) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The address argument must be non-null. Its getters are called with no check.
        realmSet$street(address.getStreet());
        realmSet$street2(address.getStreet2());
        realmSet$city(address.getCity());
        realmSet$state(address.getState());
        realmSet$zip(address.getZip());
        realmSet$country(address.getCountry());
        // This must run after street and city are set, because getStreet and getCity read the
        // values that were just stored.
        realmSet$searchText(getStreet() + getCity());
    }

    /**
     * searchText is not copied back, so it exists only on the Realm side.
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

    /**
     * Every getter here goes through realmGet$ rather than the field, so it works the same on
     * unmanaged and proxied instances.
     */
    public String getStreet() {
        return realmGet$street();
    }

    public String getStreet2() {
        return realmGet$street2();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getState() {
        return realmGet$state();
    }

    public String getZip() {
        return realmGet$zip();
    }

    public String getCountry() {
        return realmGet$country();
    }

    // Accessors required by the Realm proxy interface.
    public void realmSet$searchText(String searchText) {
        // Sets the primary key. It is derived only in the Address constructor, and the no-arg
        // constructor leaves it null.
        this.searchText = searchText;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }

    @Override
    public void realmSet$street2(String street2) {
        this.street2 = street2;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$zip(String zip) {
        this.zip = zip;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public String realmGet$searchText() {
        return searchText;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public String realmGet$street2() {
        return street2;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public String realmGet$country() {
        return country;
    }


}
