/*
 * Feeds a single-section RecyclerView of basket rows, reading the current basket from
 * BasketManager on every count, type and bind call instead of keeping its own copy. Each basket
 * product becomes a swipeable product row, and an empty or absent basket yields one add-item row
 * instead. The editing flag, switched through setEditing, decides whether product rows show a
 * fixed remove button or a swipe-to-reveal one. Product taps, remove taps and header taps go to
 * the BasketActionListener passed in at construction.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;

public class BasketAdapter extends SectionedAdapter {
    Activity activity;
    public BasketActionListener listener;
    /**
     * Read by bindHeader and bindItem; change it through setEditing so every row is rebound for
     * the new mode.
     */
    public boolean editing = false;
    /**
     * Keeps each row's swipe open or closed state keyed by basketProductId, so a recycled view
     * shows the state of the product it now holds.
     */
    com.chauthai.swipereveallayout.ViewBinderHelper viewBinder = new com.chauthai.swipereveallayout.ViewBinderHelper();

    public BasketAdapter(Activity activity, BasketActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Each viewType value is the integer that getViewTypeForItem returns and createItemViewHolder
     * matches; any value other than Product or AddItem falls to the section-header branch.
     */
    enum BasketRowType {
        Product(0), AddItem(1), CustomSectionHeaderItemView(2);

        public int viewType;

        BasketRowType(int viewType) {
            this.viewType = viewType;
        }
    }

    @Override
    protected int getItemCountInSection(int section) {
        Basket item = BasketManager.getInstance().getBasket();

        if (item != null) {
            // Three products give three rows; zero products still give one row, which
            // getViewTypeForItem turns into the add-item row.
            return item.products.size() != 0 ? item.products.size() : 1;
        } else {
            return 1;
        }
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getHeaderViewType(int section) {
        return NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {
        Basket item = BasketManager.getInstance().getBasket();
        // With a null or empty basket, index 0 fails this test and becomes the AddItem row.
        if (item != null && position.itemIndex < item.products.size())
            return BasketRowType.Product.viewType;

        return BasketRowType.AddItem.viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int rowType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder viewHolder = null;

        if (rowType == BasketRowType.Product.viewType)
        {
            View view = layoutInflater.inflate(R.layout.basket_product_view, parent, false);
            viewHolder = new BasketProductViewHolder(this, activity, view);
        }
        else if (rowType == BasketRowType.AddItem.viewType)
        {
            View view = layoutInflater.inflate(R.layout.row_add_item_to_order, parent, false);
            viewHolder = new BasketViewHolder(activity, view);
        }
        else {
            // Section header row, padded 8dp on the left and 4dp above and below, with no right
            // padding.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section, parent, false);
            v.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4));

            viewHolder = new SectionHeaderViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, final int section) {
        if (viewHolder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) viewHolder).setHeaderText(getHeaderTitle(section));
            TextView editText=  viewHolder.itemView.findViewById(R.id.editText);
            Basket item = BasketManager.getInstance().getBasket();
            // The header's editText is shown only outside editing mode and only when the basket
            // has at least one product.
            if (!editing && item != null && item.products != null && item.products.size() != 0)
                editText.setVisibility(View.VISIBLE);
            else
                editText.setVisibility(View.GONE);
                // The click listener is attached whatever the visibility, and passes the section
                // index, not an item index, to onAddItemClick.
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddItemClick(v, section);
                    }
                });
        }
    }

    @Override
    protected void bindItem(final RecyclerView.ViewHolder holder, final SectionPosition position) {
        if (holder instanceof BasketProductViewHolder) {
            Basket basket = BasketManager.getInstance().getBasket();
            if (basket != null) {
                BasketProductViewHolder vh = (BasketProductViewHolder) holder;
                // A Product view type is only given when itemIndex is below products.size(), so
                // this lookup stays in range.
                vh.bind(basket.products.get(position.itemIndex), editing, position);
                bindRemoveButtons(holder, position);

                // Swipe state is tracked only outside editing; setOpenOnlyOne(true) closes any
                // other open row when one is swiped open.
                if (!editing) {
                    viewBinder.bind(vh.swipeLayout, Long.toString(vh.product.basketProductId));
                    viewBinder.setOpenOnlyOne(true);
                }

                // Resize the swipe remove button once the row has been laid out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((BasketProductViewHolder) holder).resizeRemoveButton();
                    }
                }, 100);
            }
        } else {
            // Rows that are not product rows, such as the add-item row, report taps through
            // onProductClick with their item index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProductClick(holder, position.itemIndex);
                }
            });
        }
    }

    @Override
    protected String getHeaderTitle(int section) {
        return activity.getString(R.string.basketOrderHeader);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // notifyDataSetChanged rebinds every row so the remove buttons and header text match the
        // new mode.
        notifyDataSetChanged();
    }

    /**
     * The fixed and the swipe remove buttons report the same itemIndex to onRemoveClick; the
     * product layout must contain both ids for these lookups to find views.
     */
    private void bindRemoveButtons(RecyclerView.ViewHolder holder, final SectionPosition position) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasketAdapter.this.listener.onRemoveClick(v, position.itemIndex);
            }
        };

        View itemIcon = holder.itemView.findViewById(R.id.removeItemButton);
        View itemIconSwipe = holder.itemView.findViewById(R.id.removeItemButtonSwipe);
        itemIcon.setOnClickListener(listener);
        itemIconSwipe.setOnClickListener(listener);
    }

    /**
     * Position arguments are item indexes within the single section, except in onAddItemClick,
     * which receives the section index from the header.
     */
    public interface BasketActionListener {
        public void onProductClick(RecyclerView.ViewHolder view, int position);

        public void onAddItemClick(View view, int position);

        public void onRemoveClick(View view, int position);
    }


}
