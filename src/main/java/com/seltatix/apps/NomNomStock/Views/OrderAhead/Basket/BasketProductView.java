/*
 * Renders one basket line with its name and quantity, its total cost, a summary of its options and
 * a picture. The child views are found in onFinishInflate, so bind only works on an instance
 * inflated from a layout. bind first looks the product up in the menu service's product cache. If
 * the product is not cached, bind stops before touching any view.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;

public class BasketProductView extends RelativeLayout {
    TextView nameView;
    ImageView imageView;
    TextView optionsView;
    TextView costView;
    ImageView deleteView;
    BasketProduct basketProduct;
    Product product;


    public BasketProductView(Context context) {
        super(context);
    }

    public BasketProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasketProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (ImageView) findViewById(R.id.productImage);
        nameView = (TextView) findViewById(R.id.productName);
        optionsView = (TextView) findViewById(R.id.productOptions);
        costView = (TextView) findViewById(R.id.productCost);
        deleteView = (ImageView) findViewById(R.id.delete);
    }

    public void bind(BasketProduct basketProduct, boolean checkoutFlow) {
        this.basketProduct = basketProduct;
        // Cache lookup by productId.
        product = MenuService.getInstance().getProductCache().get(basketProduct.productId);
        // A cache miss returns before any text is set, so a view reused for another line keeps the
        // previous line's name, cost and options.
        if (product == null)
            return;

        nameView.setText(basketProduct.getProductNameWithQuantity());
        // totalCost is formatted by formatDecimal with a precision argument of 2, and the result
        // is inserted into the productListInfoCost format string.
        costView.setText(String.format(this.getContext().getString(R.string.productListInfoCost),
                FormatUtils.formatDecimal(basketProduct.totalCost, 2)));

        //product options
        SpannableStringBuilder sb = AppUtils.buildProductSpannable(basketProduct);
        // An empty options string hides the row with GONE, so it takes no space instead of leaving
        // a blank line.
        if (sb.toString().isEmpty())
            optionsView.setVisibility(GONE);
        else {
            optionsView.setVisibility(VISIBLE);
            optionsView.setText(sb);
        }

        // The delete icon is hidden on every bind that reaches this point.
        deleteView.setVisibility(GONE);

        if (product != null) {
            String imageUrl = "";
            // The image keyed by the productImagesHash string is preferred. The code falls back to
            // imageUrl when the map is null or empty, lacks that key, or maps it to an empty
            // string.
            if (product.imagesHash != null && !product.imagesHash.isEmpty())
                imageUrl = product.imagesHash.get(getContext().getString(R.string.productImagesHash));
            if (TextUtils.isEmpty(imageUrl))
                imageUrl = product.imageUrl;

            new RoundedTransformationBuilder()
                    .cornerRadiusDp(30.0F)
                    .oval(false)
                    .build();

            ImageHelper.loadImage(imageView, imageUrl);
        }
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public BasketProduct getBasketProduct() {
        return basketProduct;
    }

    public void setBasketProduct(BasketProduct basketProduct) {
        this.basketProduct = basketProduct;
    }
}
