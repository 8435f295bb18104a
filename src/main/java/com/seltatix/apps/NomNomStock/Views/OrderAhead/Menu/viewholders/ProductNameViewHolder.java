/*
 * Shows a product's name and image in a row and opens the product screen for the stored store when
 * the row's detail view is tapped. The showPrice flag from the adapter is passed straight to that
 * screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductActivity;

public class ProductNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameView;
    ImageView imageView;

    Product product;
    Activity activity;
    boolean showPrice;
    Store store;

    public ProductNameViewHolder(Activity activity, View itemView, Store store, boolean showPrice) {
        super(itemView);
        bindViews(itemView);
        this.activity = activity;
        this.showPrice = showPrice;
        this.store=store;
    }

    private void bindViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.productName);
        imageView = (ImageView) itemView.findViewById(R.id.productImage);

        View productDetail = itemView.findViewById(R.id.productDetail);
        // Only the productDetail child receives taps, not the whole row, so the layout must
        // contain that view.
        productDetail.setOnClickListener(this);
    }

    public void bind(Product product) {
        this.product = product;

        nameView.setText(product.getProductName());
        ImageHelper.loadImage(imageView, product.imageUrl);
    }

    @Override
    public void onClick(View v) {
        // Opens the product from the last bind call, with the store and showPrice; the second
        // argument is passed as null.
        ProductActivity.startWithStore(activity, product, null, store,showPrice);
    }
}
