/*
 * Holds a snapshot of a loyalty account: three double balances, tier level and name, a tier
 * object, pending and lifetime points, a rewards list and an AccountStatus. Nothing here computes
 * or validates anything; each setter stores its argument as is and each getter returns the stored
 * field.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.events.AccountStatus;

import java.util.List;

@SuppressWarnings("unused")
public class LoyaltyStatus {
    /**
     * The three balances are doubles and can carry fractions, while pending and lifetime points
     * are ints and hold whole counts only.
     */
    private double pointsBalance;
    private double balance;
    private double cashBalance;
    private int tierLevel;
    private String tierName;
    private List<LoyaltyReward> rewards;
    private int pendingPoints;
    private int lifetimePoints;
    private LoyaltyTier tier;
    private AccountStatus details;

    public AccountStatus getDetails() {
        return details;
    }

    /**
     * Stores the AccountStatus reference as given, and getDetails returns that same object.
     */
    public void setDetails(AccountStatus details) {
        this.details = details;
    }

    public int getTierLevel() {
        return tierLevel;
    }

    public void setTierLevel(int tierLevel) {
        this.tierLevel = tierLevel;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public double getPointsBalance() {
        return pointsBalance;
    }

    public void setPointsBalance(double pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Returns the list object held in the field rather than a copy, so a caller's edits change
     * this status too; null unless a list was set.
     */
    public List<LoyaltyReward> getRewards() {
        return rewards;
    }

    public void setRewards(List<LoyaltyReward> rewards) {
        this.rewards = rewards;
    }

    public void setTier(LoyaltyTier tier) {
        this.tier = tier;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public int getPendingPoints() {
        return pendingPoints;
    }

    public void setPendingPoints(int pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    public int getLifetimePoints() {
        return lifetimePoints;
    }

    public void setLifetimePoints(int lifetimePoints) {
        this.lifetimePoints = lifetimePoints;
    }
}
