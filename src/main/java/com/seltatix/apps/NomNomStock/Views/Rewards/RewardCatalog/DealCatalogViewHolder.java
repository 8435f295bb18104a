/*
 * Fills one reward row or cell and opens a detail screen when it is tapped. bind looks up an
 * existing redemption through DealManager and picks one of three displays: an expiry line for a
 * redeemed reward, a red points badge for a free reward, or a locked "points to unlock" line with
 * a corner badge. It then shows or hides a reward-type strip. The text colours and drawables
 * captured in the constructor are reused later by bind, so they must be read before any binding
 * changes them. onClick needs the hosting fragment's activity and an authenticated session, and
 * the filter chosen at construction decides which detail screen opens.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.Rewards.RedeemableRewardDetailActivity;

import jp.shts.android.library.TriangleLabelView;

public class DealCatalogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    ImageView rewardImage;
    TextView unlockAt;
    TriangleLabelView pointsText;
    Fragment fragment;
    LoyaltyRedeemableReward reward;
    RelativeLayout metaContainer;
    ImageView dealTypeImage;
    TextView dealTypeText;

    private View availabilityView;
    private View participatingView;
    /**
     * Captured once from the freshly inflated layout so the redeemed branch of bind can undo the
     * locked-branch colour on a reused holder.
     */
    private ColorStateList defaultUnlockAtColors;
    /**
     * Holds four entries in left, top, right, bottom order, as returned by getCompoundDrawables.
     * bind passes them back in that same order.
     */
    private Drawable[] defaultUnlockAtDrawables;
    /**
     * Only compared against All in onClick. Any other value sends the tap to
     * RedeemableRewardDetailActivity.
     */
    DealManager.DealFilter filter;

    public DealCatalogViewHolder(Fragment fragment, View itemView) {
        // With this constructor a tap opens DealItemsDetailActivity.
        this(fragment, itemView, DealManager.DealFilter.All);
    }

    public DealCatalogViewHolder(Fragment fragment, View itemView, DealManager.DealFilter filter) {
        super(itemView);
        this.filter = filter;
        this.fragment = fragment;
        // The whole row is the click target, so onClick fires for a tap anywhere in the item.
        itemView.setOnClickListener(this);
        title = itemView.findViewById(R.id.title);
        rewardImage = itemView.findViewById(R.id.rewardImage);
        unlockAt = itemView.findViewById(R.id.unlockAt);
        defaultUnlockAtColors = unlockAt.getTextColors();
        defaultUnlockAtDrawables = unlockAt.getCompoundDrawables();
        pointsText = itemView.findViewById(R.id.pointsText);
        // A starting badge colour. bind overwrites it in the free and locked branches.
        pointsText.setTriangleBackgroundColorResource(R.color.pointsLockedColor);
        availabilityView = itemView.findViewById(R.id.rewardAvailability);
        participatingView = itemView.findViewById(R.id.participating);
        metaContainer = itemView.findViewById(R.id.metaContainer);
        dealTypeImage = itemView.findViewById(R.id.dealTypeImg);
        dealTypeText = itemView.findViewById(R.id.dealTypeText);
    }

    /**
     * Holders are reused, so bind resets visibility at the start. The expiry line colour and
     * drawable and the meta container are reset in the branches where they would otherwise carry
     * over from an earlier binding.
     */
    public void bind(LoyaltyRedeemableReward reward) {
        this.reward = reward;
        title.setText(AppUtils.formatHtml(reward.getName()));
        // A non-null redemption means the reward is already redeemed. That branch is checked
        // first, so it wins over the free-reward and points checks.
        LoyaltyRedemption redemption = DealManager.getRedemption(reward.getRedeemableId());
        unlockAt.setVisibility(View.VISIBLE);
        // Every bind resets these two views, so a holder reused from another row never keeps their
        // earlier state.
        setAvailability(true);
        setParticipating(false);
        if (redemption != null) {
            unlockAt.setTextColor(defaultUnlockAtColors);
            unlockAt.setCompoundDrawables(defaultUnlockAtDrawables[0], defaultUnlockAtDrawables[1],
                    defaultUnlockAtDrawables[2], defaultUnlockAtDrawables[3]);
            // DateUtils.isToday compares against the device's current local date. An expiry later
            // today shows the "expiring today" string instead of a date.
            if (DateUtils.isToday(redemption.getExpiringAt().getTime()))
                unlockAt.setText(fragment.getString(R.string.rewardExpiringToday));
            else {
                String expiryDate = FormatUtils.formatDate(redemption.getExpiringAt(), FormatUtils.DateFormatStyle.Date);
                String expireAtText = String.format(fragment.getString(R.string.rewardCatalogExpireAt), expiryDate);
                unlockAt.setText(expireAtText);
            }
            // A redeemed reward shows no points badge at all.
            pointsText.setVisibility(View.GONE);
        } else if (DealManager.isFreeReward(reward)) {
            // A free reward needs no unlock line. Only the red badge with the required points is
            // shown.
            unlockAt.setVisibility(View.GONE);
            pointsText.setVisibility(View.VISIBLE);
            pointsText.setPrimaryText(String.valueOf(reward.getPointsRequiredToRedeem()));
            pointsText.setTriangleBackgroundColorResource(R.color.app_red);
        } else {
            // The shortfall is cast to int, so any fraction is dropped. For example, 2.9 becomes 2
            // and uses the plural string.
            int pointsShortfall = (int) DealManager.getPointsShortfall(reward);
            // Exactly 1 uses the singular "point" string. Every other value, including 0 or a
            // negative, uses the plural one.
            if (pointsShortfall == 1)
                unlockAt.setText(String.format(NomNomApplication.getInstance().getString(R.string.rewardCatalogPointUnlockAt), pointsShortfall));
            else
                unlockAt.setText(String.format(NomNomApplication.getInstance().getString(R.string.rewardCatalogUnlockAt), pointsShortfall));
            unlockAt.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.pointsLockedColor));
            // This sets the lock icon with its own bounds. The redeemed branch puts back the
            // captured defaults, so a reused holder does not keep the lock.
            unlockAt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.d_lock, 0, 0, 0);
            pointsText.setVisibility(View.VISIBLE);
            // show points required as the corner badge
            pointsText.setPrimaryText(String.valueOf(reward.getPointsRequiredToRedeem()));
            pointsText.setTriangleBackgroundColorResource(R.color.pointsCornerTriangleColor);
            // This uses getActivity() while the line above uses getContext(). Both come from the
            // fragment, so they must be non-null while binding.
            pointsText.setPrimaryTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.white));
        }


        // The type is matched case-insensitively against localized strings. For an unmatched type
        // the meta container is hidden.
        String type = AppUtils.getRewardType(reward.getMetaData());

        // A localized string is compared with the metadata type, so a change to either the
        // resource or the metadata changes which strip appears.
        if (type.equalsIgnoreCase(fragment.getString(R.string.mobileMonday))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImage.setImageResource(R.drawable.mobile_monday);
            dealTypeText.setText(fragment.getString(R.string.mobile_monday_text));
        } else if (type.equalsIgnoreCase(fragment.getString(R.string.pointReward))) {
            metaContainer.setVisibility(View.VISIBLE);
            dealTypeImage.setImageResource(R.drawable.point_reward);
            dealTypeText.setText(fragment.getString(R.string.awesome_rewards_text));
        } else {
            metaContainer.setVisibility(View.GONE);
        }

        // The image load runs last, after every text and visibility update for this reward.
        ImageHelper.loadImage(rewardImage, reward.getRedeemableImageUrl());
    }

    public void setParticipating(boolean participating) {
        // The null check makes this view optional. A layout without it ignores the call.
        if (participatingView != null) {
            participatingView.setVisibility(participating ? View.VISIBLE : View.GONE);
        }
    }

    public void setAvailability(boolean availability) {
        if (availabilityView != null) {
            availabilityView.setVisibility(availability ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // A guest gets a message instead of navigation, so no detail screen opens without a
            // session.
            if (!SessionManager.getInstance().isAuthenticated()) {
                AlertUtils.showMessage(activity, activity.getString(R.string.guestRewardRedeemMessage));
            } else {
                // The reward used here is the one from the last bind, so a tap always opens the
                // reward currently shown.
                if (filter == DealManager.DealFilter.All)
                    DealItemsDetailActivity.open(activity, reward);
                else
                    RedeemableRewardDetailActivity.start(activity, reward);
            }
        }
    }
}
