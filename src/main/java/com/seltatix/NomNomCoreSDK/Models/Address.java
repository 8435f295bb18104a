/*
 * Six address strings with accessors; Address$$Parcelable creates one with the no-arg constructor
 * and fills it through the setters, and getDescription formats the fields for display through the
 * helper append, leaving country out.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import org.parceler.Parcel;

/**
 * Postal address of a store.
 */
@Parcel
public class Address {
    private String street;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String country;

    public Address() {
    }

    public Address(String street, String street2, String city, String state, String zip, String country) {
        this.street = street;
        this.street2 = street2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
    }

    /**
     * The address as printed on two lines: the street (with street2), then "city, state zip";
     * empty parts are left out.
     */
    public String getDescription() {
        // Example: street "1 Main St", street2 "Apt 4", city "Springfield", state "IL" and zip
        // "62701" give "1 Main St, Apt 4" and "Springfield, IL 62701" joined by a newline; with
        // only zip set the result is "62701", and with every part empty it is the empty string.
        StringBuilder firstLine = new StringBuilder();
        append(firstLine, street, "");
        append(firstLine, street2, ", ");
        StringBuilder secondLine = new StringBuilder();
        append(secondLine, city, "");
        append(secondLine, state, ", ");
        append(secondLine, zip, " ");
        if (secondLine.length() == 0) {
            return firstLine.toString();
        }
        return firstLine.length() == 0 ? secondLine.toString() : firstLine + "\n" + secondLine;
    }

    /**
     * A separator is added only when the line already holds text, so a missing first part never
     * leaves a leading ", " or space; null and empty parts are both skipped.
     */
    private static void append(StringBuilder line, String part, String separator) {
        if (!TextUtils.isEmpty(part)) {
            if (line.length() > 0) {
                line.append(separator);
            }
            line.append(part);
        }
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
