/*
 * Fills a RecyclerView with the user's favorite orders in one section that has no header. When the
 * list is empty, it shows a single empty-state row instead. The item count, the row type and the
 * bind step all read the same list, so the empty row appears exactly when that list is empty. Each
 * favorite row is given the owning fragment, while the empty row is given only the fragment's
 * activity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders.FavoriteOrderViewHolder;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders.NoOrdersViewHolder;

import java.util.List;

public class FavoritesAdapter extends SectionedAdapter {
    private OrderFavoritesFragment fragment;
    private List<FavoriteOrder> favorites;

    public FavoritesAdapter(OrderFavoritesFragment fragment, List<FavoriteOrder> favorites) {
        this.fragment = fragment;
        this.favorites = favorites;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // An empty list still counts as one item, so there is always a row for the empty state.
        // For example, 0 favorites gives 1 row, and 3 favorites gives 3 rows.
        return Math.max(favorites.size(), 1);
    }

    @Override
    protected int getHeaderViewType(int section) {
        return NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {
        int section = position.sectionIndex;
        // The type depends only on whether the list is empty, never on the position. Either every
        // row is an order row, or the single row is the empty row.
        return favorites.size() > 0 ? RowType.OrderItemView.viewType : RowType.NoOrderItemView.viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == RowType.NoOrderItemView.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_order, parent, false);
            holder = new NoOrdersViewHolder(fragment.getActivity(), view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fav_order, parent, false);
            holder = new FavoriteOrderViewHolder(fragment, view);
        }
        return holder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        int section = position.sectionIndex;
        int item = position.itemIndex;

        // The instanceof checks pair each holder with the right data. The empty row gets the
        // no-favorites picture and text.
        if (favorites.isEmpty() && holder instanceof NoOrdersViewHolder) {
            ((NoOrdersViewHolder) holder).setEmptyState(R.drawable.no_favorite_orders, R.string.orderNoFavorites);
        } else if (holder instanceof FavoriteOrderViewHolder) {
            FavoriteOrderViewHolder orderHolder = (FavoriteOrderViewHolder) holder;
            // itemIndex counts from zero within the only section, so it maps straight onto the
            // list. With 3 favorites, items 0 to 2 bind favorites.get(0) to favorites.get(2).
            FavoriteOrder favoriteOrder = favorites.get(item);
            orderHolder.bind(favoriteOrder);
        }
    }

    /**
     * These are the ids for the two row kinds. createItemViewHolder compares against them to pick
     * the layout and the holder class.
     */
    private enum RowType {
        OrderItemView(0), NoOrderItemView(1);

        RowType(int viewType) {
            this.viewType = viewType;
        }

        public final int viewType;
    }
}
