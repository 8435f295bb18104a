/*
 * Holds one reward row. bindReward hands the reward to the row's card view, and a tap on the row
 * or its detail area opens the deal detail screen for the last bound reward.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItemsDetailActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCardView;

public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    protected Activity activity;
    protected LoyaltyReward reward;
    CheckInHomeFragment fragment;

    public RewardViewHolder(Activity activity, CheckInHomeFragment fragment, View view) {
        super(view);
        init(activity, fragment, view);
    }

    private void init(Activity activity, CheckInHomeFragment fragment, View view) {
        this.activity=activity;
        this.fragment=fragment;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
        // The detail container is optional in the layout, and when it is present it gets the same
        // click handling as the whole row.
        View detailView = view.findViewById(R.id.rewardDetailContainer);
        if (detailView!=null) {
            detailView.setOnClickListener(this);
        }
    }

    public void bindReward(LoyaltyReward reward) {
        this.reward=reward;
        // The inflated row's root view must be a RewardCardView, or this cast throws
        // ClassCastException.
        RewardCardView rewardCardView=(RewardCardView)itemView;
        rewardCardView.bind(reward);
    }

    @Override
    public void onClick(View view) {
        if (fragment!=null) {
            // Marks the fragment's next data request as OriginalData before leaving for the detail
            // screen; a holder without a fragment skips this.
            fragment.dataRequest = DataSource.OriginalData;
        }
        // reward stays null until bindReward has run.
        DealItemsDetailActivity.open(activity, reward);
    }
}
