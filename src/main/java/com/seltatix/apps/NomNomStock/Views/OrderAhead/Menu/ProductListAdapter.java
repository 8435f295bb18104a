/*
 * Shows a flat list of product-name rows, one per product, each opening the product screen for the
 * given store when its detail view is tapped. The compact flag is handed to every row as its
 * show-price setting.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders.ProductNameViewHolder;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<Product> products;
    boolean compact;
    Store store;

    public ProductListAdapter(Activity activity, List<Product> products, Store store, boolean compact) {
        this.activity = activity;
        this.products = products;
        this.compact = compact;
        this.store = store;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_section, parent, false);
            return new SectionHeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_name, parent, false);
        return new ProductNameViewHolder(activity, view, store, compact);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
            viewHolder.setHeaderText(activity.getString(R.string.productsHeader));
        } else {
            ((ProductNameViewHolder) holder).bind(products.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null product list is shown as an empty list.
        return products != null ? products.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so each row is a product-name holder and an adapter
        // position is used directly as the list index.
        return 1;
    }
}
