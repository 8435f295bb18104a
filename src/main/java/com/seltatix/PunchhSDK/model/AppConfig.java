/*
 * Holds the app-wide configuration that Gson decodes from snake_case JSON keys, and turns it into
 * the core RewardDetails model. toSettings copies each scalar value into a RewardDetails setter
 * whose name does not match the source field. It converts each Redeemable through that class's own
 * toLoyaltyRedeemableReward, and builds the location from the base redeemable. Some values are
 * read from this and others from the config argument, so passing an instance other than this mixes
 * two configurations in one result.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.RewardDetails;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AppConfig {

    @SerializedName("allow_rating_in_feedback")
    private boolean allowRatingInFeedback;

    @SerializedName("app_disclaimer")
    private String appDisclaimer;

    @SerializedName("base_redeemable")
    private RedeemableDetails baseRedeemable;

    @SerializedName("earning_disclaimer")
    private String earningDisclaimer;

    /**
     * Like the other list fields, this stays null unless the JSON carries the key, so the list
     * getters below can return null.
     */
    @SerializedName("gift_card_designs")
    private List<GiftCardDesign> giftCardDesigns = null;

    @SerializedName("gift_card_minimum_transaction_amount")
    private double giftCardMinimumTransactionAmount;

    @SerializedName("locations")
    private List<StoreEntry> locations = null;

    @SerializedName("max_gift_card_balance")
    private double maxGiftCardBalance;

    @SerializedName("maximum_rating_in_feedback")
    private int maximumRatingInFeedback;

    @SerializedName("membership_levels")
    private List<MembershipTier> membershipLevels = null;

    /**
     * The four misc strings have no fixed meaning in this class; toSettings uses them, in order,
     * as the title, description, image URL and category.
     */
    @SerializedName("misc1")
    private String misc1;

    @SerializedName("misc2")
    private String misc2;

    @SerializedName("misc3")
    private String misc3;

    @SerializedName("misc4")
    private String misc4;

    @SerializedName("privacy_url")
    private String privacyUrl;

    @SerializedName("profile_field_questions")
    private List<SurveyItem> profileFieldQuestions = null;

    @SerializedName("redeemables")
    private List<Redeemable> redeemables = null;

    @SerializedName("terms_and_conditions_url")
    private String termsAndConditionsUrl;

    /**
     * Builds a new RewardDetails on each call. The gift-card minimum and maximum become minimum
     * spend and maximum discount, the rating flag becomes active, and the maximum rating becomes
     * the point cost. The privacy URL and the two disclaimers fill the expiry, start-date and
     * end-date slots as plain strings, with no parsing.
     */
    public RewardDetails toSettings(AppConfig config) {
        RewardDetails getSetting = new RewardDetails();
        getSetting.setMinimumSpend(getGiftCardMinimumTransactionAmount());
        getSetting.setMaximumDiscount(getMaxGiftCardBalance());
        getSetting.setActive(getAllowRatingInFeedback());
        getSetting.setPointCost(getMaximumRatingInFeedback());
        getSetting.setTitle(getMisc1());
        getSetting.setDescription(getMisc2());
        getSetting.setImageUrl(getMisc3());
        getSetting.setCategory(getMisc4());
        // Maps the redeemables to core rewards synchronously.
        getSetting.setRedeemableRewards(Observable.from(config.getRedeemables() == null ? new ArrayList<Redeemable>() : config.getRedeemables()).map(new Func1<Redeemable, LoyaltyRedeemableReward>() {
            public LoyaltyRedeemableReward call(Redeemable redeemable) {
                return redeemable.toLoyaltyRedeemableReward();
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList()));
        getSetting.setExpiry(config.getPrivacyUrl());
        getSetting.setTerms(getTermsAndConditionsUrl());
        // There is no null check on the base redeemable, so a config without base_redeemable
        // throws NullPointerException here.
        getSetting.setLocation(config.getBaseRedeemable().toAddress());
        getSetting.setStartDate(config.getAppDisclaimer());
        getSetting.setEndDate(config.getEarningDisclaimer());
        return getSetting;
    }

    public boolean getAllowRatingInFeedback() {
        return this.allowRatingInFeedback;
    }


    public double getGiftCardMinimumTransactionAmount() {
        return this.giftCardMinimumTransactionAmount;
    }

    public double getMaxGiftCardBalance() {
        return this.maxGiftCardBalance;
    }

    public int getMaximumRatingInFeedback() {
        return this.maximumRatingInFeedback;
    }

    public String getMisc1() {
        return this.misc1;
    }

    public String getMisc2() {
        return this.misc2;
    }

    public String getMisc3() {
        return this.misc3;
    }

    public String getMisc4() {
        return this.misc4;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public String getTermsAndConditionsUrl() {
        return this.termsAndConditionsUrl;
    }

    public List<StoreEntry> getLocations() {
        return this.locations;
    }

    public List<GiftCardDesign> getGiftCardDesigns() {
        return this.giftCardDesigns;
    }

    public List<MembershipTier> getMembershipLevels() {
        return this.membershipLevels;
    }

    public List<Redeemable> getRedeemables() {
        return this.redeemables;
    }

    public List<SurveyItem> getProfileFieldQuestions() {
        return this.profileFieldQuestions;
    }

    public RedeemableDetails getBaseRedeemable() {
        return this.baseRedeemable;
    }

    public String getAppDisclaimer() {
        return this.appDisclaimer;
    }

    public String getEarningDisclaimer() {
        return this.earningDisclaimer;
    }
}
