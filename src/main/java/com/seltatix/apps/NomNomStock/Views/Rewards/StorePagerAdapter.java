/*
 * Pages store cards for the rewards home: page 0 shows fragment.selectedStore and each later page
 * shows one entry of fragment.stores. Each page is a freshly inflated view bound by its own
 * StoreCardHolder, and the view itself is the page key.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.apps.NomNomStock.R;

public class StorePagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    RewardsHomeFragment fragment;

    public StorePagerAdapter(RewardsHomeFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View vStoreItem = inflater.inflate(R.layout.row_home_store_item, container, false);
        container.addView(vStoreItem);
        StoreCardHolder holder = new StoreCardHolder(fragment, vStoreItem);
        // The first page shows the selected store, the rest the other stores.
        if (position == 0) {
            holder.bind(fragment.selectedStore);
        } else {
            // Shifts by one for the selected-store page; with two stores, pages 0 to 2 exist and
            // page 2 shows stores.get(1).
            holder.bind(fragment.stores.get(position - 1));
        }

        return vStoreItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per store plus the leading selected-store page, so an empty list still yields
        // one page.
        return fragment.stores.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed store list or
        // selection shows up.
        return POSITION_NONE;
    }
}
