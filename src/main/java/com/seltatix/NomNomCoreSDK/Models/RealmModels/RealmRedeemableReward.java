/*
 * Persists a LoyaltyRedeemableReward as a Realm row keyed by redeemableId and converts it back.
 * The constructor copies the image URL, properties, id, name, description, point cost and
 * metadata, and toLoyaltyRedeemableReward writes the same seven values into a new
 * LoyaltyRedeemableReward, so a round trip keeps them all. RealmLoyaltyCard creates these objects
 * for its rewards list and calls toLoyaltyRedeemableReward when it rebuilds RewardDetails.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;

import io.realm.RealmObject;
import io.realm.RealmRedeemableRewardRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RealmRedeemableReward extends RealmObject implements RealmRedeemableRewardRealmProxyInterface {
    /**
     * Stores getRedeemableImageUrl() and is handed back through setRedeemableImageUrl, so the
     * field name differs from the model's property name.
     */
    private String imageUrl;
    private String redeemableProperties;

    /**
     * Primary key copied from the reward's own id, so rewards that share an id also share a key.
     */
    @PrimaryKey
    private int redeemableId;
    private String name;
    private String description;
    private int pointsRequiredToRedeem;
    private String metaData;

    /**
     * No-argument constructor for Realm; the key and point cost start at 0 and the strings start
     * null.
     */
    public RealmRedeemableReward() {
    }

    /**
     * A null reward throws NullPointerException at the first getter.
     */
    public RealmRedeemableReward(final LoyaltyRedeemableReward reward) {
        realmSet$imageUrl(reward.getRedeemableImageUrl());
        realmSet$redeemableProperties(reward.getRedeemableProperties());
        // redeemableId is set through setRedeemableId, as the proxy interface has no setter for it;
        // the value is read back through realmGet$redeemableId().
        setRedeemableId(reward.getRedeemableId());
        realmSet$name(reward.getName());
        realmSet$description(reward.getDescription());
        realmSet$pointsRequiredToRedeem(reward.getPointsRequiredToRedeem());
        realmSet$metaData(reward.getMetaData());
    }

    public LoyaltyRedeemableReward toLoyaltyRedeemableReward() {
        // Each call builds a fresh LoyaltyRedeemableReward that has no link to the Realm row.
        LoyaltyRedeemableReward reward = new LoyaltyRedeemableReward();
        reward.setRedeemableImageUrl(getImageUrl());
        reward.setRedeemableProperties(getRedeemableProperties());
        reward.setRedeemableId(getRedeemableId());
        reward.setName(getName());
        reward.setDescription(getDescription());
        reward.setPointsRequiredToRedeem(getPointsRequiredToRedeem());
        reward.setMetaData(getMetaData());
        return reward;
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getRedeemableProperties() {
        return realmGet$redeemableProperties();
    }

    public int getRedeemableId() {
        return realmGet$redeemableId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public int getPointsRequiredToRedeem() {
        return realmGet$pointsRequiredToRedeem();
    }

    public String getMetaData() {
        return realmGet$metaData();
    }

    /**
     * Writes the key field directly; apart from the realmSet$ accessors, it is the only setter in
     * the class.
     */
    public void setRedeemableId(int i) {
        redeemableId = i;
    }

    @Override
    public void realmSet$imageUrl(String str) {
        imageUrl = str;
    }

    @Override
    public void realmSet$pointsRequiredToRedeem(int i) {
        pointsRequiredToRedeem = i;
    }

    @Override
    public void realmSet$redeemableProperties(String str) {
        redeemableProperties = str;
    }

    @Override
    public void realmSet$name(String str) {
        name = str;
    }

    @Override
    public void realmSet$description(String str) {
        description = str;
    }

    @Override
    public void realmSet$metaData(String str) {
        metaData = str;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$redeemableProperties() {
        return redeemableProperties;
    }

    @Override
    public int realmGet$redeemableId() {
        return redeemableId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$pointsRequiredToRedeem() {
        return pointsRequiredToRedeem;
    }

    @Override
    public String realmGet$metaData() {
        return metaData;
    }
}
