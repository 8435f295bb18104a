/*
 * Persists an Address2 in Realm as a record of five strings and rebuilds it. The constructor and
 * toContactDetails apply the same field pairing in opposite directions, so line1, line2, city,
 * state and postalCode return to their own Address2 fields after a round trip, even though they
 * sit in fields named for contact details. No field is declared as a primary key.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Address2;

import io.realm.RealmObject;
import io.realm.RealmContactInfoRealmProxyInterface;

public class RealmContactInfo extends RealmObject implements RealmContactInfoRealmProxyInterface {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String company;

    /**
     * No-argument constructor for Realm; all five fields start null.
     */
    public RealmContactInfo() {
    }

    /**
     * Each Address2 value goes to one field: line1 to firstName, line2 to
     * lastName, city to email, state to phoneNumber, postalCode to company.
     */
    public RealmContactInfo(final Address2 contact) {
        // A null contact throws NullPointerException at this first read, before any field is set.
        realmSet$firstName(contact.line1);
        realmSet$lastName(contact.line2);
        realmSet$email(contact.city);
        realmSet$phoneNumber(contact.state);
        realmSet$company(contact.postalCode);
    }

    /**
     * Builds a new Address2 on each call by undoing the constructor's pairing, so each stored
     * value goes back to the Address2 field it came from; fields never set come back null.
     */
    public Address2 toContactDetails() {
        Address2 contact = new Address2();
        contact.line1 = getFirstName();
        contact.line2 = getLastName();
        contact.city = getEmail();
        contact.state = getPhoneNumber();
        contact.postalCode = getCompany();
        return contact;
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public String getCompany() {
        return realmGet$company();
    }

    @Override
    public void realmSet$firstName(String str) {
        firstName = str;
    }

    @Override
    public void realmSet$lastName(String str) {
        lastName = str;
    }

    @Override
    public void realmSet$email(String str) {
        email = str;
    }

    @Override
    public void realmSet$phoneNumber(String str) {
        phoneNumber = str;
    }

    @Override
    public void realmSet$company(String str) {
        company = str;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String realmGet$company() {
        return company;
    }
}
