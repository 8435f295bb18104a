package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.ViewHolders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderFavoritesFragment;

/**
 * One favorite order row: its name and store. The whole row loads the favorite into the basket
 * and opens the basket.
 */
public class FavoriteOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    OrderFavoritesFragment fragment;
    TextView favoriteName;
    TextView storeName;
    /**
     * Set by bind; until then a tap does nothing.
     */
    FavoriteOrder order;

    public FavoriteOrderViewHolder(OrderFavoritesFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        favoriteName = (TextView) itemView.findViewById(R.id.favoriteName);
        storeName = (TextView) itemView.findViewById(R.id.storeName);
        // The whole row takes the tap, not one child view.
        itemView.setOnClickListener(this);
    }

    public void bind(FavoriteOrder order) {
        this.order = order;
        favoriteName.setText(order.getName());
        // The vendor name comes with the favorite itself, so it stands in when the store is
        // unknown.
        storeName.setText(order.getStore() != null ? order.getStore().getName() : order.getVendorName());
    }

    @Override
    public void onClick(View v) {
        final Activity activity = fragment.getActivity();
        // A detached fragment or a finishing activity starts nothing.
        if (activity == null || activity.isFinishing() || order == null) {
            return;
        }
        LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));
        // A basket that already has items makes OrderStartDialogs ask first; errors are shown
        // there, so only the result matters here.
        OrderStartDialogs.startFavoriteOrder(activity, order, new OrderStartDialogs.CompletionCallback() {
            @Override
            public void onResult(boolean success) {
                // Dismissed on success and on failure alike.
                LoadingDialog.dismissLoading();
                if (success) {
                    Basket basket = BasketManager.getInstance().getBasket();
                    // The basket is read after the favorite has been loaded, so it holds that
                    // order. Without a basket, nothing opens.
                    if (basket != null) {
                        BasketActivity.start(activity, basket);
                    }
                }
            }
        });
    }
}
