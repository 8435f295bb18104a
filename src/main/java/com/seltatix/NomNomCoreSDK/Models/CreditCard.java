/*
 * Holds one card's number, expiry, cvv, holder name, billing address, payment amount and tip, plus
 * flags for keeping it on file and for selection, all behind getters and setters.
 * CreditCard$$Parcelable builds it through the no-arg constructor and these accessors, writing and
 * reading the fields in the order they are declared here.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A payment card for an order: either a card saved on file (accountId other than 0) or one typed
 * in (number, expiry, cvv and billing address). amount and tip are what this card pays.
 */
@Parcel
public class CreditCard {
    /**
     * A new field must be added to both the write and the read of CreditCard$$Parcelable at the
     * same position, or every value after it is read into the wrong field.
     */
    private long accountId;
    private String cardnumber;
    private String cardType;
    private String cardSuffix;
    private String description;
    /**
     * Month and year are plain ints with no range checking in this class; 0 is what an unset card
     * holds.
     */
    private int expirymonth;
    private int expiryyear;
    private String cvv;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    /**
     * Stays false unless set; the parcel wrapper keeps it as 1 or 0.
     */
    private boolean saveOnFile;
    /**
     * amount and tip are separate doubles and nothing in this class combines them.
     */
    private double amount;
    private double tip;
    private boolean selected;

    /**
     * Kept because CreditCard$$Parcelable.read creates the card with it before calling the
     * setters.
     */
    public CreditCard() {
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardSuffix() {
        return cardSuffix;
    }

    public void setCardSuffix(String cardSuffix) {
        this.cardSuffix = cardSuffix;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExpirymonth() {
        return expirymonth;
    }

    public void setExpirymonth(int expirymonth) {
        this.expirymonth = expirymonth;
    }

    public int getExpiryyear() {
        return expiryyear;
    }

    public void setExpiryyear(int expiryyear) {
        this.expiryyear = expiryyear;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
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

    /**
     * Named with get rather than is, and CreditCard$$Parcelable calls it by this name, so renaming
     * it means changing the wrapper too.
     */
    public boolean getSaveOnFile() {
        return saveOnFile;
    }

    public void setSaveOnFile(boolean saveOnFile) {
        this.saveOnFile = saveOnFile;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
