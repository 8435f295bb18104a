/*
 * Shows loyalty rewards as fixed-width cards in a horizontal list, marking each card as applied or
 * not by checking the current basket from BasketManager at bind time. Card width comes from
 * BasketActivity.getProductItemWidth, and the reward list passed to the constructor is used
 * directly for counts and lookups.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class RewardCarouselAdapter extends RecyclerView.Adapter {
    List<LoyaltyReward> rewards;
    BasketActivity activity;

    public RewardCarouselAdapter(BasketActivity activity, List<LoyaltyReward> rewards) {
        this.rewards = rewards;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_carousel_cardview, parent, false);
        // The width is set on the inflated layout params before the holder is created, so every
        // card has the activity's product item width.
        view.getLayoutParams().width = activity.getProductItemWidth();

        return new RewardViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Basket basket = BasketManager.getInstance().getBasket();

        if (holder instanceof RewardViewHolder) {
            LoyaltyReward reward = rewards.get(position);
            RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;
            // A null basket counts as not applied.
            rewardViewHolder.bind(reward, basket != null && basket.hasApplied(reward));
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
