/*
 * Holds one loyalty redemption: ids, name, redeemed value, image, tracking code, message,
 * timestamps and a status enum, with plain getters and setters. Identity rests on redemptionId
 * alone. RedemptionStatus maps text values to constants ignoring case and falls back to Unknown.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class LoyaltyRedemption {

    public RedemptionStatus getStatus() {
        return status;
    }

    public void setStatus(RedemptionStatus status) {
        this.status = status;
    }

    /**
     * Each constant carries a lower-case apiValue, while parcels store the constant name instead.
     */
    public enum RedemptionStatus
    {
        Redeemable("redeemable"),Expired("expired"),Honoured("honoured"),Cancelled("cancelled"),Unknown("unknown");
        public String apiValue;
        RedemptionStatus(String s)
        {
            this.apiValue = s;
        }
        /**
         * Matches str against each apiValue ignoring case, so EXPIRED, Expired and expired all
         * give Expired. Null or any unmatched text gives Unknown, never null.
         */
        public static RedemptionStatus fromValue(String str)
        {
            if(str!=null)
            {
                RedemptionStatus[] allStatuses=RedemptionStatus.values();
                for(RedemptionStatus eachStatus:allStatuses)
                {
                    if(str.equalsIgnoreCase(eachStatus.apiValue)) return eachStatus;
                }
            }
            return RedemptionStatus.Unknown;
        }
    }
    /**
     * status may be null; the parcel wrapper writes and restores null for it.
     */
    private RedemptionStatus status;
    private Date createdAt;
    private long redeemableId;
    private String redeemableName;
    private double redeemedValue;
    private String imageUrl;
    private String message;
    private Date updatedAt;
    /**
     * redemptionId is the only key for equals and hashCode, so changing it on an object already
     * held in a HashSet or HashMap leaves it filed under its old hash.
     */
    private long redemptionId;
    private String trackingCode;
    private Date expiringAt;


    /**
     * Two redemptions are equal when their redemptionIds match, whatever the other fields hold.
     * hashCode also follows redemptionId, so hash-based collections treat equal objects as one.
     */
    @Override
    public boolean equals(Object obj) {
        // A null obj fails instanceof and so returns false.
        if(obj instanceof LoyaltyRedemption)
            return ((LoyaltyRedemption)obj).redemptionId == this.redemptionId;
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves. Id 5 gives 5, while id 4294967297
        // (2^32 + 1) has high and low halves both 1, so it gives 0.
        return (int) (redemptionId ^ (redemptionId >>> 32));
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public long getRedeemableId() {
        return redeemableId;
    }

    public void setRedeemableId(long redeemableId) {
        this.redeemableId = redeemableId;
    }

    public String getRedeemableName() {
        return redeemableName;
    }

    public void setRedeemableName(String redeemableName) {
        this.redeemableName = redeemableName;
    }

    public double getRedeemedValue() {
        return redeemedValue;
    }

    public void setRedeemedValue(double redeemedValue) {
        this.redeemedValue = redeemedValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getRedemptionId() {
        return redemptionId;
    }

    public void setRedemptionId(long redemptionId) {
        this.redemptionId = redemptionId;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public Date getExpiringAt() {
        return expiringAt;
    }

    public void setExpiringAt(Date expiringAt) {
        this.expiringAt = expiringAt;
    }

}
