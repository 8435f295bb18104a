/*
 * A product cell variant with square corners and no description line, built with the constructor
 * that leaves the store null and labels off. A tap opens the product like the parent cell, then
 * logs a menu banner selection for that product.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders;

import android.app.Activity;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

public class CompactProductViewHolder extends ProductViewHolder {
    public CompactProductViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        cornerRadius = 0;
    }

    @Override
    public void bind(Product product) {
        super.bind(product);
        // This must run after super.bind, which makes the description visible whenever the product
        // info is non-empty.
        descriptionView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AnalyticsTracker.getInstance().logMenuBannerSelection("", 0, product.productId);
    }
}
