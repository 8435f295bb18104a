/*
 * Holds one redeemable catalog item decoded by Gson and copies it into the core
 * LoyaltyRedeemableReward. AppConfig.toSettings calls the conversion once for each entry of its
 * redeemables list.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;

public class Redeemable {

    @SerializedName("description")
    private String description;

    @SerializedName("meta_data")
    private String metaData;

    @SerializedName("name")
    private String name;

    @SerializedName("points_required_to_redeem")
    private int pointsRequiredToRedeem;

    @SerializedName("redeemable_id")
    private int redeemableId;

    @SerializedName("redeemable_image_url")
    private String redeemableImageUrl;

    @SerializedName("redeemable_properties")
    private String redeemableProperties;

    /**
     * Copies all seven fields straight across with no checks. Null strings stay null, and a
     * missing points or id key arrives as 0 because those fields are primitive ints.
     */
    public LoyaltyRedeemableReward toLoyaltyRedeemableReward() {
        LoyaltyRedeemableReward toRedeemableReward = new LoyaltyRedeemableReward();
        toRedeemableReward.setRedeemableId(this.redeemableId);
        toRedeemableReward.setDescription(this.description);
        toRedeemableReward.setName(this.name);
        toRedeemableReward.setPointsRequiredToRedeem(this.pointsRequiredToRedeem);
        toRedeemableReward.setRedeemableImageUrl(this.redeemableImageUrl);
        toRedeemableReward.setRedeemableProperties(this.redeemableProperties);
        toRedeemableReward.setMetaData(this.metaData);
        return toRedeemableReward;
    }
}
