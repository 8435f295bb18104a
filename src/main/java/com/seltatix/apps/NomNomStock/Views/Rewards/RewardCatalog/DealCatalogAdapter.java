/*
 * Shows the fragment's redeemable rewards in a RecyclerView, as list rows or grid cells, and binds
 * each row through DealCatalogViewHolder. The two RecyclerView overrides only forward to the
 * public createDealViewHolder and bindItem, so the real work is in those two methods. Every holder
 * is built with the LoyaltyRedeemableReward filter, so tapping a row goes to the redeemable-reward
 * detail screen and not to the deal-items screen.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.R;

/**
 * One view type for the whole list, chosen at construction: 0 for list rows, 1 for grid cells.
 * Items come live from fragment.deals, so a change there needs a notify call.
 */
public class DealCatalogAdapter extends RecyclerView.Adapter<DealCatalogViewHolder> {
    RewardCatalogFragment fragment;
    private int viewType;

    @Override
    public void onBindViewHolder(DealCatalogViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public DealCatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDealViewHolder(parent, viewType);
    }

    public DealCatalogAdapter(RewardCatalogFragment fragment, int viewType) {
        this.fragment = fragment;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // The same value is returned for every position, so RecyclerView hands this value to
        // onCreateViewHolder and each adapter inflates one layout only.
        return this.viewType;
    }

    public DealCatalogViewHolder createDealViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // 0 = list row, 1 = grid cell
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.row_reward_catalog_list, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.row_reward_catalog_grid, parent, false);
                break;
            default:
                // A bad viewType passes the constructor without error and only fails here, when
                // the first holder is created.
                throw new IllegalArgumentException("Invalid value (" + viewType + ") of viewType");
        }

        return new DealCatalogViewHolder(fragment, view, DealManager.DealFilter.LoyaltyRedeemableReward);

    }

    public void bindItem(DealCatalogViewHolder holder, int position) {
        // The position indexes fragment.deals directly. getItemCount reads the size of the same
        // list, so the two agree as long as every change to the list is notified.
        holder.bind(fragment.deals.get(position));
    }

    @Override
    public int getItemCount() {
        return fragment.deals.size();
    }

}
