/*
 * Lists stores for a text-filtered dropdown. The full list is held by reference, and the rows
 * shown come from the filter's results. Each filter run keeps stores whose address description
 * starts with the query, ignoring case, and swaps that list in before notifying observers. getView
 * binds each row through a recycled StoreViewHolder using StoreHomeFragment's current location. It
 * also shows a favorite or recent icon beside the row.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.rows.StoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StoreFilterAdapter extends BaseAdapter implements Filterable {

    LayoutInflater inflater;
    /**
     * Holds the Store list published by the filter, and getView casts each item back to Store.
     */
    ArrayList<String> filteredStores;
    List<Store> stores;
    StoreFragmentBase fragment;
    Activity activity;

    public StoreFilterAdapter(StoreFragmentBase fragment, Activity activity, List<Store> storeList) {
        super();
        inflater = LayoutInflater.from(activity);
        // Starts empty, so getCount is 0 until the first filter run publishes results.
        filteredStores = new ArrayList<>();
        this.stores = storeList;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Each call builds a new Filter instance over the adapter's current store list.
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query;
                if (constraint != null) {
                    query = constraint.toString();
                } else {
                    query = "";
                }

                FilterResults result = new FilterResults();
                // This local list shadows the field, so filtering never changes what the adapter
                // shows until publishResults swaps the new list in.
                List<Store> filteredStores = new ArrayList<>();

                for (Store store : stores) {
                    if (store.getAddress().getDescription().toLowerCase().startsWith(query.toLowerCase()) || query.isEmpty()) {
                        filteredStores.add(store);
                    }
                }

                result.values = filteredStores;
                result.count = filteredStores.size();

                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null results leave the current rows unchanged.
                if (results.values != null) {
                    filteredStores = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }
        };

        return filter;
    }

    @Override
    public int getCount() {
        return this.filteredStores.size();
    }

    @Override
    public Object getItem(int position) {
        return this.filteredStores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are plain positions, so an ID names a different store after each filter run.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated rows keep their StoreViewHolder in the view tag, so recycled rows skip
        // inflation and the holder's setup.
        StoreViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.store_view, parent, false);
            holder = new StoreViewHolder(fragment, activity, convertView, false);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }

        Store store = (Store) getItem(position);
        // The location comes from StoreHomeFragment's static field at bind time, so each bind uses
        // the latest stored value.
        holder.bindStore(store, StoreHomeFragment.currentLocation);
        // Both branches set the image, so a recycled row never keeps the previous store's icon.
        final ImageView favIcon = (ImageView) convertView.findViewById(R.id.searchIcon);
        favIcon.setVisibility(View.VISIBLE);
        if (store.isFavorite()) {
            favIcon.setImageResource(R.drawable.search_fav_store_icon);
        }
        else
            favIcon.setImageResource(R.drawable.search_recent_icon);
        return convertView;
    }
}
