/*
 * Models a loyalty reward with a campaign type, an optional linked redemption, dates, reference
 * strings and a rewardProperties string that says which order channels it covers. One constructor
 * builds a reward from a LoyaltyRedeemableReward plus an optional LoyaltyRedemption and takes its
 * dates from the redemption. The no-argument constructor serves setters and the parcel wrapper.
 * Channel checks come in two sets that read the same field: isBoth, isOnlyRedeem, isOnlyOrder and
 * isNone look for the dotted markers that setRewardPropertiesString writes, while
 * isForOnlineOrderOnly, isForAllOrders and isForInStores look for raw tokens. Availability is
 * judged by comparing availableFrom with the current time.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Calendar;
import java.util.Date;

import org.parceler.Parcel;

import com.seltatix.NomNomCoreSDK.utils.FormatUtils;

@Parcel
public class LoyaltyReward {


    /**
     * The redeemable-reward constructor always sets Loyalty; fromValue maps any other or missing
     * text to Other.
     */
    public enum CampaignType {
        Loyalty("loyalty"),Other("other");
        public String apiValue;
        CampaignType(String s)
        {
            this.apiValue = s;
        }
        /**
         * Matches on apiValue ignoring case, so LOYALTY gives Loyalty, while null, empty or any
         * other text gives Other.
         */
        public static CampaignType fromValue(String str)
        {
            if(str!=null)
            {
                CampaignType[] allTypes=CampaignType.values();
                for(CampaignType eachType:allTypes)
                {
                    if(str.equalsIgnoreCase(eachType.apiValue)) return eachType;
                }
            }
            return CampaignType.Other;
        }
    }
    private CampaignType campaignType;
    private LoyaltyRedemption loyaltyRedemption;
    private Date createdAt;
    private Date readAt;
    private Date availableFrom;
    private Date expiresOn;

    private String description;
    private long rewardId;
    private String name;
    private String imageUrl;
    private String reference;
    /**
     * Holds either raw tokens such as All_Orders or one of the markers .Both, .OnlyRedeem,
     * .OnlyOrder or .None, depending on whether setRewardPropertiesString has run.
     */
    private String rewardProperties;
    private String externalReference;
    private String discountChannel;
    private int quantityAvailable;
    private String metaData;



    public LoyaltyReward() {
    }

    /**
     * Reduces raw tokens to one marker, with All_Orders or both single-channel tokens giving the
     * widest result. For example, "In-Store_Orders_Only,Online_Orders_Only" gives .Both,
     * "Online_Orders_Only" alone gives .OnlyOrder, and null, empty or unrecognised text gives
     * .None. It overwrites the raw string, so the isFor checks no longer match afterwards.
     */
    private void setRewardPropertiesString(String properties)
    {
            if(properties == null || properties.isEmpty())
            {
                rewardProperties = ".None";
                return;
            }else {
                if(properties.contains("All_Orders")||(properties.contains("In-Store_Orders_Only") && properties.contains("Online_Orders_Only")))
                                rewardProperties = ".Both";
                                else if(properties.contains("In-Store_Orders_Only"))
                                rewardProperties = ".OnlyRedeem";
                                else if(properties.contains("Online_Orders_Only"))
                                rewardProperties = ".OnlyOrder";
                                else
                                rewardProperties = ".None";   
            }
    }

    /**
     * Calls contains with no null check, so rewardProperties must already hold a value; the same
     * holds for the three checks below.
     */
    public boolean isBoth(){return rewardProperties.contains(".Both");}

    public boolean isOnlyRedeem(){return rewardProperties.contains(".OnlyRedeem");}

    public boolean isOnlyOrder(){return rewardProperties.contains(".OnlyOrder");}

    public boolean isNone(){return rewardProperties.contains(".None");}

    /**
     * A null availableFrom counts as available now. Otherwise it compares
     * FormatUtils.toEpochMillis(availableFrom) with the current time in milliseconds: a start one
     * minute ahead is future, and one exactly equal to now is not.
     */
    public boolean isFuture() {
        return ( availableFrom!=null && FormatUtils.toEpochMillis(availableFrom)>Calendar.getInstance().getTime().getTime());
    }

    public boolean isForOnlineOrderOnly()
    {
        // Unlike isBoth and its siblings, these three return false on null and test raw tokens. A
        // string holding both channel tokens therefore makes isForOnlineOrderOnly and
        // isForInStores true together.
        return rewardProperties!=null&&rewardProperties.contains("Online_Orders_Only");
    }
    public boolean isForAllOrders()
    {
        return rewardProperties!=null&&rewardProperties.contains("All_Orders");
    }
    public boolean isForInStores()
    {
        return rewardProperties!=null&&rewardProperties.contains("In-Store_Orders_Only");
    }


    public boolean isAvailableNow()
    {
        // The plain negation of isFuture, so a reward with no availableFrom is available now;
        // expiresOn is not checked.
        return !isFuture();
    }


    /**
     * reward must be non-null because its getters are called directly. Both createdAt and
     * availableFrom take the redemption's createdAt. With no redemption, availableFrom, expiresOn,
     * createdAt and loyaltyRedemption stay null, so isFuture gives false.
     */
    public LoyaltyReward(LoyaltyRedeemableReward reward, LoyaltyRedemption redemption)
    {
        rewardId = reward.getRedeemableId();
        name = reward.getName();
        description=reward.getDescription();
        imageUrl = reward.getRedeemableImageUrl();
        if(redemption!=null)
        {
            availableFrom = redemption.getCreatedAt();
            expiresOn = redemption.getExpiringAt();
            createdAt = redemption.getCreatedAt();
            loyaltyRedemption=redemption;
        }
        campaignType = CampaignType.Loyalty;
        // Stored raw, not passed through setRewardPropertiesString, so the isFor checks apply to
        // it.
        rewardProperties = reward.getRedeemableProperties();
        metaData = reward.getMetaData();
    }

    /**
     * Equality is by rewardId only, and hashCode follows rewardId.
     */
    @Override
    public boolean equals(Object o) {
        if(o!=null&&o instanceof LoyaltyReward)
        return ((LoyaltyReward)o).getRewardId()==this.rewardId;
        return false;
    }

    @Override
    public int hashCode() {
        // The same fold as for a long's hash: rewardId 7 gives 7, and rewardId -1, whose halves
        // are both all ones, gives 0.
        return (int) (rewardId ^ (rewardId >>> 32));
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(Date availableFrom) {
        this.availableFrom = availableFrom;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(Date expiresOn) {
        this.expiresOn = expiresOn;
    }

    public Date getReadAt() {
        return readAt;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public LoyaltyRedemption getLoyaltyRedemption() {
        return loyaltyRedemption;
    }

    /**
     * Stores the reference as given, so later changes to that redemption show through this reward.
     */
    public void setLoyaltyRedemption(LoyaltyRedemption loyaltyRedemption) {
        this.loyaltyRedemption = loyaltyRedemption;
    }

    public CampaignType getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(CampaignType campaignType) {
        this.campaignType = campaignType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public String getRewardProperties() {
        return rewardProperties;
    }

    public void setRewardProperties(String rewardProperties) {
        this.rewardProperties = rewardProperties;
    }

    public String getDiscountChannel() {
        return discountChannel;
    }

    public void setDiscountChannel(String discountChannel) {
        this.discountChannel = discountChannel;
    }

    public int getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(int quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }
}
