/*
 * Stores a card as a Realm object keyed by cardId: id, number, PIN, name, balance with its
 * timestamp, design id and design text, image, status, preferred flag, dates, account id and an
 * optional RealmAutoReload. It converts both ways with the StoreValueCard model. The constructor
 * that takes a StoreValueCard skips a null status, balance date or auto-reload, so those keep
 * their defaults. storeValueCard builds a new model back, turning the status code through
 * Status.fromCode, the timestamp into a Date, and the auto-reload through its own autoReload
 * method. All public accessors go through the realmGet$/realmSet$ methods, which alone touch the
 * fields.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.AutoReload;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

import io.realm.RealmObject;
import io.realm.RealmStoreValueCardRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RealmStoreValueCard extends RealmObject implements RealmStoreValueCardRealmProxyInterface {
    /**
     * As the Realm primary key, cardId must differ from card to card; it is the empty string until
     * set.
     */
    @PrimaryKey
    private String cardId;
    private String cardNumber;
    private String cardPin;
    private String cardName;
    private double balance;
    /**
     * This holds milliseconds since the epoch from the model's balance Date; it stays 0 when the
     * model has none.
     */
    private long balanceTimestamp;
    private long designId;
    private String imageURL;
    private String status;
    private boolean preferred;
    private Date updatedAt, createdAt;
    /**
     * It is null unless set, and while it is null storeValueCard leaves the model's auto-reload
     * untouched.
     */
    private RealmAutoReload autoReload;
    /**
     * The account id is copied straight from the model and defaults to 0.
     */
    private long accountId;
    private String design;

    /**
     * Most strings start empty, but cardPin and design stay null. autoReload and the dates stay
     * null, and the numbers and the preferred flag keep the defaults of 0 and false.
     */
    public RealmStoreValueCard() {

        realmSet$cardId("");
        realmSet$cardNumber("");
        realmSet$cardName("");
        realmSet$status("");
        realmSet$balance(0.00);
        realmSet$imageURL("");
    }

    /**
     * card must be non-null. Only its status, balance date and auto-reload are checked for null;
     * its other values are copied as they are, so a null string from the model replaces the empty
     * default.
     */
    public RealmStoreValueCard(StoreValueCard card) {

        realmSet$cardId("");
        realmSet$cardNumber("");
        realmSet$cardName("");
        realmSet$status("");
        realmSet$balance(0.00);
        realmSet$imageURL("");

        realmSet$cardId(card.getCardId());
        realmSet$cardNumber(card.getCardNumber());
        realmSet$cardName(card.getCardName());
        // A null status leaves status at the empty default, which storeValueCard later passes to
        // fromCode.
        if (card.getStatus() != null)
            realmSet$status(card.getStatus().code);
        realmSet$balance(card.getBalance());
        // For example, a null balance date keeps balanceTimestamp at 0, and storeValueCard turns
        // that into a Date at epoch millisecond 0, so a null balance date comes back as a Date,
        // not as null.
        if (card.getBalanceDate() != null) {
            realmSet$balanceTimestamp(card.getBalanceDate().getTime());
        }
        realmSet$designId(card.getDesignId());
        realmSet$imageURL(card.getImage());
        realmSet$preferred(card.isPreferred());
        realmSet$createdAt(card.getCreatedAt());
        realmSet$updatedAt(card.getUpdatedAt());
        realmSet$cardPin(card.getCardPin());
        realmSet$accountId(card.getAccountId());
        // The model's AutoReload is wrapped in a new RealmAutoReload; a null one leaves the field
        // null.
        AutoReload autoReload = card.getAutoReload();
        if (autoReload != null) {
            realmSet$autoReload(new RealmAutoReload(autoReload));
        }
        realmSet$design(card.getDesign());


    }

    /**
     * Each call builds a new StoreValueCard from the current values, read through the getters, and
     * leaves this object unchanged.
     */
    public StoreValueCard storeValueCard() {
        StoreValueCard card = new StoreValueCard();
        card.setCardId(getCardId());
        card.setCardNumber(getCardNumber());
        card.setCardName(getCardName());
        // An empty status ("", the default) is passed to fromCode as is. What that returns is up
        // to Status.
        card.setStatus(StoreValueCard.Status.fromCode(getStatus()));
        card.setBalance(getBalance());
        // The stored milliseconds become a Date again, so a card whose balance date was null on
        // the way in gets a Date at epoch millisecond 0 here.
        card.setBalanceDate(new Date(getBalanceTimeStamp()));
        card.setDesignId(getDesignId());
        card.setImage(getImage());
        card.setPreferred(isPreferred());
        card.setCreatedAt(getCreatedAt());
        card.setUpdatedAt(getUpdatedAt());
        card.setCardPin(getCardPin());
        card.setAccountId(getAccountId());
        // A stored auto-reload is turned back into the model type; when none is stored,
        // setAutoReload is not called at all.
        RealmAutoReload autoReload = getAutoReload();
        if (autoReload != null) {
            card.setAutoReload(autoReload.autoReload());
        }
        card.setDesign(getDesign());
        return card;
    }


    /**
     * The public accessors call the realmGet$/realmSet$ methods instead of the fields, so any
     * override of those methods sees each access made through them.
     */
    public String getCardId() {
        return this.realmGet$cardId();
    }

    public void setCardId(String cardId) {
        this.realmSet$cardId(cardId);
    }

    public String getCardNumber() {
        return this.realmGet$cardNumber();
    }

    public void setCardNumber(String cardNumber) {
        this.realmSet$cardNumber(cardNumber);
    }


    public String getStatus() {
        return this.realmGet$status();
    }

    public void setStatus(String status) {
        this.realmSet$status(status);
    }

    public double getBalance() {
        return this.realmGet$balance();
    }

    public void setBalance(double balance) {
        this.realmSet$balance(balance);
    }

    /**
     * The parcel wrapper uses this pair; the accessor spells TimeStamp while the field and the
     * proxy methods spell Timestamp.
     */
    public long getBalanceTimeStamp() {
        return this.realmGet$balanceTimestamp();
    }

    public void setBalanceTimeStamp(long balanceTimestamp) {
        this.realmSet$balanceTimestamp(balanceTimestamp);
    }

    public long getDesignId() {
        return this.realmGet$designId();
    }

    public void setDesignId(long designId) {
        this.realmSet$designId(designId);
    }

    /**
     * This returns the imageURL field, which the model calls image.
     */
    public String getImage() {
        return this.realmGet$imageURL();
    }

    public void setImage(String imageURL) {
        this.realmSet$imageURL(imageURL);
    }

    public String getCardName() {
        return this.realmGet$cardName();
    }

    public void setCardName(String cardName) {
        this.realmSet$cardName(cardName);
    }

    public boolean isPreferred() {
        return this.realmGet$preferred();
    }

    public void setPreferred(boolean preferred) {
        this.realmSet$preferred(preferred);
    }

    public Date getUpdatedAt() {
        return this.realmGet$updatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        this.realmSet$updatedAt(updatedAt);
    }

    public Date getCreatedAt() {
        return this.realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        this.realmSet$createdAt(createdAt);
    }

    public String getCardPin() {
        return this.realmGet$cardPin();
    }

    public void setCardPin(String cardPin) {
        this.realmSet$cardPin(cardPin);
    }

    public long getAccountId() {
        return this.realmGet$accountId();
    }

    public void setAccountId(long accountId) {
        this.realmSet$accountId(accountId);
    }

    /**
     * This returns the held RealmAutoReload instance itself, so changes made to it change this
     * card's auto-reload.
     */
    public RealmAutoReload getAutoReload() {
        return this.realmGet$autoReload();
    }

    public void setAutoReload(RealmAutoReload autoReload) {
        this.realmSet$autoReload(autoReload);
    }

    /**
     * The design text is a separate value from designId; each is copied between the model and this
     * card on its own.
     */
    public String getDesign() {
        return this.realmGet$design();
    }

    public void setDesign(String design) {
        this.realmSet$design(design);
    }

    /**
     * The realmGet$/realmSet$ methods implement RealmStoreValueCardRealmProxyInterface and are the
     * only code in this class that reads or writes the fields directly.
     */
    @Override
    public long realmGet$accountId() {
        return accountId;
    }

    @Override
    public RealmAutoReload realmGet$autoReload() {
        return autoReload;
    }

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
    public String realmGet$design() {
        return design;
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
    public void realmSet$accountId(long value) {
        accountId = value;
    }

    /**
     * This stores the given RealmAutoReload as it is; null is accepted and clears the auto-reload.
     */
    @Override
    public void realmSet$autoReload(RealmAutoReload value) {
        autoReload = value;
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
    public void realmSet$design(String value) {
        design = value;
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
