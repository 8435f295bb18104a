/*
 * Holds the rewards and balance details of an account balance response and converts them into a
 * LoyaltyStatus. toLoyaltyStatus copies the detail figures, looks up the matching tier in a list
 * the caller supplies, and converts each reward.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.events.AccountStatus;

import java.util.ArrayList;
import java.util.List;

public class AccountBalance
{
  @SerializedName("rewards")
  private List<Reward> rewards;
  public List<Reward> getRewards() {return rewards;}

  @SerializedName("account_balance_details")
  AccountBalanceDetails details;
  public AccountBalanceDetails getDetails(){return details;}

  public LoyaltyStatus toLoyaltyStatus(List<LoyaltyTier> tiers)
  {
    LoyaltyStatus status = new LoyaltyStatus();
    // The details status is always Unknown, and nothing here sets another value.
    status.setDetails(AccountStatus.Unknown);
    AccountBalanceDetails balanceDetails = getDetails();
    if (balanceDetails != null)
    {
      status.setTierLevel(balanceDetails.currentMembershipLevelId);
      status.setTierName(balanceDetails.currentMembershipLevelName);
      // Pending points become the points balance, lifetime points become the balance, and
      // redeemable points become the cash balance.
      status.setPointsBalance(balanceDetails.pendingPoints);
      status.setBalance(balanceDetails.lifetimePoints);
      status.setCashBalance(balanceDetails.redeemablePoints);
    }

    if (tiers != null)
    {
      for (LoyaltyTier tier : tiers)
      {
        // The first tier whose id equals the tier level wins. With no match or a null list, the
        // tier stays unset.
        if (tier.getTierId() == status.getTierLevel())
        {
          status.setTier(tier);
          break;
        }
      }
    }

    List<Reward> rewardList = getRewards();
    List<LoyaltyReward> loyaltyRewards = new ArrayList<>();
    if (rewardList != null)
    {
      for (Reward reward : rewardList)
      {
        loyaltyRewards.add(reward.toLoyaltyReward());
      }
    }
    // Set even when the response had no rewards, so callers get an empty list rather than null.
    status.setRewards(loyaltyRewards);
    return status;
  }

}
