/*
 * Hosts a horizontally scrolling list of featured products inside a single row of the outer menu
 * list. The nested adapter is built once per holder from the list passed in, and refresh redraws
 * it each time the outer adapter rebinds this row.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.SpacingItemDecoration;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.ProductAdapter;

import java.util.List;

public class FeaturedProductsViewHolder extends RecyclerView.ViewHolder {
    ProductAdapter featuredAdapter;

    public FeaturedProductsViewHolder(Activity activity, View itemView, List<Product> featuredProducts) {
        super(itemView);

        featuredAdapter = new ProductAdapter(activity, featuredProducts);

        RecyclerView featuredRecycler = (RecyclerView) itemView.findViewById(R.id.featuredItemRecycler);
        featuredRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        featuredRecycler.setAdapter(featuredAdapter);

        // Leaves 10dp between items and no extra space at the list's edges.
        int spacing = DisplayUtils.dpToPx(10);
        int edgeSpacing = DisplayUtils.dpToPx(0);
        featuredRecycler.addItemDecoration(new SpacingItemDecoration(spacing, edgeSpacing));
    }

    public void refresh() {
        featuredAdapter.notifyDataSetChanged();
    }
}
