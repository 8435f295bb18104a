/*
 * Fills a RecyclerView with the user's recent orders in a single section that has no header. When
 * there are none, it shows one empty-state row instead. Counting, row type and binding all read
 * the same list, so the empty row appears exactly when that list is empty. Order rows are given
 * the owning fragment, while the empty row is given only the fragment's activity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders.NoOrdersViewHolder;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders.RecentOrderViewHolder;

import java.util.List;

public class RecentsAdapter extends SectionedAdapter {
    private OrderRecentsFragment fragment;
    private List<RecentOrder> recents;

    public RecentsAdapter(OrderRecentsFragment fragment, List<RecentOrder> recents) {
        this.fragment = fragment;
        this.recents = recents;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // There is at least one item, so an empty list still shows the empty-state row. For
        // example, 0 recents gives 1 row, and 5 recents gives 5 rows.
        return Math.max(recents.size(), 1);
    }

    @Override
    protected int getHeaderViewType(int section) {
        return NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {
        // The type is chosen by whether the list is empty, not by position, so all rows share one
        // type at a time.
        return recents.size() > 0 ? RowType.OrderItemView.viewType : RowType.NoOrderItemView.viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == RowType.NoOrderItemView.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_order, parent, false);
            holder = new NoOrdersViewHolder(fragment.getActivity(), view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_order, parent, false);
            holder = new RecentOrderViewHolder(fragment, view);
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

        // Pairs each holder type with its data. The empty row gets the no-recents picture and
        // text.
        if (recents.isEmpty() && holder instanceof NoOrdersViewHolder) {
            ((NoOrdersViewHolder) holder).setEmptyState(R.drawable.no_recent_orders, R.string.orderNoRecents);
        } else if (holder instanceof RecentOrderViewHolder) {
            RecentOrderViewHolder orderHolder = (RecentOrderViewHolder) holder;
            // itemIndex is zero-based within the only section, so it maps straight onto the list.
            // With 5 recents, items 0 to 4 are bound.
            RecentOrder recentOrder = recents.get(item);
            orderHolder.bind(recentOrder);
        }
    }

    /**
     * These are the view-type ids for the two row kinds. createItemViewHolder compares against
     * them to choose the layout and the holder class.
     */
    private enum RowType {
        OrderItemView(0), NoOrderItemView(1);

        RowType(int viewType) {
            this.viewType = viewType;
        }

        public final int viewType;
    }
}
