/*
 * Reuses the DealItemsDetailActivity screen for a redeemable loyalty reward; start packs the
 * reward and a DealManager.DealFilter deal type into a bundle and launches the activity through
 * ActivityLauncher.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.os.Bundle;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItemsDetailActivity;

import org.parceler.Parcels;

public class RedeemableRewardDetailActivity extends DealItemsDetailActivity {
    public static void start(Activity context, LoyaltyRedeemableReward loyaltyRedeemableReward) {
        Bundle bundle = new Bundle();
        // Parcels.wrap turns the Parceler model into a Parcelable; a reader must unwrap it with
        // Parcels.unwrap under this same key.
        bundle.putParcelable("loyaltyRedeemableReward", Parcels.wrap(loyaltyRedeemableReward));
        bundle.putInt("dealType", DealManager.DealFilter.LoyaltyRedeemableReward.value);
        ActivityLauncher.launch(context, RedeemableRewardDetailActivity.class, bundle);
    }
}
