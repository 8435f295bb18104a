/*
 * Connects PendingSelectCarTypeActivity to its layout. The continue button and the manual-entry
 * link are assigned to the activity's continueBtn and enterManually fields and given click
 * listeners. The four vehicle containers forward taps to onViewClicked. unbind reverses this,
 * detaching every listener and dropping the views held here.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class PendingSelectCarTypeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind throws IllegalStateException.
     */
    private PendingSelectCarTypeActivity target;

    private View continueBtnView;
    private View enterManuallyView;
    private View carContainerView;
    private View truckContainerView;
    private View suvContainerView;
    private View vanContainerView;

    public PendingSelectCarTypeActivity_ViewBinding(final PendingSelectCarTypeActivity target, View view) {
        this.target = target;

        // The description names both the field and the method, so the error for a missing id says
        // which binding failed.
        View continueBtnView = Utils.findRequiredView(view, R.id.continueBtn, "field 'continueBtn' and method 'continueBtn'");
        // castView checks that the found view is a Button before assigning the activity field; a
        // different widget type at this id throws.
        target.continueBtn = Utils.castView(continueBtnView, R.id.continueBtn, "field 'continueBtn'", Button.class);
        this.continueBtnView = continueBtnView;
        continueBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the method continueBtn, not the Button field that shares its name.
                target.continueBtn();
            }
        });

        View enterManuallyView = Utils.findRequiredView(view, R.id.enterManually, "field 'enterManually' and method 'enterManually'");
        // The enterManually id must hold a TextView; here too, the field and the method share one
        // name.
        target.enterManually = Utils.castView(enterManuallyView, R.id.enterManually, "field 'enterManually'", TextView.class);
        this.enterManuallyView = enterManuallyView;
        enterManuallyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterManually();
            }
        });

        // The container bindings only register listeners; the activity has no fields for them.
        View carContainerView = Utils.findRequiredView(view, R.id.carContainer, "method 'onViewClicked'");
        this.carContainerView = carContainerView;
        carContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped container, which selectView marks and whose tag becomes the
                // car type value.
                target.onViewClicked(v);
            }
        });

        View truckContainerView = Utils.findRequiredView(view, R.id.truckContainer, "method 'onViewClicked'");
        this.truckContainerView = truckContainerView;
        truckContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View suvContainerView = Utils.findRequiredView(view, R.id.suvContainer, "method 'onViewClicked'");
        this.suvContainerView = suvContainerView;
        suvContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View vanContainerView = Utils.findRequiredView(view, R.id.vanContainer, "method 'onViewClicked'");
        this.vanContainerView = vanContainerView;
        vanContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The activity's continueBtn and enterManually fields are left as they are; only this
        // binding's references and listeners are cleared.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.continueBtnView.setOnClickListener(null);
        this.continueBtnView = null;
        this.enterManuallyView.setOnClickListener(null);
        this.enterManuallyView = null;
        this.carContainerView.setOnClickListener(null);
        this.carContainerView = null;
        this.truckContainerView.setOnClickListener(null);
        this.truckContainerView = null;
        this.suvContainerView.setOnClickListener(null);
        this.suvContainerView = null;
        this.vanContainerView.setOnClickListener(null);
        this.vanContainerView = null;
    }
}
