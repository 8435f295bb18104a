/*
 * Feeds a RecyclerView with one compact row per product, all of a single view type built from
 * row_featured_product_item and bound through CompactProductViewHolder, which also receives the
 * activity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders.CompactProductViewHolder;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<Product> products;

    public ProductAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_featured_product_item, parent, false);
        return new CompactProductViewHolder(activity, v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompactProductViewHolder) {
            // With no products getItemCount is zero, and this guard keeps products.get(position)
            // from being reached on a null or empty list.
            if (hasProducts()) {
                ((CompactProductViewHolder) holder).bind(products.get(position));
            }
        }
    }

    private boolean hasProducts() {
        return products != null && products.size() > 0;
    }

    @Override
    public int getItemCount() {
        // Treats a null list like an empty one, giving a count of zero instead of failing.
        return hasProducts() ? products.size() : 0;
    }
}
