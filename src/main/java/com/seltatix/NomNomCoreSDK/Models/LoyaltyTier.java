/*
 * Holds one loyalty tier: its id, name, description, background image, a points multiplier, a
 * points range, the currency earned and a conversion threshold. It has only plain getters and
 * setters, with no checks and no derived values.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A membership level of the loyalty program and what it earns.
 */
@Parcel
public class LoyaltyTier {
    /**
     * A long, unlike the int points fields.
     */
    private long tierId;
    private String name;
    private String description;
    private String backgroundImageUrl;
    private double pointsMultiplier;
    /**
     * Nothing here keeps maximumPoints at or above minimumPoints. Any pair is stored as given.
     */
    private int maximumPoints;
    private int minimumPoints;
    private double currencyEarned;
    /**
     * Stored and returned unchanged; this class does no conversion with it.
     */
    private int pointsConversionThreshold;

    /**
     * The only constructor, and it takes no arguments, so every field starts at 0 or null until
     * its setter is called.
     */
    public LoyaltyTier() {
    }

    public long getTierId() {
        return tierId;
    }

    public void setTierId(long tierId) {
        this.tierId = tierId;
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

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public double getPointsMultiplier() {
        return pointsMultiplier;
    }

    public void setPointsMultiplier(double pointsMultiplier) {
        this.pointsMultiplier = pointsMultiplier;
    }

    public int getMaximumPoints() {
        return maximumPoints;
    }

    public void setMaximumPoints(int maximumPoints) {
        this.maximumPoints = maximumPoints;
    }

    public int getMinimumPoints() {
        return minimumPoints;
    }

    public void setMinimumPoints(int minimumPoints) {
        this.minimumPoints = minimumPoints;
    }

    public double getCurrencyEarned() {
        return currencyEarned;
    }

    public void setCurrencyEarned(double currencyEarned) {
        this.currencyEarned = currencyEarned;
    }

    public int getPointsConversionThreshold() {
        return pointsConversionThreshold;
    }

    public void setPointsConversionThreshold(int pointsConversionThreshold) {
        this.pointsConversionThreshold = pointsConversionThreshold;
    }
}
