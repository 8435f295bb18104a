/*
 * Converts RewardDetails to and from a Realm record that reuses loyalty-card field names to hold
 * reward data. The constructor copies the scalar values, turns each LoyaltyRedeemableReward into a
 * RealmRedeemableReward inside a RealmList, and wraps the location in a RealmContactInfo.
 * toVendorDetails applies the same pairings in reverse, converting the list back through
 * RealmRedeemableReward.toLoyaltyRedeemableReward and the contact back through
 * RealmContactInfo.toContactDetails. Both directions convert lists with an RxJava map, toList and
 * toBlocking chain, which returns the finished list to the caller. Both constructors fix the
 * primary key version at 1.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.RewardDetails;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmLoyaltyCardRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class RealmLoyaltyCard extends RealmObject implements RealmLoyaltyCardRealmProxyInterface {
    private double balance;
    private double cashback;
    private String imageUrl;
    /**
     * Nested Realm object that holds the reward's location in RealmContactInfo's Address2 field
     * pairing; toVendorDetails skips it when it is null.
     */
    private RealmContactInfo contact;
    private int points;
    private String cardType;
    private String cardNumber;
    private String memberName;
    private String expiry;
    private String barcode;
    private boolean active;
    /**
     * Holds the converted rewards. It is null until setRewards runs, and within this class only
     * the RewardDetails constructor calls it.
     */
    private RealmList<RealmRedeemableReward> rewards;
    private String issuer;
    private String termsUrl;

    /**
     * Primary key; it is written only through setVersion.
     */
    @PrimaryKey
    private int version;

    public RealmLoyaltyCard() {
        // The default constructor also sets the key to 1, but it leaves rewards null.
        setVersion(1);
    }

    public RealmLoyaltyCard(final RewardDetails details) {
        setVersion(1);
        // Mapping: minimum spend to balance, maximum discount to cashback, point cost to points,
        // title to cardNumber, description to memberName, image URL to cardType, category to
        // issuer.
        realmSet$balance(details.getMinimumSpend());
        realmSet$cashback(details.getMaximumDiscount());
        realmSet$active(details.isActive());
        realmSet$points(details.getPointCost());
        realmSet$cardNumber(details.getTitle());
        realmSet$memberName(details.getDescription());
        realmSet$cardType(details.getImageUrl());
        realmSet$issuer(details.getCategory());
        // The list is created before realmGet$rewards() is read, otherwise addAll would run on a null rewards
        // list.
        setRewards(new RealmList());
        // Every entry of getRedeemableRewards becomes a RealmRedeemableReward; the result is collected into
        // an ArrayList and appended.
        realmGet$rewards().addAll(
                Observable.from(details.getRedeemableRewards()).map(new Func1<LoyaltyRedeemableReward, RealmRedeemableReward>() {
                    @Override
                    public RealmRedeemableReward call(LoyaltyRedeemableReward rewardDetails) {
                        return new RealmRedeemableReward(rewardDetails);
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<RealmRedeemableReward>()));
        // Remaining pairings: expiry to expiry, terms to barcode, location to contact, start date
        // to imageUrl and end date to termsUrl.
        realmSet$expiry(details.getExpiry());
        realmSet$barcode(details.getTerms());
        // The RealmContactInfo constructor reads the location's fields, so a null location throws
        // NullPointerException here; an object built by this constructor therefore always has a
        // contact.
        realmSet$contact(new RealmContactInfo(details.getLocation()));
        realmSet$imageUrl(details.getStartDate());
        realmSet$termsUrl(details.getEndDate());
    }

    /**
     * Builds a new RewardDetails by reversing each pairing of the constructor, so a round trip
     * returns the same minimum spend, discount, active flag, point cost, texts, rewards, dates and
     * location. The rewards come from getRewards(), so the list must have been set first, as the
     * RewardDetails constructor does.
     */
    public RewardDetails toVendorDetails() {
        RewardDetails details = new RewardDetails();
        details.setMinimumSpend(getBalance());
        details.setMaximumDiscount(getCashback());
        details.setActive(isActive());
        details.setPointCost(getPoints());
        details.setTitle(getCardNumber());
        details.setDescription(getMemberName());
        details.setImageUrl(getCardType());
        details.setCategory(getIssuer());
        details.setRedeemableRewards(
                Observable.from(getRewards()).map(new Func1<RealmRedeemableReward, LoyaltyRedeemableReward>() {
                    @Override
                    public LoyaltyRedeemableReward call(RealmRedeemableReward realmRedeemableReward) {
                        return realmRedeemableReward.toLoyaltyRedeemableReward();
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<LoyaltyRedeemableReward>())
        );
        details.setExpiry(getExpiry());
        details.setTerms(getBarcode());
        details.setStartDate(getImageUrl());
        details.setEndDate(getTermsUrl());

        RealmContactInfo contactinfo = getContact();
        // When no contact is stored, the location on the result is left unset.
        if (contactinfo != null) {
            details.setLocation(contactinfo.toContactDetails());
        }
        return details;

    }

    public double getBalance() {
        return realmGet$balance();
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public int getPoints() {
        return realmGet$points();
    }

    public double getCashback() {
        return realmGet$cashback();
    }

    public String getCardNumber() {
        return realmGet$cardNumber();
    }

    public String getMemberName() {
        return realmGet$memberName();
    }

    public String getCardType() {
        return realmGet$cardType();
    }

    public RealmList<RealmRedeemableReward> getRewards() {
        return realmGet$rewards();
    }

    public String getBarcode() {
        return realmGet$barcode();
    }

    public String getExpiry() {
        return realmGet$expiry();
    }

    public RealmContactInfo getContact() {
        return realmGet$contact();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getTermsUrl() {
        return realmGet$termsUrl();
    }

    public String getIssuer() {
        return realmGet$issuer();
    }

    public void setVersion(int i) {
        version = i;
    }

    /**
     * Accepts a raw RealmList, so the element type is not checked here; the caller must pass a
     * list that holds only RealmRedeemableReward objects.
     */
    public void setRewards(RealmList rewardList) {
        rewards = rewardList;
    }

    @Override
    public String realmGet$barcode() {
        return barcode;
    }

    @Override
    public RealmContactInfo realmGet$contact() {
        return contact;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$termsUrl() {
        return termsUrl;
    }

    @Override
    public void realmSet$balance(double d) {
        balance = d;
    }

    @Override
    public void realmSet$active(boolean flag) {
        active = flag;
    }

    @Override
    public void realmSet$cardNumber(String str) {
        cardNumber = str;
    }

    @Override
    public void realmSet$contact(RealmContactInfo realmContactInfo) {
        contact = realmContactInfo;
    }

    @Override
    public void realmSet$cashback(double d) {
        cashback = d;
    }

    @Override
    public void realmSet$points(int i) {
        points = i;
    }

    @Override
    public void realmSet$memberName(String str) {
        memberName = str;
    }

    @Override
    public void realmSet$cardType(String str) {
        cardType = str;
    }

    @Override
    public void realmSet$issuer(String str) {
        issuer = str;
    }

    @Override
    public void realmSet$expiry(String str) {
        expiry = str;
    }

    @Override
    public void realmSet$barcode(String str) {
        barcode = str;
    }

    @Override
    public void realmSet$imageUrl(String str) {
        imageUrl = str;
    }

    @Override
    public void realmSet$termsUrl(String str) {
        termsUrl = str;
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    @Override
    public double realmGet$balance() {
        return balance;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public int realmGet$points() {
        return points;
    }

    @Override
    public double realmGet$cashback() {
        return cashback;
    }

    @Override
    public String realmGet$cardNumber() {
        return cardNumber;
    }

    @Override
    public String realmGet$memberName() {
        return memberName;
    }

    @Override
    public String realmGet$cardType() {
        return cardType;
    }

    @Override
    public String realmGet$issuer() {
        return issuer;
    }

    @Override
    public RealmList realmGet$rewards() {
        return rewards;
    }

    @Override
    public String realmGet$expiry() {
        return expiry;
    }
}
