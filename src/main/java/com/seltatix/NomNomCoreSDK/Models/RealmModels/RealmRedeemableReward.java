package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;

import io.realm.RealmObject;
import io.realm.RealmRedeemableRewardRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted copy of a LoyaltyRedeemableReward; the constructor and toLoyaltyRedeemableReward
 * cover the same seven values in the same order.
 */
public class RealmRedeemableReward extends RealmObject implements RealmRedeemableRewardRealmProxyInterface {
    private String imageUrl;
    private String redeemableProperties;

    @PrimaryKey
    private int redeemableId;
    private String name;
    private String description;
    private int pointsRequiredToRedeem;
    private String metaData;

    public RealmRedeemableReward() {
    }

    /**
     * The overloads differ by type: b(String) stores redeemableProperties, b(int) stores
     * pointsRequiredToRedeem.
     */
    public RealmRedeemableReward(final LoyaltyRedeemableReward reward) {
        a(reward.getRedeemableImageUrl());
        b(reward.getRedeemableProperties());
        // redeemableId is set through setRedeemableId rather than an as setter; the value is read
        // back through k().
        setRedeemableId(reward.getRedeemableId());
        c(reward.getName());
        d(reward.getDescription());
        b(reward.getPointsRequiredToRedeem());
        e(reward.getMetaData());
    }

    /**
     * A round trip keeps every value, since each field is copied back to the setter it came from.
     */
    public LoyaltyRedeemableReward toLoyaltyRedeemableReward() {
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
        return i();
    }

    public String getRedeemableProperties() {
        return j();
    }

    public int getRedeemableId() {
        return k();
    }

    public String getName() {
        return l();
    }

    public String getDescription() {
        return m();
    }

    public int getPointsRequiredToRedeem() {
        return n();
    }

    public String getMetaData() {
        return o();
    }

    public void setRedeemableId(int i) {
        redeemableId = i;
    }

    @Override
    public void a(String str) {
        imageUrl = str;
    }

    @Override
    public void b(int i) {
        pointsRequiredToRedeem = i;
    }

    @Override
    public void b(String str) {
        redeemableProperties = str;
    }

    @Override
    public void c(String str) {
        name = str;
    }

    @Override
    public void d(String str) {
        description = str;
    }

    @Override
    public void e(String str) {
        metaData = str;
    }

    @Override
    public String i() {
        return imageUrl;
    }

    @Override
    public String j() {
        return redeemableProperties;
    }

    @Override
    public int k() {
        return redeemableId;
    }

    @Override
    public String l() {
        return name;
    }

    @Override
    public String m() {
        return description;
    }

    @Override
    public int n() {
        return pointsRequiredToRedeem;
    }

    @Override
    public String o() {
        return metaData;
    }
}
