package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A way to pay at a store (credit card, gift card, ...) with the accounts saved for it.
 */
@Parcel
public class BillingScheme {
    public long billingSchemeId;
    public String name;
    public String type;
    public boolean supportsfulladdressverification;
    public BillingAccount[] accounts;

    public BillingScheme() {
    }
}
