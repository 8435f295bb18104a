package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A saved payment account of a billing scheme.
 */
@Parcel
public class BillingAccount {
    public long accountId;
    public double balance;
    public String accountType;
    public String cardType;
    public String description;
    public String expiration;
    public String cardSuffix;

    public BillingAccount() {
    }
}
