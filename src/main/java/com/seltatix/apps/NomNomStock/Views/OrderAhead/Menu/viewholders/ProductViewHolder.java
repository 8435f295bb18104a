/*
 * Shows one product as a cell with its name, a formatted cost and calorie line, a
 * half-screen-width image and an optional menu label badge. bind fills all of these from the
 * product and prefers a hashed image URL over the plain one when present. A tap opens the product
 * screen with the store and label flag set at construction. The two-argument constructor leaves
 * the store null and labels off, and subclasses such as the compact variant adjust cornerRadius
 * and hide parts after calling bind.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.viewholders;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductActivity;

import java.util.Iterator;

public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    Activity activity;
    ImageView productImage, labelImage;
    TextView nameView, descriptionView;
    Product product;
    boolean showLabels=false;
    private Store store;
    /**
     * The compact subclass sets this to 0 after the constructor runs.
     */
    int cornerRadius;//default is 30

    public ProductViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        productImage = (ImageView) itemView.findViewById(R.id.productImage);
        nameView = (TextView) itemView.findViewById(R.id.productName);
        descriptionView = (TextView) itemView.findViewById(R.id.productDescription);
        // labelImage is null when the inflated layout has no labelImage view, and bind checks for
        // that.
        labelImage= (ImageView) itemView.findViewById(R.id.labelImage);

        itemView.setOnClickListener(this);

        cornerRadius=30;
    }

    public ProductViewHolder(Activity activity, View itemView, Store store,boolean showLabels) {
        super(itemView);
        this.activity = activity;
        this.showLabels=showLabels;
        this.store=store;

        productImage = (ImageView) itemView.findViewById(R.id.productImage);
        nameView = (TextView) itemView.findViewById(R.id.productName);
        descriptionView = (TextView) itemView.findViewById(R.id.productDescription);
        labelImage= (ImageView) itemView.findViewById(R.id.labelImage);

        itemView.setOnClickListener(this);

        cornerRadius=30;
    }

    public void bind(final Product product) {
        this.product = product;

        nameView.setText(product.getProductName());

        // An empty info string hides the description row; otherwise the row is shown again, which
        // matters because holders are reused across products.
        String info = AppUtils.formatProductInfo(activity, product.cost, product.baseCalories, product.maxCalories, product.caloriesSeparator);
        if (info.isEmpty())
            descriptionView.setVisibility(View.GONE);
        else {
            descriptionView.setText(info);
            descriptionView.setVisibility(View.VISIBLE);
        }

        // Image view
        String imagsHash = "";
        // The hashed URL is read under a key held in a string resource. A null map, an empty map
        // or a missing entry falls back to imageUrl.
        if (product.imagesHash != null && !product.imagesHash.isEmpty()) {
            imagsHash = product.imagesHash.get(activity.getString(R.string.productImagesHash));
        }

        String imgUrl = TextUtils.isEmpty(imagsHash) ? product.imageUrl : imagsHash;

        Point size = DisplayUtils.getScreenSize(activity);
        int w = size.x / 2;
        // The target is half the screen width at a 3:2 ratio. For example, a 1080-pixel screen
        // gives 540 by 360.
        int h = (int) (w / 1.5f);

        Glide
                .with(NomNomApplication.getInstance())
                .load(imgUrl)
                .apply(RequestOptions
                        .fitCenterTransform()
                        .placeholder(R.drawable.card_loading)
                        .override(w, h)
                        .error(R.drawable.card_loading)
                )
                .into(productImage);

        // The badge is hidden when the product has no labels, and skipped entirely when the layout
        // lacks the view.
        if (product.menuLabelsHash == null || product.menuLabelsHash.isEmpty() || labelImage==null) {
            if (labelImage != null) {
                labelImage.setVisibility(View.GONE);
            }
        } else {
            labelImage.setVisibility(View.VISIBLE);
            // Only the first label is shown
            Iterator<String> it = product.menuLabelsHash.keySet().iterator();
            if (it.hasNext()) {
                String label = it.next();
                // Each label maps to a set of URLs, and the mobile-app entry is the one loaded.
                // The label key becomes the badge's content description for accessibility.
                String url = product.menuLabelsHash.get(label).get("mobile-app");
                ImageHelper.loadImage(labelImage, url);
                labelImage.setContentDescription(label);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the last bound product, the store and showLabels to the product screen.
        ProductActivity.startWithStore(activity, product, null,store,showLabels);
    }
}
