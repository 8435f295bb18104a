/*
 * Realm entity for a StoreValueCardInvite, keyed by invitationId, and marked @Parcel so it can be
 * carried by the wrapper class. One constructor copies the invite's public fields and wraps its
 * gift card in a new RealmStorePendingValueCard. toStoreValueCardInvite goes the other way,
 * turning the gift card back with storeValueCard(). The public getters and setters go through the
 * realmGet$/realmSet$ accessors, which read or write the plain fields on unmanaged objects. The
 * Parcelable wrapper uses these public getters and setters.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardInvite;

import io.realm.RealmObject;
import io.realm.RealmStoreValueCardInviteRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RealmStoreValueCardInvite extends RealmObject implements RealmStoreValueCardInviteRealmProxyInterface {
    /**
     * Primary key. Two invites with the same id map to one stored row.
     */
    @PrimaryKey
    private long invitationId;
    private String invitationType;
    private Date invitationDate;
    private String status;
    private double amount;
    /**
     * Linked Realm object for the card. The Parcelable wrapper writes and reads it through its own
     * wrapper class.
     */
    private RealmStorePendingValueCard giftCard;


    /**
     * Used by Realm and by the Parcelable reader, which then fills every field through the
     * setters.
     */
    public RealmStoreValueCardInvite() {
        // managed proxies set up their realm state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The source invite must be non-null, since its fields are read directly.
     */
    public RealmStoreValueCardInvite(StoreValueCardInvite storeValueCardInvite) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$invitationId(storeValueCardInvite.invitationId);
        realmSet$invitationType(storeValueCardInvite.invitationType);
        realmSet$invitationDate(storeValueCardInvite.invitationDate);
        realmSet$status(storeValueCardInvite.status);
        realmSet$amount(storeValueCardInvite.amount);
        // A new RealmStorePendingValueCard is created on every conversion rather than reusing an
        // existing Realm object.
        realmSet$giftCard(new RealmStorePendingValueCard(storeValueCardInvite.giftCard));
    }


    /**
     * The gift card must be non-null here, because storeValueCard() is called on it with no check.
     */
    public StoreValueCardInvite toStoreValueCardInvite() {
        StoreValueCardInvite storeValueCardInvite = new StoreValueCardInvite();
        storeValueCardInvite.invitationId = this.getInvitationId();
        storeValueCardInvite.invitationType = this.getInvitationType();
        storeValueCardInvite.invitationDate = this.getInvitationDate();
        storeValueCardInvite.status = this.getStatus();
        storeValueCardInvite.amount = this.getAmount();
        // Turns the linked Realm card back into its domain form.
        storeValueCardInvite.giftCard = this.getGiftCard().storeValueCard();
        return storeValueCardInvite;
    }

    /**
     * Getters and setters delegate to the realmGet$/realmSet$ pairs, so a proxy subclass that
     * overrides those accessors is used with no change here.
     */
    public long getInvitationId() {
        return realmGet$invitationId();
    }

    public void setInvitationId(long invitationId) {
        realmSet$invitationId(invitationId);
    }

    public String getInvitationType() {
        return realmGet$invitationType();
    }

    public void setInvitationType(String invitationType) {
        realmSet$invitationType(invitationType);
    }

    public Date getInvitationDate() {
        return realmGet$invitationDate();
    }

    public void setInvitationDate(Date invitationDate) {
        realmSet$invitationDate(invitationDate);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(double amount) {
        realmSet$amount(amount);
    }

    public RealmStorePendingValueCard getGiftCard() {
        return realmGet$giftCard();
    }

    public void setGiftCard(RealmStorePendingValueCard giftCard) {
        realmSet$giftCard(giftCard);
    }

    /**
     * These accessors hold the plain field values for an unmanaged instance.
     */
    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public RealmStorePendingValueCard realmGet$giftCard() {
        return giftCard;
    }

    @Override
    public Date realmGet$invitationDate() {
        return invitationDate;
    }

    @Override
    public long realmGet$invitationId() {
        return invitationId;
    }

    @Override
    public String realmGet$invitationType() {
        return invitationType;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$giftCard(RealmStorePendingValueCard giftCard) {
        this.giftCard = giftCard;
    }

    @Override
    public void realmSet$invitationDate(Date invitationDate) {
        this.invitationDate = invitationDate;
    }

    /**
     * Writes the primary key field directly, like the other realmSet$ accessors.
     */
    public void realmSet$invitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    @Override
    public void realmSet$invitationType(String invitationType) {
        this.invitationType = invitationType;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

}
