/*
 * Holds one entry of a loyalty activity history. It can be built empty, for the parcel wrapper and
 * its setters, or converted from a stored-value card transaction or a store check-in. Each
 * converting constructor fills the display fields from its source and leaves loyaltyRedemption and
 * tipDetails null. getTimeAgo renders the stored date relative to now.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class LoyaltyTransaction {

    private Date date;
    private String eventTitle;
    private String eventValue;
    private double eventAmount;
    private String eventType;
    private String description;
    private boolean pendingRefresh;
    private String storeNumber;
    private StoreValueCard card;
    private LoyaltyRedemption loyaltyRedemption;
    private TipDetails tipDetails;

    /**
     * Every field stays at its default of null, zero or false until the setters fill it.
     */
    public LoyaltyTransaction() {
    }

    /**
     * The source card must be non-null, because its maskedCardNumber result goes into the
     * description after "Card ". eventType and eventValue become empty strings and storeNumber
     * becomes null.
     */
    public LoyaltyTransaction(StoreValueCardTransaction storeValueCardTransaction) {
        date = storeValueCardTransaction.getDate();
        eventTitle = storeValueCardTransaction.getEventName();
        eventType = "";
        eventValue = "";
        eventAmount = storeValueCardTransaction.getAmount();
        description = "Card " + storeValueCardTransaction.getCard().maskedCardNumber();
        pendingRefresh = false;
        storeNumber = null;
        card = storeValueCardTransaction.getCard();
    }

    public LoyaltyTransaction(StoreCheckIn storeCheckIn) {
        date = storeCheckIn.getCreatedAt();
        eventTitle = "Checked In";
        // Status matching is case-sensitive. "loyalty" gives "Checkin", "gift" gives "Gift", and
        // any other value gives "". A null status skips the switch and leaves eventType null
        // rather than empty.
        if (storeCheckIn.getStatus() != null) {
            switch (storeCheckIn.getStatus()) {
                case "loyalty":
                    eventType = "Checkin";
                    break;
                case "gift":
                    eventType = "Gift";
                    break;
                default:
                    eventType = "";
            }
        }
        eventValue = "";
        // A check-in carries no amount, so eventAmount is zero and the store name is used as the
        // description.
        eventAmount = 0;
        description = storeCheckIn.getStoreName();
        pendingRefresh = false;
        storeNumber = null;
        card = null;
    }


    /**
     * Formats the stored date through the TimeAgo formatter; the result depends on the current time,
     * not only on this object.
     */
    public String getTimeAgo() {
        com.github.kevinsawicki.timeago.TimeAgo formatter = new com.github.kevinsawicki.timeago.TimeAgo();
        return formatter.timeAgo(date);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public double getEventAmount() {
        return eventAmount;
    }

    public void setEventAmount(double eventAmount) {
        this.eventAmount = eventAmount;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public StoreValueCard getCard() {
        return card;
    }

    public void setCard(StoreValueCard card) {
        this.card = card;
    }

    public LoyaltyRedemption getLoyaltyRedemption() {
        return loyaltyRedemption;
    }

    public void setLoyaltyRedemption(LoyaltyRedemption loyaltyRedemption) {
        this.loyaltyRedemption = loyaltyRedemption;
    }

    public TipDetails getTipDetails() {
        return tipDetails;
    }

    public void setTipDetails(TipDetails tipDetails) {
        this.tipDetails = tipDetails;
    }
}
