/*
 * Sectioned store list with Favorites, Recent and Nearby sections, each under a header row. The
 * section order lives in the static codes of the StoreSection enum, and orderSections rewrites
 * them on every onSectionsChanged before the base class refresh. Every other method maps a section
 * index back to a list by comparing it with those codes. Because the codes are static, all
 * instances share one ordering. Empty Nearby and Favorites sections show a single empty-state row,
 * while an empty Recent section is dropped by lowering the section count to 2.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Store.rows.EmptyStateViewHolder;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;
import com.seltatix.apps.NomNomStock.Views.Store.rows.StoreViewHolder;

import java.util.List;

public class StoreSectionsAdapter extends SectionedAdapter {

    private enum ItemViewType {
        StoreItemView(0),
        NoStoreItemView(1),
        CustomSectionHeaderItemView(2);

        public final int code;

        ItemViewType(int code) { this.code = code; }
    }

    /**
     * The code fields are mutable and hold each section's current display position, not a fixed
     * id.
     */
    private enum StoreSection {
        Favorites(0),
        Recent(1),
        Nearby(2);

        public int code;

        StoreSection(int code) { this.code = code; }
    }

    /**
     * Read once when the adapter is created; a later sign-in or sign-out does not change it for
     * this instance.
     */
    boolean useSections = SessionManager.getInstance().isAuthenticated();

    private StoreFragmentBase fragment;
    private List<Store> recentStores;
    private List<Store> favoriteStores;
    private List<Store> nearbyStores;

    public StoreSectionsAdapter(StoreFragmentBase fragment, List<Store> recent, List<Store> favorites, List<Store> nearby){
        this.fragment = fragment;
        this.recentStores = recent;
        this.favoriteStores = favorites;
        this.nearbyStores = nearby;
    }

    @Override
    public void onSectionsChanged() {
        // Reordering runs first so the base refresh sees the new codes.
        orderSections();
        super.onSectionsChanged();
    }

    // Orders the sections depending on which store lists are empty
    private void orderSections() {

        // Empty lists are pushed toward the end. For example, signed in with Recent empty and
        // Favorites holding items gives Favorites 0, Nearby 1 and Recent 2; getSectionCount then
        // returns 2, so Recent at index 2 is never shown.
        if (useSections && recentStores.isEmpty()) {
            if (favoriteStores.isEmpty()) {
                StoreSection.Nearby.code = 0;
                StoreSection.Favorites.code = 1;
                StoreSection.Recent.code = 2;
            }
            else {
                StoreSection.Favorites.code = 0;
                StoreSection.Nearby.code = 1;
                StoreSection.Recent.code = 2;
            }
        }
        else if (useSections && nearbyStores.isEmpty()) {
            if (favoriteStores.isEmpty()) {
                StoreSection.Recent.code = 0;
                StoreSection.Nearby.code = 1;
                StoreSection.Favorites.code = 2;
            }
            else {
                StoreSection.Recent.code = 0;
                StoreSection.Favorites.code = 1;
                StoreSection.Nearby.code = 2;
            }
        }
        else if (useSections) {
            if (favoriteStores.isEmpty()) {
                StoreSection.Nearby.code = 0;
                StoreSection.Recent.code = 1;
                StoreSection.Favorites.code = 2;
            }
            else {
                StoreSection.Favorites.code = 0;
                StoreSection.Recent.code = 1;
                StoreSection.Nearby.code = 2;
            }
        }
        else {
            // Signed out: a fixed order of Nearby, Favorites, Recent, whatever the lists hold.
            StoreSection.Nearby.code = 0;
            StoreSection.Favorites.code = 1;
            StoreSection.Recent.code = 2;
        }
    }

    @Override
    protected int getSectionCount() {
        // Only Recent can be dropped, which relies on orderSections having put Recent at index 2
        // whenever it is empty.
        return (recentStores.isEmpty()) ? 2 : 3;
    }

    @Override
    protected int getItemCountInSection(int section) {
        if (section == StoreSection.Nearby.code) {
            return Math.max(nearbyStores.size(), 1);
        } else if (section == StoreSection.Favorites.code) {
            return Math.max(favoriteStores.size(), 1);
        } else {
            // Unlike the other two sections, Recent reports 0 rather than 1 when empty, so it gets
            // no empty-state row; max with 0 leaves the size unchanged.
            return Math.max(recentStores.size(), 0);
        }
    }

    @Override
    protected int getHeaderViewType(int section) {
        // Every section gets a header of the custom header type, which createItemViewHolder
        // handles in its last branch.
        return ItemViewType.CustomSectionHeaderItemView.code;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {

        int section = position.sectionIndex;
        if (section == StoreSection.Nearby.code) {
            return (nearbyStores.size() > 0 ? ItemViewType.StoreItemView : ItemViewType.NoStoreItemView).code;
        } else if (section == StoreSection.Favorites.code) {
            return (favoriteStores.size() > 0 ? ItemViewType.StoreItemView : ItemViewType.NoStoreItemView).code;
        } else {
            return (recentStores.size() > 0 ? ItemViewType.StoreItemView : ItemViewType.NoStoreItemView).code;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Types are checked as NoStore, then Store; anything else becomes a section header.
        if (viewType == ItemViewType.NoStoreItemView.code) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_store_alternative, parent, false);
            holder = new EmptyStateViewHolder(fragment.getActivity(), view);
        } else if (viewType == ItemViewType.StoreItemView.code) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
            // Store rows here use the four-argument constructor, unlike the source-and-compact
            // form in StoreListAdapter.
            holder = new StoreViewHolder(fragment, fragment.getActivity(), view, true);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section, parent, false);
            view.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(5), 0, DisplayUtils.dpToPx(5));
            holder = new SectionHeaderViewHolder(view);
        }

        return holder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int sectionIndex) {

        // The cast holds because getHeaderViewType gives every section the header type.
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        String headerTitle = getHeaderTitle(sectionIndex);
        sectionHeaderViewHolder.setHeaderText(headerTitle);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition position) {

        int section = position.sectionIndex;
        int index = position.itemIndex;
        // The branch order matches getViewTypeForItem and getItemCountInSection: any index equal
        // to neither the Nearby code nor the Favorites code is treated as Recent.
        if (section == StoreSection.Nearby.code) {

            if (nearbyStores.isEmpty() && holder instanceof EmptyStateViewHolder) {
                EmptyStateViewHolder cycleViewHolder = (EmptyStateViewHolder) holder;
                cycleViewHolder.bindState(AppConstants.HomeTab.NearBy, fragment.getOrderType());
            } else if ((holder instanceof StoreViewHolder)) {
                StoreViewHolder cycleViewHolder = (StoreViewHolder) holder;
                // Distance is measured from the static StoreHomeAlternativeFragment.lastLocation.
                cycleViewHolder.bind(nearbyStores.get(index), StoreHomeAlternativeFragment.lastLocation, AppConstants.HomeTab.NearBy);
            }

        } else if (section == StoreSection.Favorites.code) {

            if (favoriteStores.isEmpty() && holder instanceof EmptyStateViewHolder) {
                EmptyStateViewHolder cycleViewHolder = (EmptyStateViewHolder) holder;
                cycleViewHolder.bindState(AppConstants.HomeTab.Favorite, fragment.getOrderType());
            } else if ((holder instanceof StoreViewHolder)) {
                StoreViewHolder cycleViewHolder = (StoreViewHolder) holder;
                cycleViewHolder.bind(favoriteStores.get(index), StoreHomeAlternativeFragment.lastLocation, AppConstants.HomeTab.Favorite);
            }

        } else {

            if (recentStores.isEmpty() && holder instanceof EmptyStateViewHolder) {
                EmptyStateViewHolder cycleViewHolder = (EmptyStateViewHolder) holder;
                cycleViewHolder.bindState(AppConstants.HomeTab.Recent, fragment.getOrderType());
            } else if ((holder instanceof StoreViewHolder)) {
                StoreViewHolder cycleViewHolder = (StoreViewHolder) holder;
                cycleViewHolder.bind(recentStores.get(index), StoreHomeAlternativeFragment.lastLocation, AppConstants.HomeTab.NearBy);
            }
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
}
