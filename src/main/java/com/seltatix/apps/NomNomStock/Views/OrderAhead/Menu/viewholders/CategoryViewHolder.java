/*
 * Shows one product category as a cell with its name and an image sized to half the screen width,
 * hiding the description view that the shared layout contains. Tapping the cell opens the product
 * list for the bound category, passing along the store and show-store flag given at construction.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.ProductListActivity;

public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    boolean showStore = false;
    private Store store;
    private final ImageView imageView;
    TextView nameView;
    ProductCategory category;
    Activity activity;

    public CategoryViewHolder(Activity activity, View itemView,Store store, boolean showStore) {
        super(itemView);
        this.activity = activity;
        this.showStore = showStore;
        this.store= store;

        imageView = (ImageView) itemView.findViewById(R.id.productImage);
        nameView = (TextView) itemView.findViewById(R.id.productName);
        // The layout must contain productImage, productName and productDescription views.
        // Categories have no description, so that view is hidden.
        itemView.findViewById(R.id.productDescription).setVisibility(View.GONE);

        itemView.setOnClickListener(this);
    }

    public void bind(final ProductCategory category) {
        this.category = category;
        nameView.setText(category.getName());

        Point size = DisplayUtils.getScreenSize(activity);
        int w = size.x / 2;
        // Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL, so only the width is
        // bounded. For example, a 1080-pixel-wide screen gives a width of 540.
        int h = Integer.MIN_VALUE;

        // Loading through the application instance keeps the request from being tied to the
        // activity's lifecycle. The loading card is shown both while fetching and on failure.
        Glide
                .with(NomNomApplication.getInstance())
                .load(category.imageUrl)
                .apply(RequestOptions
                        .fitCenterTransform()
                        .placeholder(R.drawable.card_loading)
                        .override(w, h)
                        .error(R.drawable.card_loading)
                )
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Uses the category from the last bind call, so a click before any bind passes null.
        ProductListActivity.start(activity, category,store, showStore);
    }
}
