/*
 * Wires the enterManually and continueBtn views of the car-colour checkout screen to this class's
 * overrides, after the parent binding has already bound the nine colour views and these same two
 * views.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CheckoutSelectCarColorActivity_ViewBinding extends PendingSelectCarColorActivity_ViewBinding {
    private CheckoutSelectCarColorActivity target;

    private View enterManuallyView;
    private View continueBtnView;

    public CheckoutSelectCarColorActivity_ViewBinding(final CheckoutSelectCarColorActivity target, View view) {
        super(target, view);
        this.target = target;

        // Setting a click listener replaces the one the parent binding put on the same view, so
        // each of these two views keeps a single listener that calls this target.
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
