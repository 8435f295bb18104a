/*
 * Holds one loyalty reward decoded by Gson, possibly with nested redemption details, and converts
 * it to the core LoyaltyReward. The conversion copies the plain fields and converts the nested
 * Redemption through its own method. It also maps the campaign type string through the core
 * CampaignType enum.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;

import java.util.Date;

public class Reward {

    @SerializedName("becomes_available_at")
    public Date availableFrom;

    @SerializedName("campaign_type")
    public String campaignType;

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("description")
    public String description;

    @SerializedName("discount_channel")
    public String discountChannel;

    @SerializedName("expiring_at")
    public Date expiresOn;

    @SerializedName("reward_image_url")
    public String imageUrl;

    @SerializedName("meta_data")
    public String metaData;

    @SerializedName("name")
    public String name;

    @SerializedName("read_at")
    public Date readAt;

    /**
     * Held as a long, unlike the int ids used in Redeemable and Redemption.
     */
    @SerializedName("reward_id")
    public long rewardId;

    @SerializedName("reward_properties")
    public String rewardProperties;

    @SerializedName("redemption_details")
    public Redemption redemption;

    public LoyaltyReward toLoyaltyReward() {
        LoyaltyReward getReward = new LoyaltyReward();
        getReward.setRewardId(this.rewardId);
        getReward.setName(this.name);
        getReward.setDescription(this.description);
        getReward.setImageUrl(this.imageUrl);
        getReward.setAvailableFrom(this.availableFrom);
        getReward.setExpiresOn(this.expiresOn);
        getReward.setReadAt(this.readAt);
        getReward.setCreatedAt(this.createdAt);
        // When redemption_details is absent the field is null. The loyalty redemption is then left
        // unset instead of being converted.
        if (this.redemption != null) {
            getReward.setLoyaltyRedemption(this.redemption.toLoyaltyRedemption());
        }
        // The campaign type string is passed to CampaignType.fromValue even when it is null; how
        // null or unknown values map is decided by that enum.
        getReward.setCampaignType(LoyaltyReward.CampaignType.fromValue(this.campaignType));
        getReward.setRewardProperties(this.rewardProperties);
        getReward.setDiscountChannel(this.discountChannel);
        getReward.setMetaData(this.metaData);
        return getReward;
    }
}
