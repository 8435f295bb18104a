/*
 * A loyalty reward that can be redeemed for a points cost, parcelable through Parceler, with
 * private fields behind getters and setters. Three helpers classify where it applies by testing
 * redeemableProperties for fixed tokens.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class LoyaltyRedeemableReward {

    /**
     * redeemableId and pointsRequiredToRedeem default to 0, and the strings to null, until their
     * setters run.
     */
    private int redeemableId;
    private String metaData;
    private String redeemableProperties;
    private String name;
    private int pointsRequiredToRedeem;
    private String description;
    private String redeemableImageUrl;

    //redeemableProperties ::: Online_Orders_Only/ All_Orders / In-Store_Orders_Only

    public boolean isForOnlineOrderOnly() {
        // Uses contains rather than equals, so any text that includes the token qualifies. A null
        // property string makes all three checks false.
        return redeemableProperties != null && redeemableProperties.contains("Online_Orders_Only");
    }

    public boolean isForAllOrders() {
        // Independent of the other two checks: a string holding more than one token answers true
        // for each token present, and one holding none answers false to all three.
        return redeemableProperties != null && redeemableProperties.contains("All_Orders");
    }

    public boolean isForInStores() {
        // For example, the value "In-Store_Orders_Only" makes only this check true.
        return redeemableProperties != null && redeemableProperties.contains("In-Store_Orders_Only");
    }

    public String getRedeemableImageUrl() {
        return redeemableImageUrl;
    }

    public void setRedeemableImageUrl(String redeemableImageUrl) {
        this.redeemableImageUrl = redeemableImageUrl;
    }

    public String getRedeemableProperties() {
        return redeemableProperties;
    }

    public void setRedeemableProperties(String redeemableProperties) {
        this.redeemableProperties = redeemableProperties;
    }

    public int getRedeemableId() {
        return redeemableId;
    }

    public void setRedeemableId(int redeemableId) {
        this.redeemableId = redeemableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPointsRequiredToRedeem() {
        return pointsRequiredToRedeem;
    }

    public void setPointsRequiredToRedeem(int pointsRequiredToRedeem) {
        this.pointsRequiredToRedeem = pointsRequiredToRedeem;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }
}
