/*
 * Persists a loyalty tier in Realm, keyed by tierId, and converts between it and the LoyaltyTier
 * model in both directions. The public getters and setters forward to the realmGet$ and realmSet$
 * methods, so the same code works on a detached instance and on one Realm manages. Because of
 * @Parcel it is copied by RealmLoyaltyTier$$Parcelable, which calls these same accessors. No
 * method here checks or derives a value; all nine are stored exactly as given.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;

import io.realm.RealmObject;
import io.realm.RealmLoyaltyTierRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class RealmLoyaltyTier extends RealmObject implements RealmLoyaltyTierRealmProxyInterface {
    /**
     * This is Realm's primary key, so stored tiers are unique by tierId; a detached instance
     * starts at 0.
     */
    @PrimaryKey
    private long tierId;
    private String name;
    private String description;
    private String backgroundImageUrl;
    /**
     * pointsMultiplier and currencyEarned are doubles, while the two point bounds and the
     * conversion threshold are ints.
     */
    private double pointsMultiplier;
    private int maximumPoints;
    private int minimumPoints;
    private double currencyEarned;
    private int pointsConversionThreshold;

    /**
     * The proxy check must run first, so a Realm-managed subclass has its object context before
     * any use.
     */
    public RealmLoyaltyTier() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies all nine values from loyaltyTier through its getters; passing null throws
     * NullPointerException at the first call.
     */
    public RealmLoyaltyTier(LoyaltyTier loyaltyTier) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$tierId(loyaltyTier.getTierId());
        realmSet$name(loyaltyTier.getName());
        realmSet$description(loyaltyTier.getDescription());
        realmSet$backgroundImageUrl(loyaltyTier.getBackgroundImageUrl());
        realmSet$pointsMultiplier(loyaltyTier.getPointsMultiplier());
        realmSet$maximumPoints(loyaltyTier.getMaximumPoints());
        realmSet$minimumPoints(loyaltyTier.getMinimumPoints());
        realmSet$currencyEarned(loyaltyTier.getCurrencyEarned());
        realmSet$pointsConversionThreshold(loyaltyTier.getPointsConversionThreshold());
    }

    /**
     * Returns a new LoyaltyTier filled through this object's getters, so a managed tier supplies
     * its stored values.
     */
    public LoyaltyTier loyaltyTier() {
        LoyaltyTier loyaltyTier = new LoyaltyTier();
        loyaltyTier.setTierId(getTierId());
        loyaltyTier.setName(getName());
        loyaltyTier.setDescription(getDescription());
        loyaltyTier.setBackgroundImageUrl(getBackgroundImageUrl());
        loyaltyTier.setPointsMultiplier(getPointsMultiplier());
        loyaltyTier.setMaximumPoints(getMaximumPoints());
        loyaltyTier.setMinimumPoints(getMinimumPoints());
        loyaltyTier.setCurrencyEarned(getCurrencyEarned());
        loyaltyTier.setPointsConversionThreshold(getPointsConversionThreshold());
        return loyaltyTier;
    }

    /**
     * Returns the stored string unchanged, or null when none was set.
     */
    public String getBackgroundImageUrl() {
        return realmGet$backgroundImageUrl();
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        realmSet$backgroundImageUrl(backgroundImageUrl);
    }

    public double getPointsMultiplier() {
        return realmGet$pointsMultiplier();
    }

    /**
     * Accepts only an int, so 2 becomes 2.0; a fractional multiplier such as 1.5 must go through
     * realmSet$pointsMultiplier, as the Parcel reader does.
     */
    public void setPointsMultiplier(int pointsMultiplier) {
        realmSet$pointsMultiplier(pointsMultiplier);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public int getMaximumPoints() {
        return realmGet$maximumPoints();
    }

    public void setMaximumPoints(int maximumPoints) {
        realmSet$maximumPoints(maximumPoints);
    }

    public int getMinimumPoints() {
        return realmGet$minimumPoints();
    }

    /**
     * Nothing keeps minimumPoints at or below maximumPoints; each bound is stored as given.
     */
    public void setMinimumPoints(int minimumPoints) {
        realmSet$minimumPoints(minimumPoints);
    }

    public double getCurrencyEarned() {
        return realmGet$currencyEarned();
    }

    /**
     * Unlike the multiplier setter, this one takes a double, so fractional values pass through
     * unchanged.
     */
    public void setCurrencyEarned(double currencyEarned) {
        realmSet$currencyEarned(currencyEarned);
    }

    public int getPointsConversionThreshold() {
        return realmGet$pointsConversionThreshold();
    }

    /**
     * Stored as an int exactly as given; nothing in this class applies it to any points value.
     */
    public void setPointsConversionThreshold(int pointsConversionThreshold) {
        realmSet$pointsConversionThreshold(pointsConversionThreshold);
    }

    public long getTierId() {
        return realmGet$tierId();
    }

    /**
     * Writes the primary-key value that stored tiers are matched by.
     */
    public void setTierId(long tierId) {
        realmSet$tierId(tierId);
    }

    // Field accessors that Realm proxies override for managed objects
    @Override
    public String realmGet$backgroundImageUrl() {
        return backgroundImageUrl;
    }

    @Override
    public double realmGet$currencyEarned() {
        return currencyEarned;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$maximumPoints() {
        return maximumPoints;
    }

    @Override
    public int realmGet$minimumPoints() {
        return minimumPoints;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$pointsConversionThreshold() {
        return pointsConversionThreshold;
    }

    @Override
    public double realmGet$pointsMultiplier() {
        return pointsMultiplier;
    }

    @Override
    public long realmGet$tierId() {
        return tierId;
    }

    @Override
    public void realmSet$backgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    @Override
    public void realmSet$currencyEarned(double currencyEarned) {
        this.currencyEarned = currencyEarned;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$maximumPoints(int maximumPoints) {
        this.maximumPoints = maximumPoints;
    }

    @Override
    public void realmSet$minimumPoints(int minimumPoints) {
        this.minimumPoints = minimumPoints;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pointsConversionThreshold(int pointsConversionThreshold) {
        this.pointsConversionThreshold = pointsConversionThreshold;
    }

    @Override
    public void realmSet$pointsMultiplier(double pointsMultiplier) {
        this.pointsMultiplier = pointsMultiplier;
    }

    /**
     * Sets the primary-key field directly; the copy constructor uses it to carry over the tier id
     * from loyaltyTier.
     */
    public void realmSet$tierId(long tierId) {
        this.tierId = tierId;
    }
}
