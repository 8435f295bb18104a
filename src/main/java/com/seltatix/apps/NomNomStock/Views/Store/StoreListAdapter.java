/*
 * Single-section store list with no header. It shows one row per store, or exactly one empty-state
 * row when the list is empty. Rows are bound with the adapter's current source tab and the
 * fragment's order type. updateStores swaps the list and source in place without notifying, so the
 * caller must still tell the adapter that the data changed.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants.HomeTab;
import com.seltatix.apps.NomNomStock.Views.Store.rows.EmptyStateViewHolder;
import com.seltatix.apps.NomNomStock.Views.Store.rows.StoreViewHolder;

import java.util.List;

public class StoreListAdapter extends SectionedAdapter {

    private enum ItemViewType {
        StoreItemView(0),
        NoStoreItemView(1),
        CustomSectionHeaderItemView(2);

        public final int code;

        ItemViewType(int code) {
            this.code = code;
        }
    }

    /**
     * Maps section indexes to header titles in getHeaderTitle; getSectionCount always returns 1,
     * so only index 0, which is Favorites, can occur.
     */
    private enum StoreSection {
        Favorites(0),
        Recent(1),
        Nearby(2);

        public int code;

        StoreSection(int code) {
            this.code = code;
        }
    }

    private StoreFragmentBase fragment;
    public List<Store> stores;
    private HomeTab source;
    /**
     * Passed to each StoreViewHolder; the two-argument constructor leaves it false.
     */
    private boolean compact = false;

    public StoreListAdapter(StoreFragmentBase fragment, List<Store> stores) {
        this.fragment = fragment;
        this.stores = stores;
        // The source tab defaults to NearBy until updateStores replaces it.
        this.source = HomeTab.NearBy;
    }

    public StoreListAdapter(StoreFragmentBase fragment, List<Store> stores, boolean compact) {
        this.fragment = fragment;
        this.stores = stores;
        this.source = HomeTab.NearBy;
        this.compact = compact;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // An empty list still reports one item so the empty-state row has a slot: 0 stores gives
        // 1, and 5 stores gives 5.
        return (stores.size() > 0) ? stores.size() : 1;
    }

    @Override
    protected int getHeaderViewType(int section) {
        return NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {

        // The type depends only on whether the list is empty, not on the position, which matches
        // the count above.
        return (stores.size() > 0 ? ItemViewType.StoreItemView : ItemViewType.NoStoreItemView).code;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == ItemViewType.StoreItemView.code) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
            holder = new StoreViewHolder(fragment, fragment.getActivity(), view, this.source, this.compact);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_store, parent, false);
            // Any type other than StoreItemView gets the empty-state layout.
            holder = new EmptyStateViewHolder(fragment.getActivity(), view);
        }

        return holder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int sectionIndex) {}

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition position) {

        int index = position.itemIndex;
        // The binding is chosen by holder type as well as by list state; a holder that matches
        // neither branch is left unbound.
        if (stores.isEmpty() && holder instanceof EmptyStateViewHolder) {

            EmptyStateViewHolder cycleViewHolder = (EmptyStateViewHolder) holder;
            cycleViewHolder.bindState(source, fragment.getOrderType());

        } else if (holder instanceof StoreViewHolder) {

            StoreViewHolder cycleViewHolder = (StoreViewHolder) holder;
            // Distance is measured from the static StoreHomeFragment.currentLocation, which all
            // rows share.
            cycleViewHolder.bind(stores.get(index), StoreHomeFragment.currentLocation, source);

        }
    }

    //Business Logic method to retrieve Header Title (Recent, Favorites, or Near By)
    @Override
    protected String getHeaderTitle(int sectionIndex) {

        if (sectionIndex == StoreSection.Nearby.code) {
            return fragment.getString(R.string.storeTitleNearby);
        } else if (sectionIndex == StoreSection.Favorites.code) {
            return fragment.getString(R.string.storeTitleFavorite);
        } else {
            return fragment.getString(R.string.storeTitleRecent);
        }
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    public void updateStores(List<Store> stores, HomeTab source) {
        this.stores = stores;
        this.source = source;
    }
}
