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

/**
 * Realm-persisted RewardDetails; the fields reuse loyalty-card names, and the constructor and
 * toVendorDetails define which value each one holds.
 */
public class RealmLoyaltyCard extends RealmObject implements RealmLoyaltyCardRealmProxyInterface {
    private double balance;
    private double cashback;
    private String imageUrl;
    private RealmContactInfo contact;
    private int points;
    private String cardType;
    private String cardNumber;
    private String memberName;
    private String expiry;
    private String barcode;
    private boolean active;
    private RealmList<RealmRedeemableReward> rewards;
    private String issuer;
    private String termsUrl;

    @PrimaryKey
    private int version;

    public RealmLoyaltyCard() {
        setVersion(1);
    }

    /**
     * version is fixed at 1 by both constructors.
     */
    public RealmLoyaltyCard(final RewardDetails details) {
        setVersion(1);
        // Mapping: minimum spend to balance, maximum discount to cashback, point cost to points,
        // title to cardNumber, description to memberName, image URL to cardType, category to
        // issuer.
        a(details.getMinimumSpend());
        b(details.getMaximumDiscount());
        a(details.isActive());
        b(details.getPointCost());
        a(details.getTitle());
        b(details.getDescription());
        c(details.getImageUrl());
        d(details.getCategory());
        // The list is created before y() is read, otherwise addAll would run on a null rewards
        // list.
        setRewards(new RealmList());
        // Every entry of getRedeemableRewards becomes a RealmRedeemableReward; the result is collected into
        // an ArrayList and appended.
        y().addAll(
                Observable.from(details.getRedeemableRewards()).map(new Func1<LoyaltyRedeemableReward, RealmRedeemableReward>() {
                    @Override
                    public RealmRedeemableReward call(LoyaltyRedeemableReward rewardDetails) {
                        return new RealmRedeemableReward(rewardDetails);
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<RealmRedeemableReward>()));
        // Expiry goes to expiry, terms to barcode, start date to imageUrl, end date to termsUrl;
        // the location is wrapped as a nested RealmContactInfo.
        e(details.getExpiry());
        f(details.getTerms());
        a(new RealmContactInfo(details.getLocation()));
        g(details.getStartDate());
        h(details.getEndDate());
    }

    /**
     * Reverses the constructor mapping; issuer returns as the category, and the stored rewards
     * come back through setRedeemableRewards.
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
        // contact is null when this object came from the no-argument constructor, and then the
        // location is left unset.
        if (contactinfo != null) {
            details.setLocation(contactinfo.toContactDetails());
        }
        return details;

    }

    public double getBalance() {
        return q();
    }

    public boolean isActive() {
        return r();
    }

    public int getPoints() {
        return s();
    }

    public double getCashback() {
        return t();
    }

    public String getCardNumber() {
        return u();
    }

    public String getMemberName() {
        return v();
    }

    public String getCardType() {
        return w();
    }

    public RealmList<RealmRedeemableReward> getRewards() {
        return y();
    }

    public String getBarcode() {
        return A();
    }

    public String getExpiry() {
        return z();
    }

    public RealmContactInfo getContact() {
        return B();
    }

    public String getImageUrl() {
        return C();
    }

    public String getTermsUrl() {
        return D();
    }

    public String getIssuer() {
        return x();
    }

    public void setVersion(int i) {
        version = i;
    }

    /**
     * Raw RealmList, so the element type is not checked here.
     */
    public void setRewards(RealmList rewardList) {
        rewards = rewardList;
    }

    @Override
    public String A() {
        return barcode;
    }

    @Override
    public RealmContactInfo B() {
        return contact;
    }

    @Override
    public String C() {
        return imageUrl;
    }

    @Override
    public String D() {
        return termsUrl;
    }

    @Override
    public void a(double d) {
        balance = d;
    }

    @Override
    public void a(boolean flag) {
        active = flag;
    }

    @Override
    public void a(String str) {
        cardNumber = str;
    }

    @Override
    public void a(RealmContactInfo realmContactInfo) {
        contact = realmContactInfo;
    }

    @Override
    public void b(double d) {
        cashback = d;
    }

    @Override
    public void b(int i) {
        points = i;
    }

    @Override
    public void b(String str) {
        memberName = str;
    }

    @Override
    public void c(String str) {
        cardType = str;
    }

    @Override
    public void d(String str) {
        issuer = str;
    }

    @Override
    public void e(String str) {
        expiry = str;
    }

    @Override
    public void f(String str) {
        barcode = str;
    }

    @Override
    public void g(String str) {
        imageUrl = str;
    }

    @Override
    public void h(String str) {
        termsUrl = str;
    }

    @Override
    public int p() {
        return version;
    }

    @Override
    public double q() {
        return balance;
    }

    @Override
    public boolean r() {
        return active;
    }

    @Override
    public int s() {
        return points;
    }

    @Override
    public double t() {
        return cashback;
    }

    @Override
    public String u() {
        return cardNumber;
    }

    @Override
    public String v() {
        return memberName;
    }

    @Override
    public String w() {
        return cardType;
    }

    @Override
    public String x() {
        return issuer;
    }

    @Override
    public RealmList y() {
        return rewards;
    }

    @Override
    public String z() {
        return expiry;
    }
}
