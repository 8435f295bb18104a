/*
 * Holds a card's id, number, PIN, name, balance with its timestamp, design id, image, status,
 * preferred flag and dates as a Realm object keyed by cardId, and converts between it and the
 * StoreValueCard model. The constructor that takes a StoreValueCard copies a model in, turning its
 * status enum into the code string and its balance Date into epoch milliseconds. storeValueCard
 * reverses both steps. Every public getter and setter goes through the realmGet$/realmSet$ pair
 * for its field, and the parcel wrapper reads and writes the card only through those public
 * accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

import io.realm.RealmObject;
import io.realm.RealmStorePendingValueCardRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RealmStorePendingValueCard extends RealmObject implements RealmStorePendingValueCardRealmProxyInterface {
    /**
     * As the Realm primary key, cardId must differ from card to card; a new card holds the empty
     * string until an id is set.
     */
    @PrimaryKey
    private String cardId;
    private String cardNumber;
    private String cardPin;
    private String cardName;
    private double balance;
    /**
     * This holds milliseconds since the epoch, taken from StoreValueCard's balance Date; it is 0
     * until set.
     */
    private long balanceTimestamp;
    private long designId;
    /**
     * The image URL is exposed as getImage and setImage rather than under this field's name.
     */
    private String imageURL;
    private String status;
    private boolean preferred;
    /**
     * Neither date has a default; both stay null until set.
     */
    private Date updatedAt, createdAt;

    /**
     * Most strings start as empty rather than null, but cardPin stays null. designId,
     * balanceTimestamp and preferred keep the Java defaults of 0, 0 and false.
     */
    public RealmStorePendingValueCard() {

        realmSet$cardId("");
        realmSet$cardNumber("");
        realmSet$cardName("");
        realmSet$status("");
        realmSet$balance(0.00);
        realmSet$imageURL("");
    }

    /**
     * card must be non-null, and so must its status and balance date, because both are
     * dereferenced without a check; a null in any of them throws NullPointerException. For
     * example, a balance date at epoch millisecond 1500 is stored as balanceTimestamp 1500.
     */
    public RealmStorePendingValueCard(StoreValueCard card) {

        realmSet$cardId("");
        realmSet$cardNumber("");
        realmSet$cardName("");
        realmSet$status("");
        realmSet$balance(0.00);
        realmSet$imageURL("");

        // These values overwrite the defaults set above, so whatever card returns is kept,
        // including null.
        realmSet$cardId(card.getCardId());
        realmSet$cardNumber(card.getCardNumber());
        realmSet$cardName(card.getCardName());
        // The status is stored as its code string, so Status.fromCode in storeValueCard must
        // accept every code written here.
        realmSet$status(card.getStatus().code);
        // The balance is copied as a plain double, with no rounding.
        realmSet$balance(card.getBalance());
        realmSet$balanceTimestamp(card.getBalanceDate().getTime());
        realmSet$designId(card.getDesignId());
        realmSet$imageURL(card.getImage());
        realmSet$preferred(card.isPreferred());
        realmSet$createdAt(card.getCreatedAt());
        realmSet$updatedAt(card.getUpdatedAt());
        realmSet$cardPin(card.getCardPin());

    }

    /**
     * Each call builds a new StoreValueCard and is the inverse of the converting constructor. The
     * balance date is rebuilt from the stored milliseconds, and the status from its code string.
     */
    public StoreValueCard storeValueCard() {
        StoreValueCard card = new StoreValueCard();
        card.setCardId(getCardId());
        card.setCardNumber(getCardNumber());
        card.setCardName(getCardName());
        // A status set to any string through setStatus reaches fromCode unchanged, so the
        // conversion sees exactly what was stored.
        card.setStatus(StoreValueCard.Status.fromCode(getStatus()));
        card.setBalance(getBalance());
        // A timestamp of 0, as on a card that was never given one, yields a Date at epoch
        // millisecond 0 rather than null.
        card.setBalanceDate(new Date(getBalanceTimeStamp()));
        card.setDesignId(getDesignId());
        card.setImage(getImage());
        card.setPreferred(isPreferred());
        card.setCreatedAt(getCreatedAt());
        card.setUpdatedAt(getUpdatedAt());
        card.setCardPin(getCardPin());
        return card;
    }


    /**
     * The public accessors call the realmGet$/realmSet$ methods instead of reading fields, so an
     * override of those methods sees every access made through them.
     */
    public String getCardId() {
        return realmGet$cardId();
    }

    public void setCardId(String cardId) {
        realmSet$cardId(cardId);
    }

    public String getCardNumber() {
        return realmGet$cardNumber();
    }

    public void setCardNumber(String cardNumber) {
        realmSet$cardNumber(cardNumber);
    }


    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public double getBalance() {
        return realmGet$balance();
    }

    public void setBalance(double balance) {
        realmSet$balance(balance);
    }

    /**
     * The parcel wrapper uses this pair; the accessor spells TimeStamp while the field and the
     * proxy methods spell Timestamp.
     */
    public long getBalanceTimeStamp() {
        return realmGet$balanceTimestamp();
    }

    public void setBalanceTimeStamp(long balanceTimestamp) {
        realmSet$balanceTimestamp(balanceTimestamp);
    }

    public long getDesignId() {
        return realmGet$designId();
    }

    public void setDesignId(long designId) {
        realmSet$designId(designId);
    }

    /**
     * This returns the imageURL field; the converting constructor and storeValueCard map it to
     * StoreValueCard's image.
     */
    public String getImage() {
        return realmGet$imageURL();
    }

    public void setImage(String imageURL) {
        realmSet$imageURL(imageURL);
    }

    public String getCardName() {
        return realmGet$cardName();
    }

    public void setCardName(String cardName) {
        realmSet$cardName(cardName);
    }

    public boolean isPreferred() {
        return realmGet$preferred();
    }

    public void setPreferred(boolean preferred) {
        realmSet$preferred(preferred);
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public String getCardPin() {
        return realmGet$cardPin();
    }

    public void setCardPin(String cardPin) {
        realmSet$cardPin(cardPin);
    }

    /**
     * The realmGet$/realmSet$ methods implement RealmStorePendingValueCardRealmProxyInterface and
     * are the only code in this class that reads or writes the fields directly.
     */
    @Override
    public double realmGet$balance() {
        return balance;
    }

    @Override
    public long realmGet$balanceTimestamp() {
        return balanceTimestamp;
    }

    @Override
    public String realmGet$cardId() {
        return cardId;
    }

    @Override
    public String realmGet$cardName() {
        return cardName;
    }

    @Override
    public String realmGet$cardNumber() {
        return cardNumber;
    }

    @Override
    public String realmGet$cardPin() {
        return cardPin;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public long realmGet$designId() {
        return designId;
    }

    @Override
    public String realmGet$imageURL() {
        return imageURL;
    }

    @Override
    public boolean realmGet$preferred() {
        return preferred;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$balance(double value) {
        balance = value;
    }

    @Override
    public void realmSet$balanceTimestamp(long value) {
        balanceTimestamp = value;
    }

    public void realmSet$cardId(String value) {
        cardId = value;
    }

    @Override
    public void realmSet$cardName(String value) {
        cardName = value;
    }

    @Override
    public void realmSet$cardNumber(String value) {
        cardNumber = value;
    }

    @Override
    public void realmSet$cardPin(String value) {
        cardPin = value;
    }

    @Override
    public void realmSet$createdAt(Date value) {
        createdAt = value;
    }

    @Override
    public void realmSet$designId(long value) {
        designId = value;
    }

    @Override
    public void realmSet$imageURL(String value) {
        imageURL = value;
    }

    @Override
    public void realmSet$preferred(boolean value) {
        preferred = value;
    }

    @Override
    public void realmSet$status(String value) {
        status = value;
    }

    @Override
    public void realmSet$updatedAt(Date value) {
        updatedAt = value;
    }
}
