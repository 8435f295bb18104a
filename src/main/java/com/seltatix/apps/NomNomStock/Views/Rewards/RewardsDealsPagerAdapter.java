package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.RewardDealViewHolder;

/**
 * Pager of deal cards on the rewards home screen, one page per entry in fragment.deals. Each page
 * is a catalog grid cell bound by a RewardDealViewHolder, so a tap opens the deal detail screen.
 */
public class RewardsDealsPagerAdapter extends PagerAdapter {

    RewardsHomeFragment fragment;

    public RewardsDealsPagerAdapter(RewardsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflated view is itself the page key, which is why isViewFromObject compares by
        // identity.
        View vDealItem = LayoutInflater.from(container.getContext()).inflate(R.layout.row_reward_catalog_grid, container, false);
        // The page must be added to the container here, since the pager expects instantiateItem to
        // do so. destroyItem removes it.
        container.addView(vDealItem);
        RewardDealViewHolder holder = new RewardDealViewHolder(fragment, vDealItem, true);
        // The position indexes the live fragment.deals list, which getCount also reads. That list
        // must only change together with a notifyDataSetChanged call.
        holder.bind(fragment.deals.get(position));

        return vDealItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The holder is not kept anywhere else, so it goes away with its view.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return fragment.deals.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged rebuilds all pages from the
        // current deals instead of reusing them.
        return POSITION_NONE;
    }
}
