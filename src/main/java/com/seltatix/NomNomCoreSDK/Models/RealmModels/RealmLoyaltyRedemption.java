/*
 * Holds a Realm-persistable copy of a loyalty redemption and converts it both ways with the
 * LoyaltyRedemption model. The converting constructor copies every field in and stores the status
 * enum as its apiValue string. toLoyaltyRedemption copies the fields back out and rebuilds the
 * status through RedemptionStatus.fromValue. The public getters read through the realmGet$
 * accessors rather than the fields, so a proxy that Realm generates for a managed object can
 * answer them from the database. Rewards and transactions nest this class, building it from their
 * own redemption.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;

import io.realm.RealmLoyaltyRedemptionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmLoyaltyRedemption extends RealmObject implements RealmLoyaltyRedemptionRealmProxyInterface {

    /**
     * Realm primary key, so a Realm table holds at most one redemption per id value.
     */
    @PrimaryKey
    private long redemptionId;
    private String trackingCode;
    private String status;
    private String imageUrl;
    private String message;
    private long redeemableId;
    private String redeemableName;
    private double redeemedValue;
    private Date createdAt;
    private Date updatedAt;
    private Date expiringAt;

    // constructor

    public RealmLoyaltyRedemption() {
    }

    /**
     * Precondition: the source and its status must be non-null, because getStatus().apiValue is
     * dereferenced without a check. All other values, including null strings and dates, are copied
     * unchanged.
     */
    public RealmLoyaltyRedemption(LoyaltyRedemption __loyaltyRedemption) {
        setRedemptionId(__loyaltyRedemption.getRedemptionId());
        realmSet$trackingCode(__loyaltyRedemption.getTrackingCode());
        // Only the enum's apiValue text is stored. toLoyaltyRedemption maps it back with
        // RedemptionStatus.fromValue, so fromValue must accept every apiValue written here.
        realmSet$status(__loyaltyRedemption.getStatus().apiValue);
        realmSet$imageUrl(__loyaltyRedemption.getImageUrl());
        realmSet$message(__loyaltyRedemption.getMessage());
        realmSet$redeemableId(__loyaltyRedemption.getRedeemableId());
        realmSet$redeemableName(__loyaltyRedemption.getRedeemableName());
        realmSet$redeemedValue(__loyaltyRedemption.getRedeemedValue());
        realmSet$createdAt(__loyaltyRedemption.getCreatedAt());
        realmSet$updatedAt(__loyaltyRedemption.getUpdatedAt());
        realmSet$expiringAt(__loyaltyRedemption.getExpiringAt());
    }

    /**
     * Builds a fresh LoyaltyReward-independent LoyaltyRedemption on each call from the current
     * stored values; the result is a new object separate from this one.
     */
    public LoyaltyRedemption toLoyaltyRedemption() {
        LoyaltyRedemption __loyaltyRedemption = new LoyaltyRedemption();
        // The id is read with realmGet$redemptionId directly because this class has no public
        // getRedemptionId.
        __loyaltyRedemption.setRedemptionId(realmGet$redemptionId());
        __loyaltyRedemption.setTrackingCode(getTrackingCode());
        __loyaltyRedemption.setStatus(LoyaltyRedemption.RedemptionStatus.fromValue(getStatus()));
        __loyaltyRedemption.setImageUrl(getImageUrl());
        __loyaltyRedemption.setMessage(getMessage());
        __loyaltyRedemption.setRedeemableId(getRedeemableId());
        __loyaltyRedemption.setRedeemableName(getRedeemableName());
        __loyaltyRedemption.setRedeemedValue(getRedeemedValue());
        __loyaltyRedemption.setCreatedAt(getCreatedAt());
        __loyaltyRedemption.setUpdatedAt(getUpdatedAt());
        __loyaltyRedemption.setExpiringAt(getExpiringAt());
        return __loyaltyRedemption;
    }

    // getters

    public String getStatus() {
        // Returns the stored apiValue string, not the enum; toLoyaltyRedemption gives the typed
        // status.
        return realmGet$status();
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public long getRedeemableId() {
        return realmGet$redeemableId();
    }

    public String getRedeemableName() {
        return realmGet$redeemableName();
    }

    public double getRedeemedValue() {
        return realmGet$redeemedValue();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public String getTrackingCode() {
        return realmGet$trackingCode();
    }

    public Date getExpiringAt() {
        return realmGet$expiringAt();
    }


    public void setRedemptionId(long redemptionId) {
        this.redemptionId = redemptionId;
    }

    /**
     * The realmGet$/realmSet$ pairs below implement the Realm proxy interface. Here they only
     * touch the fields, and a Realm-managed proxy overrides them to read and write stored data.
     */
    @Override
    public long realmGet$redemptionId() {
        return redemptionId;
    }

    @Override
    public void realmSet$trackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    @Override
    public String realmGet$trackingCode() {
        return trackingCode;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$redeemableId(long redeemableId) {
        this.redeemableId = redeemableId;
    }

    @Override
    public long realmGet$redeemableId() {
        return redeemableId;
    }

    @Override
    public void realmSet$redeemableName(String redeemableName) {
        this.redeemableName = redeemableName;
    }

    @Override
    public String realmGet$redeemableName() {
        return redeemableName;
    }

    @Override
    public void realmSet$redeemedValue(double redeemedValue) {
        this.redeemedValue = redeemedValue;
    }

    @Override
    public double realmGet$redeemedValue() {
        return redeemedValue;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$expiringAt(Date expiringAt) {
        this.expiringAt = expiringAt;
    }

    @Override
    public Date realmGet$expiringAt() {
        return expiringAt;
    }
}
