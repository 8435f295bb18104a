/*
 * Stores a loyalty transaction in Realm and converts it to and from the LoyaltyTransaction model,
 * with an optional store value card and an optional redemption nested inside. The converting
 * constructor copies scalar fields unchanged and wraps each present nested object in its Realm
 * type. toLoyaltyTransaction builds a fresh model and converts the nested objects back through
 * storeValueCard and toLoyaltyRedemption. No field is a primary key, so nothing identifies a
 * stored transaction uniquely, and each copy added to Realm becomes its own row.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;

import io.realm.RealmLoyaltyTransactionRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

public class RealmLoyaltyTransaction extends RealmObject implements RealmLoyaltyTransactionRealmProxyInterface {


    private Date date;
    private String eventTitle;
    private String eventValue;
    /**
     * eventValue is kept as text while eventAmount is a double; both are copied as they are, with
     * no conversion between them.
     */
    private double eventAmount;
    private String eventType;
    private String description;
    /**
     * This flag passes through unchanged in both directions; nothing in this class sets or clears
     * it on its own.
     */
    private boolean pendingRefresh;
    private String storeNumber;
    /**
     * The nested card and redemption are Realm links; each is null when the source had none.
     */
    private RealmStoreValueCard card;
    private RealmLoyaltyRedemption loyaltyRedemption;


    // constructor

    public RealmLoyaltyTransaction() {
    }

    /**
     * Precondition: the source is non-null. A nested redemption goes through the
     * RealmLoyaltyRedemption constructor, which dereferences the redemption status, so a
     * redemption with a null status makes this constructor throw NullPointerException.
     */
    public RealmLoyaltyTransaction(LoyaltyTransaction __loyaltyTransaction) {
        realmSet$date(__loyaltyTransaction.getDate());
        realmSet$eventTitle(__loyaltyTransaction.getEventTitle());
        realmSet$eventValue(__loyaltyTransaction.getEventValue());
        realmSet$eventAmount(__loyaltyTransaction.getEventAmount());
        realmSet$eventType(__loyaltyTransaction.getEventType());
        realmSet$description(__loyaltyTransaction.getDescription());
        realmSet$pendingRefresh(__loyaltyTransaction.isPendingRefresh());
        realmSet$storeNumber(__loyaltyTransaction.getStoreNumber());
        // The null checks keep absent nested objects as null links instead of trying to convert a
        // null.
        if (__loyaltyTransaction.getCard() != null) {
            realmSet$card(new RealmStoreValueCard(__loyaltyTransaction.getCard()));
        }
        if (__loyaltyTransaction.getLoyaltyRedemption() != null) {
            realmSet$loyaltyRedemption(new RealmLoyaltyRedemption(__loyaltyTransaction.getLoyaltyRedemption()));
        }
    }

    /**
     * Nested objects are converted too, so the returned model holds no Realm objects. An absent
     * card or redemption leaves the model's field unset.
     */
    public LoyaltyTransaction toLoyaltyTransaction() {
        final LoyaltyTransaction __loyaltyTransaction = new LoyaltyTransaction();
        __loyaltyTransaction.setDate(getDate());
        __loyaltyTransaction.setEventTitle(getEventTitle());
        __loyaltyTransaction.setEventValue(getEventValue());
        __loyaltyTransaction.setEventAmount(getEventAmount());
        __loyaltyTransaction.setEventType(getEventType());
        __loyaltyTransaction.setDescription(getDescription());
        __loyaltyTransaction.setPendingRefresh(isPendingRefresh());
        __loyaltyTransaction.setStoreNumber(getStoreNumber());
        final RealmStoreValueCard __storeValueCard = getCard();
        if (__storeValueCard != null) {
            __loyaltyTransaction.setCard(__storeValueCard.storeValueCard());
        }
        final RealmLoyaltyRedemption __loyaltyRedemption = getLoyaltyRedemption();
        if (__loyaltyRedemption != null) {
            __loyaltyTransaction.setLoyaltyRedemption(__loyaltyRedemption.toLoyaltyRedemption());
        }
        return __loyaltyTransaction;
    }

    // getters

    public Date getDate() {
        return realmGet$date();
    }

    public String getEventTitle() {
        return realmGet$eventTitle();
    }

    public String getEventValue() {
        return realmGet$eventValue();
    }

    public double getEventAmount() {
        return realmGet$eventAmount();
    }

    public String getEventType() {
        return realmGet$eventType();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public boolean isPendingRefresh() {
        // The boolean getter uses the is-prefix, matching LoyaltyTransaction.isPendingRefresh,
        // which the constructor reads.
        return realmGet$pendingRefresh();
    }

    public String getStoreNumber() {
        return realmGet$storeNumber();
    }

    public RealmStoreValueCard getCard() {
        return realmGet$card();
    }

    public RealmLoyaltyRedemption getLoyaltyRedemption() {
        return realmGet$loyaltyRedemption();
    }

    /**
     * The accessor pairs from the Realm proxy interface only touch the fields here. A
     * Realm-managed proxy overrides them to reach stored data.
     */
    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$eventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    @Override
    public String realmGet$eventTitle() {
        return eventTitle;
    }

    @Override
    public void realmSet$eventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    @Override
    public String realmGet$eventValue() {
        return eventValue;
    }

    @Override
    public void realmSet$eventAmount(double eventAmount) {
        this.eventAmount = eventAmount;
    }

    @Override
    public double realmGet$eventAmount() {
        return eventAmount;
    }

    @Override
    public void realmSet$eventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String realmGet$eventType() {
        return eventType;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$pendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public boolean realmGet$pendingRefresh() {
        return pendingRefresh;
    }

    @Override
    public void realmSet$storeNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    @Override
    public String realmGet$storeNumber() {
        return storeNumber;
    }

    @Override
    public void realmSet$card(RealmStoreValueCard realmStoreValueCard) {
        this.card = realmStoreValueCard;
    }

    @Override
    public RealmStoreValueCard realmGet$card() {
        return card;
    }

    @Override
    public void realmSet$loyaltyRedemption(RealmLoyaltyRedemption realmLoyaltyRedemption) {
        this.loyaltyRedemption = realmLoyaltyRedemption;
    }

    @Override
    public RealmLoyaltyRedemption realmGet$loyaltyRedemption() {
        return loyaltyRedemption;
    }
}
