/*
 * Binds the type-checkout screen's enterManually and continueBtn views to this class's overrides.
 * It sits on top of the parent binding, which also fills the activity's continueBtn and
 * enterManually fields and the four vehicle containers.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CheckoutSelectCarTypeActivity_ViewBinding extends PendingSelectCarTypeActivity_ViewBinding {
    private CheckoutSelectCarTypeActivity target;

    private View enterManuallyView;
    private View continueBtnView;

    public CheckoutSelectCarTypeActivity_ViewBinding(final CheckoutSelectCarTypeActivity target, View view) {
        super(target, view);
        this.target = target;

        // This listener replaces the one the parent binding put on the same view. The parent's
        // unbind still clears it, since both bindings hold the same view found by the same id.
        View enterManuallyView = Utils.findRequiredView(view, R.id.enterManually, "method 'enterManually'");
        this.enterManuallyView = enterManuallyView;
        enterManuallyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterManually();
            }
        });

        View continueBtnView = Utils.findRequiredView(view, R.id.continueBtn, "method 'continueBtn'");
        this.continueBtnView = continueBtnView;
        continueBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueBtn();
            }
        });
    }
}
