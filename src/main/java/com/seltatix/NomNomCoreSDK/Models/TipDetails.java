/*
 * Holds one tip as a mutable bean with a time, a payment type as free text and an amount as a
 * double; the empty constructor leaves them null and 0 until each setter runs.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

/**
 * A tip given on a transaction: when, how it was paid and how much.
 */
@Parcel
public class TipDetails {
    private Date tippingTime;
    private String paidByType;
    private double tip;

    public TipDetails() {
    }

    public Date getTippingTime() {
        return tippingTime;
    }

    public void setTippingTime(Date tippingTime) {
        this.tippingTime = tippingTime;
    }

    public String getPaidByType() {
        return paidByType;
    }

    public void setPaidByType(String paidByType) {
        this.paidByType = paidByType;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }
}
