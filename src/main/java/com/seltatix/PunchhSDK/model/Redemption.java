/*
 * Holds one redemption record decoded by Gson into public fields, with dates parsed by the Gson
 * instance's date handling. It converts the record into the core LoyaltyRedemption, and
 * Reward.toLoyaltyReward calls that conversion for a reward's nested redemption details.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;

import java.util.Date;

public class Redemption {

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("expiring_at")
    public Date expiringAt;

    @SerializedName("redemption_image_url")
    public String imageUrl;

    @SerializedName("redemption_message")
    public String message;

    @SerializedName("redeemable_id")
    public int redeemableId;

    @SerializedName("redeemable_name")
    public String redeemableName;

    @SerializedName("redeemed_value")
    public double redeemedValue;

    @SerializedName("redemption_status")
    public String status;

    @SerializedName("redemption_tracking_code")
    public String trackingCode;

    @SerializedName("updated_at")
    public Date updatedAt;

    /**
     * Builds a fresh LoyaltyRedemption on each call. This method passes the Date objects along
     * without cloning them, and a missing redeemed_value arrives as 0.0.
     */
    public LoyaltyRedemption toLoyaltyRedemption() {
        LoyaltyRedemption getRedemption = new LoyaltyRedemption();
        getRedemption.setRedeemableId(this.redeemableId);
        getRedemption.setTrackingCode(this.trackingCode);
        // The raw status string is handed to RedemptionStatus.fromValue, so the mapping from
        // server values to enum constants is decided by that enum.
        getRedemption.setStatus(LoyaltyRedemption.RedemptionStatus.fromValue(this.status));
        getRedemption.setImageUrl(this.imageUrl);
        getRedemption.setMessage(this.message);
        getRedemption.setRedeemableId(this.redeemableId);
        getRedemption.setRedeemableName(this.redeemableName);
        getRedemption.setRedeemedValue(this.redeemedValue);
        getRedemption.setCreatedAt(this.createdAt);
        getRedemption.setUpdatedAt(this.updatedAt);
        getRedemption.setExpiringAt(this.expiringAt);
        return getRedemption;
    }
}
