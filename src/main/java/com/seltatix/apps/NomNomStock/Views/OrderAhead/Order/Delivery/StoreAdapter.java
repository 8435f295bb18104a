/*
 * Lists candidate stores for a delivery order, inflating one store view per row and letting
 * StoreViewHolder render it. Each bind passes the store, the shared static location from
 * StoreHomeFragment and the NearBy home tab, so every row uses the same distance origin and the
 * same presentation.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {
    DeliverSelectStoreActivity activity;
    List<Store> stores;
    public StoreAdapter(DeliverSelectStoreActivity activity, List<Store> stores){
        this.stores = stores;
        this.activity = activity;
    }
    /**
     * The holder receives the activity so that a tap on a row can read the delivery address and
     * close this picker.
     */
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View storeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
        StoreViewHolder storeViewHolder = new StoreViewHolder(activity, storeView);
        return storeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder storeHolder = (StoreViewHolder)holder;
        // currentLocation is read on every bind, so rows bound later reflect any update to that
        // static field in the meantime.
        storeHolder.bind(stores.get(position), StoreHomeFragment.currentLocation, AppConstants.HomeTab.NearBy);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }


}
