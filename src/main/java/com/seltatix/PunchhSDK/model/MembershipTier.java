/*
 * Holds one membership level as Gson reads it and converts it into a core LoyaltyTier.
 * toLoyaltyTier goes through the getters, so the tier receives the adjusted point bounds rather
 * than the raw JSON values.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;

public class MembershipTier
{
  /**
   * Read as a long, while AccountBalanceDetails reads the current level id as an int.
   */
  @SerializedName("membership_level_id")
  private long membershipLevelId;

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("background_image_url")
  private String backgroundImageUrl;

  @SerializedName("points_multiplier")
  private double pointsMultiplier;

  @SerializedName("maximum_points")
  private int maximumPoints;

  @SerializedName("minimum_points")
  private int minimumPoints;

  @SerializedName("currency_earned")
  private double currencyEarned;

  @SerializedName("points_conversion_threshold")
  private int pointsConversionThreshold;

  public LoyaltyTier toLoyaltyTier()
  {
    LoyaltyTier tier = new LoyaltyTier();
    tier.setTierId(getMembershipLevelId());
    tier.setName(getName());
    tier.setDescription(getDescription());
    tier.setBackgroundImageUrl(getBackgroundImageUrl());
    tier.setPointsMultiplier(getPointsMultiplier());
    tier.setMaximumPoints(getMaximumPoints());
    tier.setMinimumPoints(getMinimumPoints());
    tier.setCurrencyEarned(getCurrencyEarned());
    tier.setPointsConversionThreshold(getPointsConversionThreshold());
    return tier;
  }

  public String getBackgroundImageUrl() {return backgroundImageUrl;}

  public double getPointsMultiplier() {return pointsMultiplier;}

  public long getMembershipLevelId()
  {
    return membershipLevelId;
  }

  public String getName()
  {
    return name;
  }

  public String getDescription() {return description;}

  /**
   * Both point bounds are lowered by one and clamped at zero. For example, maximum_points 500
   * gives 499, minimum_points 100 gives 99, and 0 gives 0 rather than -1.
   */
  public int getMaximumPoints() {return Math.max(0,maximumPoints-1);}

  public int getMinimumPoints() {return Math.max(0,minimumPoints-1);}

  public double getCurrencyEarned() {return currencyEarned;}

  public int getPointsConversionThreshold() {return pointsConversionThreshold;}
}
