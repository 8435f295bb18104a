/*
 * Braintree drop-in payment screen that re-applies its back-arrow action-bar setup after creation,
 * after each payment-method update and after a back press. Each override calls super first, so
 * this setup runs after the drop-in's own handling and replaces any action-bar change it made.
 */
package com.seltatix.apps.NomNomStock.Views.BrainTree;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class BrainTreeCustomActivity extends DropInActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        super.onPaymentMethodNonceCreated(paymentMethodNonce);
        setHomeButtonEnabled(true);
    }

    @Override
    public void onPaymentMethodNoncesUpdated(List<PaymentMethodNonce> paymentMethodNonces) {
        super.onPaymentMethodNoncesUpdated(paymentMethodNonces);
        setHomeButtonEnabled(true);
    }

    /**
     * Skipped when the activity has no action bar; the custom up icon is set only from API 18,
     * where setHomeAsUpIndicator exists, while the up and home flags are set on every API level.
     */
    private void setHomeButtonEnabled(boolean enabled)
    {

        ActionBar bar = getActionBar();
        if(bar != null)
        {
            if(Build.VERSION.SDK_INT >= 18)
            {
                bar.setHomeAsUpIndicator(R.drawable.back_button);
            }
            bar.setDisplayHomeAsUpEnabled(enabled);
            bar.setDisplayShowHomeEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setHomeButtonEnabled(true);
    }
}
