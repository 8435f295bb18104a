/*
 * Mutable holder for a postal address, set and read through public fields with no accessors.
 */
package com.seltatix.NomNomCoreSDK.Models;

public class Address2 {
    public String line1;
    public String line2;
    public String city;
    public String state;
    public String postalCode;

}
