package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A loyalty reward as Olo sends it, both for the rewards a basket qualifies for and for those
 * already applied to it. It is turned into the core LoyaltyReward by toLoyaltyReward.
 */
public class LoyaltyRewardResponse {
    public long rewardId;
    public String reference;
    /** The loyalty provider's own id of the reward, by which the app finds it among its rewards. */
    public String externalReference;
    public String label;
    public String description;
    public String imageUrl;
    public int quantityAvailable;

    /**
     * "reference" is required, since rewards are applied by reference; every other key is
     * optional and leaves its default when absent or null.
     */
    public LoyaltyRewardResponse(JSONObject data) throws JSONException {
        // Read first and unconditionally: a reward without "reference" throws before any optional
        // key is looked at.
        this.reference = data.getString("reference");
        if (!data.isNull("rewardid")) {
            // Stays 0 when the key is absent or null, and that 0 is passed on as the core reward's
            // id.
            this.rewardId = data.getLong("rewardid");
        }
        if (!data.isNull("externalreference")) {
            this.externalReference = data.getString("externalreference");
        }
        if (!data.isNull("label")) {
            this.label = data.getString("label");
        }
        if (!data.isNull("description")) {
            this.description = data.getString("description");
        }
        if (!data.isNull("imageurl")) {
            this.imageUrl = data.getString("imageurl");
        }
        if (!data.isNull("quantityavailable")) {
            // Stays 0 when absent or null, so a reward that sends no count reports none available.
            this.quantityAvailable = data.getInt("quantityavailable");
        }
    }

    /**
     * The label becomes the reward name; removal uses the reward id and adding uses the
     * reference.
     */
    public LoyaltyReward toLoyaltyReward() {
        LoyaltyReward reward = new LoyaltyReward();
        reward.setRewardId(this.rewardId);
        reward.setReference(this.reference);
        reward.setExternalReference(this.externalReference);
        // The core model has no label; Olo's "label" fills its name, and a missing label leaves
        // the name null.
        reward.setName(this.label);
        reward.setDescription(this.description);
        reward.setImageUrl(this.imageUrl);
        reward.setQuantityAvailable(this.quantityAvailable);
        return reward;
    }
}
