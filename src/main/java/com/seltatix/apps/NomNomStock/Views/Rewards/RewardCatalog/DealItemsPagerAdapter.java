/*
 * Builds one detail fragment per DealItem for a ViewPager. The fragment type is chosen from the
 * item's type field. FragmentStatePagerAdapter calls getCount and getItem, and the list is held by
 * reference, so a change to it needs a notify call on the adapter.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages deal detail fragments, one per DealItem; getCount() and getItem() are the page-count and page-factory
 * overrides.
 */
public class DealItemsPagerAdapter extends FragmentStatePagerAdapter {
    List<DealItem> items;

    @Override
    public int getCount() {
        return items.size();
    }

    public DealItemsPagerAdapter(List<DealItem> items, FragmentManager fm) {
        super(fm);
        this.items = items;
    }



    @Override
    public Fragment getItem(int position) {
        DealItem item = items.get(position);
        // The first branch returns, so the missing "else" before the second if changes nothing.
        // Any type other than the two named ones, for example a rich message, falls through to
        // DealRichMessageDetailFragment.
        if (item.type == DealItem.ItemType.LoyaltyRedeemableReward) {
            return DealRedeemableDetailFragment.newInstance(item.redeemableReward);
        } if (item.type == DealItem.ItemType.LoyaltyReward) {
            return DealRewardFragment.newInstance(item.loyaltyReward);
        }  else {
            return DealRichMessageDetailFragment.newInstance(item.richMessage);
        }

    }
}
