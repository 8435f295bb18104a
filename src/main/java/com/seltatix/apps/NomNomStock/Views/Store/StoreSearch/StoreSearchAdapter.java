/*
 * Feeds a RecyclerView with store rows. Each row is a StoreViewHolder created for the Search tab
 * with the chosen layout variant. On every bind, the reference location comes from either the
 * alternative-brand home screen or the standard one, depending on the app's primary brand.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeAlternativeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.rows.StoreViewHolder;

import java.util.List;

public class StoreSearchAdapter extends RecyclerView.Adapter {
    StoreFragmentBase fragment;
    List<Store> stores;
    boolean alternativeLayout;

    /**
     * The list is kept by reference, so changes the caller makes show up after a notify call.
     */
    public StoreSearchAdapter(StoreFragmentBase fragment, List<Store> stores, boolean isAlternativeLayout) {
        this.fragment = fragment;
        this.stores = stores;
        alternativeLayout = isAlternativeLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
        RecyclerView.ViewHolder viewHolder = new StoreViewHolder(fragment, fragment.getActivity(), view, AppConstants.HomeTab.Search, alternativeLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Location location;
        // When the primary brand is Alternative, the location comes from
        // StoreHomeAlternativeFragment.lastLocation. For any other brand it comes from
        // StoreHomeFragment.currentLocation. The field is read on each bind, so rows use the
        // newest location.
        if (AppConstants.primaryBrand == AppConstants.BrandType.Alternative) {
            location = StoreHomeAlternativeFragment.lastLocation;
        } else {
            location = StoreHomeFragment.currentLocation;
        }
        ((StoreViewHolder)holder).bindStore(stores.get(position), location);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return stores != null ? stores.size() : 0;
    }
}
