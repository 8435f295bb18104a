/*
 * Shows one basket product on the checkout screen as three text views: name with quantity, an
 * options line and total cost. The three views are looked up in onFinishInflate, so bindProduct
 * can only run after the layout has been inflated; before that the fields are null. The options
 * line joins the spannable from AppUtils.buildProductSpannable with any special instructions, and
 * it is hidden when the joined text is empty.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

public class CheckoutProductView extends RelativeLayout {

    TextView productNameTextView;
    TextView productOptionsTextView;
    TextView productCostTextView;

    BasketProduct basketProduct;

    public CheckoutProductView(Context context) {
        super(context);
    }

    public CheckoutProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckoutProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        productNameTextView = (TextView) findViewById(R.id.productName);
        productOptionsTextView = (TextView) findViewById(R.id.productOptions);
        productCostTextView = (TextView) findViewById(R.id.productCost);
    }

    public void bindProduct(BasketProduct basketProduct) {
        this.basketProduct = basketProduct;

        productNameTextView.setText(basketProduct.getProductNameWithQuantity());

        SpannableStringBuilder sb = AppUtils.buildProductSpannable(basketProduct);

        // Instructions go on a new line only when option text already exists, so a product with no
        // options shows them without a leading newline.
        if (basketProduct.specialInstructions != null && !basketProduct.specialInstructions.isEmpty()) {

            if (sb != null && !sb.toString().isEmpty()) {
                sb.append("\n" + basketProduct.specialInstructions);
            } else {
                sb.append(basketProduct.specialInstructions);
            }
        }

        // Empty option text hides the view with GONE instead of leaving a blank line in the row.
        if (sb != null && !sb.toString().isEmpty()) {
            productOptionsTextView.setVisibility(View.VISIBLE);
            productOptionsTextView.setText(sb);
        } else {
            productOptionsTextView.setVisibility(View.GONE);
        }

        // The cost is prefixed with a dollar sign, and formatDecimal is asked for 2 decimal
        // places.
        productCostTextView.setText("$" + FormatUtils.formatDecimal(basketProduct.totalCost, 2));

    }
}
