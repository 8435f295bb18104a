/*
 * Shows a list of DealItem objects in a RecyclerView, using either the list row layout or the grid
 * row layout. The choice comes from the single view type given at construction. getItemViewType
 * returns that value for every position, so all rows in one adapter share one layout, and binding
 * each row is handed to RewardDealViewHolder. The items list is kept by reference, so the owner
 * can change it in place and then call notifyDataSetChanged.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class DealItemsAdapter extends RecyclerView.Adapter {

    Fragment fragment;
    /**
     * Layout for every row: 0 means list, 1 means grid, and any other value makes createHolder
     * throw.
     */
    private int viewType;
    /**
     * The caller's list, not a copy; UserDealsFragment refills this same list before notifying.
     */
    List<DealItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only RewardDealViewHolder.
        bindItem((RewardDealViewHolder) holder, position);
    }

    public DealItemsAdapter(Fragment fragment, int viewType, List<DealItem> items) {
        this.fragment = fragment;
        this.viewType = viewType;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so RecyclerView never mixes layouts within one adapter.
        return viewType;
    }

    /**
     * The viewType RecyclerView passes in comes from getItemViewType, so it always equals the
     * field.
     */
    public RewardDealViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.row_reward_catalog_list, parent, false);
                break;

            case 1:
                view = inflater.inflate(R.layout.row_reward_catalog_grid, parent, false);
                break;

            default:
                throw new IllegalArgumentException("Invalid value (" + viewType + ") of viewType");
        }
        // Grid mode is passed only for the grid layout, so list rows keep the list expiry wording.
        return new RewardDealViewHolder(fragment, view, viewType == 1);
    }

    public void bindItem(RewardDealViewHolder holder, int position) {
        // position must be below items.size(), which getItemCount reports from the same list.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
