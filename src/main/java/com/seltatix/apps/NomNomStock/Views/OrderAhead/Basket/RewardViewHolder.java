/*
 * Binds one reward card and, from the type string that AppUtils derives from the reward's
 * metadata, shows a deal-type badge for two recognised types. The card is bound with its applied
 * flag first, and the badge is decided afterwards. Tapping anywhere on the row opens
 * BasketRewardsDetailActivity with the reward last bound here and the activity's rewards list.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCardView;

public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RewardCardView cardView;
    /**
     * Set by bind and read by onClick.
     */
    LoyaltyReward reward;
    TextView dealTypeText;
    BasketActivity activity;
    RelativeLayout metaContainer;
    ImageView dealTypeImage;

    public RewardViewHolder(BasketActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        cardView = itemView.findViewById(R.id.rewardCardView);
        metaContainer = itemView.findViewById(R.id.metaContainer);
        dealTypeImage = itemView.findViewById(R.id.dealTypeImg);
        dealTypeText = itemView.findViewById(R.id.dealTypeText);

        itemView.setOnClickListener(this);
    }

    public void bind(LoyaltyReward reward, boolean applied) {
        this.reward = reward;
        cardView.bind(reward, applied);

        String rewardType = AppUtils.getRewardType(reward.getMetaData());
        // When neither type matches, metaContainer is hidden.
        if (rewardType.equalsIgnoreCase(activity.getString(R.string.mobileMonday))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImage.setImageResource(R.drawable.mobile_monday);
            dealTypeText.setText(activity.getString(R.string.mobile_monday_text));
        } else if (rewardType.equalsIgnoreCase(activity.getString(R.string.pointReward))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImage.setImageResource(R.drawable.point_reward);
            dealTypeText.setText(activity.getString(R.string.awesome_rewards_text));
        } else {
            metaContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Passes the reward last bound to this holder, together with the activity's own rewards
        // field.
        BasketRewardsDetailActivity.start(activity, reward, activity.rewards);
    }
}
