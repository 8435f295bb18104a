/*
 * Holds one basket product row whose root view is a SwipeRevealLayout and switches it between two
 * modes: editing, with a visible fixed remove button and a hidden product image, and normal, where
 * the remove button is revealed by swiping. BasketAdapter creates the holder, calls bind for each
 * product, and afterwards calls resizeRemoveButton once the row is laid out. Product taps go back
 * through the adapter's listener.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.apps.NomNomStock.R;

public class BasketProductViewHolder extends RecyclerView.ViewHolder {
    public BasketProductView productView;
    public RelativeLayout removeButtonSwipe, removeButton;
    public SwipeRevealLayout swipeLayout;
    Activity activity;
    /**
     * Set by bind; the adapter reads its basketProductId as the key for swipe state.
     */
    BasketProduct product;
    BasketAdapter adapter;

    public BasketProductViewHolder(BasketAdapter adapter, Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.adapter = adapter;
        // The inflated row root must itself be a SwipeRevealLayout for this cast to succeed.
        swipeLayout = (SwipeRevealLayout) itemView;
        removeButton = itemView.findViewById(R.id.removeItemButton);
        removeButtonSwipe = itemView.findViewById(R.id.removeItemButtonSwipe);
        productView = itemView.findViewById(R.id.basketProdView);
    }

    public void bind(final BasketProduct basketProduct, final boolean editing, final SectionPosition position) {

        this.product = basketProduct;
        productView.bind(basketProduct ,editing);
        if (editing) {
            // Closing the row and locking drag means that no row stays swiped open or can be
            // opened while editing.
            swipeLayout.close(true);
            swipeLayout.setLockDrag(true);
            removeButton.setVisibility(View.VISIBLE);
            productView.imageView.setVisibility(View.GONE);
            removeButtonSwipe.setVisibility(View.GONE);
        } else if (!editing) {
            swipeLayout.setLockDrag(false);
            removeButton.setVisibility(View.GONE);
            productView.imageView.setVisibility(View.VISIBLE);
            removeButtonSwipe.setVisibility(View.VISIBLE);
        }

        // The click is forwarded only outside editing mode and only while swipeLayout.isClosed() returns
        // true.
        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeLayout.isClosed() && !editing) {
                    adapter.listener.onProductClick(BasketProductViewHolder.this, position.itemIndex);
                }
            }
        });
    }

    public void resizeRemoveButton() {
            // Matches the swipe remove button's height to the product view and keeps its current
            // width; before layout, getHeight returns 0, so calling this too early gives the
            // button zero height.
            int height = productView.getHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(removeButtonSwipe.getWidth(), height);
            removeButtonSwipe.setLayoutParams(layoutParams);
    }
}
