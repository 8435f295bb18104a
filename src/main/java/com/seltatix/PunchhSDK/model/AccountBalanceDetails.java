/*
 * Holds the point totals and current membership level of an account as Gson reads them. Absent
 * numbers stay 0 and an absent level name stays null.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;

public class AccountBalanceDetails
{
  @SerializedName("pending_points")
  public double pendingPoints;

  @SerializedName("lifetime_points")
  public double lifetimePoints;

  @SerializedName("redeemable_points")
  public double redeemablePoints;

  @SerializedName("current_membership_level_id")
  public int currentMembershipLevelId;

  @SerializedName("current_membership_level_name")
  public String currentMembershipLevelName;

}
