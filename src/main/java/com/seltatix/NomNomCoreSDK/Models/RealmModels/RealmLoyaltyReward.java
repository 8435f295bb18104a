/*
 * Stores a loyalty reward in Realm and converts it to and from the LoyaltyReward model, including
 * its optional nested redemption. The converting constructor copies scalar fields as they are,
 * turns a present redemption into a RealmLoyaltyRedemption and stores the campaign type as its
 * apiValue string. toLoyaltyReward reverses each step, converting the nested redemption with
 * toLoyaltyRedemption and the string with CampaignType.fromValue. Getters go through the realmGet$
 * accessors so a Realm-managed proxy can serve stored values. The reward properties, discount
 * channel and metadata are kept as strings and are not parsed here.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;

import io.realm.RealmLoyaltyRewardRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmLoyaltyReward extends RealmObject implements RealmLoyaltyRewardRealmProxyInterface {


    /**
     * Realm primary key; a Realm table holds at most one reward per id.
     */
    @PrimaryKey
    private long rewardId;
    private String name;
    private String description;
    private String imageUrl;
    private Date availableFrom;
    private Date expiresOn;
    private Date readAt;
    private Date createdAt;
    /**
     * Link to another Realm object; it stays null when the source reward has no redemption.
     */
    private RealmLoyaltyRedemption loyaltyRedemption;
    /**
     * Holds CampaignType.apiValue, or null when the source had no campaign type.
     */
    private String campaignType;
    private String rewardProperties;
    private String discountChannel;
    private String metaData;

    // constructor

    public RealmLoyaltyReward() {
    }

    /**
     * A null source fails on the first getter call. A null redemption or campaign type is skipped
     * and leaves its field null, whereas the RealmLoyaltyRedemption constructor dereferences the
     * redemption status with no check.
     */
    public RealmLoyaltyReward(LoyaltyReward __loyaltyReward) {
        setRewardId(__loyaltyReward.getRewardId());
        realmSet$name(__loyaltyReward.getName());
        realmSet$description(__loyaltyReward.getDescription());
        realmSet$imageUrl(__loyaltyReward.getImageUrl());
        realmSet$availableFrom(__loyaltyReward.getAvailableFrom());
        realmSet$expiresOn(__loyaltyReward.getExpiresOn());
        realmSet$readAt(__loyaltyReward.getReadAt());
        realmSet$createdAt(__loyaltyReward.getCreatedAt());
        if (__loyaltyReward.getLoyaltyRedemption() != null) {
            // A new RealmLoyaltyRedemption is built here holding the same values, so a present
            // redemption must itself have a non-null status.
            realmSet$loyaltyRedemption(new RealmLoyaltyRedemption(__loyaltyReward.getLoyaltyRedemption()));
        }
        if (__loyaltyReward.getCampaignType() != null) {
            // Only the apiValue text is persisted; CampaignType.fromValue in toLoyaltyReward must
            // accept every value written here.
            realmSet$campaignType(__loyaltyReward.getCampaignType().apiValue);
        }
        realmSet$rewardProperties(__loyaltyReward.getRewardProperties());
        realmSet$discountChannel(__loyaltyReward.getDiscountChannel());
        realmSet$metaData(__loyaltyReward.getMetaData());
    }

    /**
     * Creates a fresh LoyaltyReward on each call. The nested redemption, when present, is
     * converted too, so the result holds no Realm objects.
     */
    public LoyaltyReward toLoyaltyReward() {
        LoyaltyReward __loyaltyReward = new LoyaltyReward();
        __loyaltyReward.setRewardId(getRewardId());
        __loyaltyReward.setName(getName());
        __loyaltyReward.setDescription(getDescription());
        __loyaltyReward.setImageUrl(getImageUrl());
        __loyaltyReward.setAvailableFrom(getAvailableFrom());
        __loyaltyReward.setExpiresOn(getExpiresOn());
        __loyaltyReward.setReadAt(getReadAt());
        __loyaltyReward.setCreatedAt(getCreatedAt());
        final RealmLoyaltyRedemption __loyaltyRedemption = getLoyaltyRedemption();
        // A reward stored without a redemption leaves the model's redemption unset rather than
        // creating an empty one.
        if (__loyaltyRedemption != null) {
            __loyaltyReward.setLoyaltyRedemption(__loyaltyRedemption.toLoyaltyRedemption());
        }
        // fromValue is called even when the stored string is null, which happens when the source
        // had no campaign type. LoyaltyReward.CampaignType decides what is returned then.
        __loyaltyReward.setCampaignType(LoyaltyReward.CampaignType.fromValue(getCampaignType()));
        __loyaltyReward.setRewardProperties(getRewardProperties());
        __loyaltyReward.setDiscountChannel(getDiscountChannel());
        __loyaltyReward.setMetaData(getMetaData());
        return __loyaltyReward;
    }

    // getters

    public long getRewardId() {
        return realmGet$rewardId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public Date getAvailableFrom() {
        return realmGet$availableFrom();
    }

    public Date getExpiresOn() {
        return realmGet$expiresOn();
    }

    public Date getReadAt() {
        return realmGet$readAt();
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public RealmLoyaltyRedemption getLoyaltyRedemption() {
        return realmGet$loyaltyRedemption();
    }

    public String getCampaignType() {
        // Returns the raw stored string, not the enum.
        return realmGet$campaignType();
    }

    public String getRewardProperties() {
        return realmGet$rewardProperties();
    }

    public String getDiscountChannel() {
        return realmGet$discountChannel();
    }

    public String getMetaData() {
        return realmGet$metaData();
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * The realmGet$/realmSet$ pairs implement the Realm proxy interface. Here they only touch
     * fields, and Realm's proxy overrides them for managed objects.
     */
    @Override
    public long realmGet$rewardId() {
        return rewardId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$description() {
        return description;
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
    public void realmSet$availableFrom(Date availableFrom) {
        this.availableFrom = availableFrom;
    }

    @Override
    public Date realmGet$availableFrom() {
        return availableFrom;
    }

    @Override
    public void realmSet$expiresOn(Date expiresOn) {
        this.expiresOn = expiresOn;
    }

    @Override
    public Date realmGet$expiresOn() {
        return expiresOn;
    }

    @Override
    public void realmSet$readAt(Date readAt) {
        this.readAt = readAt;
    }

    @Override
    public Date realmGet$readAt() {
        return readAt;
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
    public void realmSet$loyaltyRedemption(RealmLoyaltyRedemption loyaltyRedemption) {
        this.loyaltyRedemption = loyaltyRedemption;
    }

    @Override
    public RealmLoyaltyRedemption realmGet$loyaltyRedemption() {
        return loyaltyRedemption;
    }

    @Override
    public void realmSet$campaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    @Override
    public String realmGet$campaignType() {
        return campaignType;
    }

    @Override
    public void realmSet$rewardProperties(String rewardProperties) {
        this.rewardProperties = rewardProperties;
    }

    @Override
    public String realmGet$rewardProperties() {
        return rewardProperties;
    }

    @Override
    public void realmSet$discountChannel(String discountChannel) {
        this.discountChannel = discountChannel;
    }

    @Override
    public String realmGet$discountChannel() {
        return discountChannel;
    }

    @Override
    public void realmSet$metaData(String metaData) {
        this.metaData = metaData;
    }

    @Override
    public String realmGet$metaData() {
        return metaData;
    }
}
