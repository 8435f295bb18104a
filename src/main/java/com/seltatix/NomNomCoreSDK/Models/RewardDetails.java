/*
 * Describes a reward: its text, image URL, category, terms, point cost, minimum spend and maximum
 * discount, a location, a validity window and the rewards that can be redeemed, each behind a
 * getter and a setter. Dates and expiry are kept as strings exactly as supplied, and nothing here
 * parses, compares or validates them.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.List;

public class RewardDetails {
    private boolean active;
    private String title;
    private String description;
    private String imageUrl;
    private String category;
    private List<LoyaltyRedeemableReward> redeemableRewards;
    /**
     * expiry, startDate and endDate are raw strings, so comparing or sorting them needs parsing
     * outside this class.
     */
    private String expiry;
    private String terms;
    /**
     * Address2 is mutable and returned as held, so a caller that changes it changes this object
     * too; it is null unless set.
     */
    private Address2 location;
    private String startDate;
    private String endDate;
    /**
     * pointCost is a whole-number int, while minimumSpend and maximumDiscount are doubles that can
     * carry fractions.
     */
    private int pointCost;
    private double minimumSpend;
    private double maximumDiscount;

    /**
     * active defaults to false until set.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPointCost() {
        return pointCost;
    }

    public void setPointCost(int pointCost) {
        this.pointCost = pointCost;
    }

    public double getMinimumSpend() {
        return minimumSpend;
    }

    public void setMinimumSpend(double minimumSpend) {
        this.minimumSpend = minimumSpend;
    }

    public double getMaximumDiscount() {
        return maximumDiscount;
    }

    public void setMaximumDiscount(double maximumDiscount) {
        this.maximumDiscount = maximumDiscount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the stored list itself rather than a copy; it is null unless a list was set.
     */
    public List<LoyaltyRedeemableReward> getRedeemableRewards() {
        return redeemableRewards;
    }

    public void setRedeemableRewards(List<LoyaltyRedeemableReward> redeemableRewards) {
        this.redeemableRewards = redeemableRewards;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public Address2 getLocation() {
        return location;
    }

    public void setLocation(Address2 location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
