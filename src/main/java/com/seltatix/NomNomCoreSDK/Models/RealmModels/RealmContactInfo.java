package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Address2;

import io.realm.RealmObject;
import io.realm.RealmContactInfoRealmProxyInterface;

/**
 * Realm-persisted copy of an Address2; the five fields are filled positionally from line1, line2,
 * city, state and postalCode, so the field names do not describe what is stored.
 */
public class RealmContactInfo extends RealmObject implements RealmContactInfoRealmProxyInterface {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String company;

    public RealmContactInfo() {
    }

    /**
     * Each Address2 value goes to one field through the aa setters: line1 to firstName, line2 to
     * lastName, city to email, state to phoneNumber, postalCode to company.
     */
    public RealmContactInfo(final Address2 contact) {
        a(contact.line1);
        b(contact.line2);
        c(contact.city);
        d(contact.state);
        e(contact.postalCode);
    }

    /**
     * Inverse of the Address2 constructor; keep both mappings in step or values land in the wrong
     * Address2 field after a round trip.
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
        return g();
    }

    public String getLastName() {
        return h();
    }

    public String getEmail() {
        return i();
    }

    public String getPhoneNumber() {
        return j();
    }

    public String getCompany() {
        return k();
    }

    @Override
    public void a(String str) {
        firstName = str;
    }

    @Override
    public void b(String str) {
        lastName = str;
    }

    @Override
    public void c(String str) {
        email = str;
    }

    @Override
    public void d(String str) {
        phoneNumber = str;
    }

    @Override
    public void e(String str) {
        company = str;
    }

    @Override
    public String g() {
        return firstName;
    }

    @Override
    public String h() {
        return lastName;
    }

    @Override
    public String i() {
        return email;
    }

    @Override
    public String j() {
        return phoneNumber;
    }

    @Override
    public String k() {
        return company;
    }
}
