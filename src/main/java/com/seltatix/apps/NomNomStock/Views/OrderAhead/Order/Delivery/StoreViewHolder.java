/*
 * Shows one store row and turns a tap on it into the next ordering step. The row view itself must
 * be a StoreView. The constructor turns on store details and makes the holder the click listener.
 * bind records which store the row shows, so onClick opens OrderTimingActivity for that store with
 * the activity's delivery address and update flag, then closes the store picker.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderTimingActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreView;

public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Store store;

    DeliverSelectStoreActivity activity;
    public StoreViewHolder(DeliverSelectStoreActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        bindListeners(itemView);
    }

    /**
     * The cast requires the row layout's root to be a StoreView; any other root makes it throw
     * ClassCastException.
     */
    private void bindListeners(View itemView) {
        itemView.setOnClickListener(this);
        StoreView stView = (StoreView) itemView;
        stView.setShowStoreDetails(true);
    }

    public void bind(Store store, Location location, AppConstants.HomeTab homeTab) {
        // Set the store
        this.store = store;

        StoreView storeView = (StoreView) itemView;
        storeView.showStoreWithFlow(store, location, homeTab, DeliverSelectStoreActivity.DISPATCH_TYPE);
    }

    @Override
    public void onClick(View v) {
        // store is whatever the latest bind set, so a recycled row opens the store it currently
        // displays.
        OrderTimingActivity.start(activity, store, activity.getDeliveryAddress(), activity.isUpdatingOrder());
        activity.finish();
    }
}
