/*
 * Renders five tip choices (none, 10, 15, 18 and 20 percent) in child layouts whose ids match
 * tipPercentages index for index. updateTipAmounts wires each choice to applyTip and prints the
 * dollar amount the current basket would give for it. It runs after inflation and does nothing
 * when there is no basket. Choosing a tip sets it on the basket and notifies checkoutActivity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.R;

public class CheckoutTipView extends LinearLayout{


    CheckoutActivity checkoutActivity;

    /**
     * Both arrays must keep the same length and order, since one loop index reads both of them.
     */
    int[] tipViewIds = {R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth};
    int[] tipPercentages = {0, 10, 15, 18, 20};

    public CheckoutTipView(Context context) {
        super(context);
    }

    public CheckoutTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckoutTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateTipAmounts();
    }

    public void updateTipAmounts(){
        Basket basket = BasketManager.getInstance().getBasket();
        // With no basket the choices get neither listeners nor amounts, so they stay as laid out.
        if(basket==null) return;

        for (int i = 0; i < tipPercentages.length; i++) {

            RelativeLayout parentTipLayout = (RelativeLayout) findViewById(tipViewIds[i]);
            // Copied to a final local so each click listener captures its own iteration's index.
            final int position = i;
            parentTipLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyTip(position);
                }
            });

            TextView amountTextView = (TextView) parentTipLayout.findViewById(R.id.amount);
            TextView percentageTextView = (TextView) parentTipLayout.findViewById(R.id.percentage);

            // The zero entry shows the word None and hides its amount instead of printing a zero
            // price.
            if (tipPercentages[i] == 0) {

                amountTextView.setVisibility(GONE);
                percentageTextView.setText("None");
            } else {

                percentageTextView.setText(tipPercentages[i] + "%");

                amountTextView.setVisibility(View.VISIBLE);
                // For the 18 entry this shows basket.calculateTip(18) with 2 decimals after a
                // dollar sign.
                amountTextView.setText("$" + FormatUtils.formatDecimal(basket.calculateTip(tipPercentages[i]), 2));
            }
        }
    }

    private void applyTip(int position){
        Basket basket = BasketManager.getInstance().getBasket();
        if(basket != null){
            // The basket receives the percentage, not the computed dollar amount.
            basket.setTip(tipPercentages[position]);
            checkoutActivity.onTipChanged();
        }
    }
}
