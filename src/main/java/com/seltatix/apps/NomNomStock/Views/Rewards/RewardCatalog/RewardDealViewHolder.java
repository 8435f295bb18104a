/*
 * Fills one reward card from a DealItem, choosing the path by the item's type. Redeemable rewards
 * go to the base DealCatalogViewHolder, and plain loyalty rewards and rich messages are filled in
 * here. Because holders are recycled, the loyalty path restores the unlock label's original colour
 * and typeface before showing a start date. Labels, badges and images that don't apply are hidden
 * or cleared. The grid flag changes only the expiry wording for loyalty rewards, and a tap opens
 * the detail screen for the last bound item.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.RichMessageHeroContent;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;

import java.util.Date;

public class RewardDealViewHolder extends DealCatalogViewHolder {

    Fragment fragment;
    boolean gridMode;
    DealItem item;
    /**
     * The unlock label's colour and typeface as inflated, saved before any bind changes them so a
     * reused holder can be put back to the plain style.
     */
    private ColorStateList defaultUnlockColors;
    private Typeface defaultUnlockTypeface;

    /**
     * Without the flag the holder uses the list wording.
     */
    public RewardDealViewHolder(Fragment fragment, View parent) {
        super(fragment, parent);
        this.fragment = fragment;
        gridMode = false;
        defaultUnlockColors = unlockAt.getTextColors();
        defaultUnlockTypeface = unlockAt.getTypeface();
    }

    public RewardDealViewHolder(Fragment fragment, View parent, boolean isGrid) {
        super(fragment, parent);
        this.fragment = fragment;
        this.gridMode = isGrid;
        defaultUnlockColors = unlockAt.getTextColors();
        defaultUnlockTypeface = unlockAt.getTypeface();
    }

    public void bind(DealItem dealItem) {
        // Stored before the type check so onClick opens whatever was bound last; a type outside
        // the three cases leaves the views as the previous item left them.
        item = dealItem;
        if (dealItem.type == DealItem.ItemType.LoyaltyRedeemableReward)
            super.bind(item.redeemableReward);
        else if (dealItem.type == DealItem.ItemType.LoyaltyReward)
            bindLoyaltyReward(item.loyaltyReward);
        else if (dealItem.type == DealItem.ItemType.RichMessage)
            bindRichMessage(item.richMessage);
    }

    private void bindLoyaltyReward(LoyaltyReward reward) {
        pointsText.setVisibility(View.GONE);
        title.setText(AppUtils.formatHtml(reward.getName()));
        setParticipating(false);
        setAvailability(true);

        // The expiry goes through AppUtils.toAleutianTime before it is compared with today; the
        // start date is used as given.
        Date activeUntil = AppUtils.toAleutianTime(reward.getExpiresOn());
        Date activeFrom = reward.getAvailableFrom();
        unlockAt.setVisibility(View.VISIBLE);
        // Three outcomes: a future reward shows its start date in the default style, a reward
        // available now with an expiry shows that date in bold grey, and anything else hides the
        // label.
        if (reward.isFuture()) {
            unlockAt.setTextColor(defaultUnlockColors);
            unlockAt.setTypeface(defaultUnlockTypeface);
            String date = FormatUtils.formatDate(activeFrom, FormatUtils.DateFormatStyle.Date);
            unlockAt.setText(String.format(fragment.getString(R.string.rewardAvailableFrom), date));
        } else {
            if (reward.isAvailableNow() && activeUntil != null) {
                String date = FormatUtils.formatDate(activeUntil, FormatUtils.DateFormatStyle.Date);
                if (gridMode) {
                    // Grid and list each have their own wording for expiring today and for a dated
                    // expiry.
                    if (DateUtils.isToday(activeUntil.getTime())) {
                        unlockAt.setText(fragment.getString(R.string.dealExpiringToday));
                    } else {
                        unlockAt.setText(String.format(fragment.getString(R.string.rewardCatalogExpireAtGrid), date));
                    }
                } else {
                    if (DateUtils.isToday(activeUntil.getTime())) {
                        unlockAt.setText(fragment.getString(R.string.rewardExpiringToday));
                    } else {
                        unlockAt.setText(String.format(fragment.getString(R.string.rewardCatalogExpireAt), date));
                    }
                }
                // Sets grey bold text; the future branch above undoes both when the holder is
                // reused.
                unlockAt.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.colorGrey10));
                unlockAt.setTypeface(null, Typeface.BOLD);
            } else
                unlockAt.setVisibility(View.GONE);
        }

        String type = AppUtils.getRewardType(reward.getMetaData());
        // Badges are shown for special types and hidden otherwise, so a recycled holder does not
        // keep a badge from a previous item.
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

        ImageHelper.loadImage(rewardImage, reward.getImageUrl());
    }

    private void bindRichMessage(RichMessage item) {
        pointsText.setVisibility(View.GONE);
        title.setText(AppUtils.formatHtml(item.title));
        setParticipating(false);

        RichMessageHeroContent heroContent = item.heroContent;
        // Clearing the image when there is no hero content stops a reused holder from showing the
        // previous item's picture.
        if (heroContent != null)
            ImageHelper.loadImage(rewardImage, heroContent.url);
        else
            Glide.with(rewardImage).clear(rewardImage);

        // takeDownTime is used as the expiry, and null hides the label.
        Date activeUntil = item.takeDownTime;
        if (activeUntil == null)
            unlockAt.setVisibility(View.GONE);
        else {
            unlockAt.setVisibility(View.VISIBLE);
            if (DateUtils.isToday(activeUntil.getTime())) {
                unlockAt.setText(fragment.getString(R.string.dealExpiringToday));
            } else {
                // Unlike the loyalty path, the date is upper-cased and there is no separate grid
                // wording.
                String date = FormatUtils.formatDate(activeUntil, FormatUtils.DateFormatStyle.Date).toUpperCase();
                unlockAt.setText(String.format(fragment.getString(R.string.rewardCatalogExpireAt), date));
            }
            unlockAt.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.colorGrey10));
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Ignores the tap when the fragment has no activity or its activity is finishing.
        if (activity == null || activity.isFinishing())
            return;

        DealItemsDetailActivity.open(activity, item);
    }
}
