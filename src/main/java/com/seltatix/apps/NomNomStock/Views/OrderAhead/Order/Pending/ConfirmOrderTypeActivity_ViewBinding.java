/*
 * Wires ConfirmOrderTypeActivity to its layout. The three handoff containers are stored in the
 * activity's fields and all share onViewClicked. The submit button is held only here and calls
 * submitButtonPressed. Every click passes through a debouncing listener. unbind may run only once;
 * it nulls the container fields and removes all four listeners.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ConfirmOrderTypeActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this; a null value marks the binding as already released.
     */
    private ConfirmOrderTypeActivity target;
    private View pickupInsideContainerView;
    private View curbSideContainerView;
    private View driveThruContainerView;
    /**
     * The activity has no field for the submit button, so this reference is the only way unbind
     * can detach its listener.
     */
    private View submitButtonView;

    public ConfirmOrderTypeActivity_ViewBinding(ConfirmOrderTypeActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and method if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.pickupInsideContainer, "field 'pickupInsideContainer' and method 'onViewClicked'");
        target.pickupInsideContainer = Utils.castView(view, R.id.pickupInsideContainer, "field 'pickupInsideContainer'", RelativeLayout.class);
        pickupInsideContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so onViewClicked can tell the three containers
                // apart by id.
                target.onViewClicked(p0);
            }


        });
        view = Utils.findRequiredView(source, R.id.curbSideContainer, "field 'curbSideContainer' and method 'onViewClicked'");
        target.curbSideContainer = Utils.castView(view, R.id.curbSideContainer, "field 'curbSideContainer'", RelativeLayout.class);
        curbSideContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }


        });
        view = Utils.findRequiredView(source, R.id.driveThruContainer, "field 'driveThruContainer' and method 'onViewClicked'");
        target.driveThruContainer = Utils.castView(view, R.id.driveThruContainer, "field 'driveThruContainer'", RelativeLayout.class);
        driveThruContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }


        });
        // The description names only the method because no field is bound to this view.
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'submitButtonPressed'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitButtonPressed();
            }


        });
    }

    @Override
    public void unbind() {
        ConfirmOrderTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickupInsideContainer = null;
        target.curbSideContainer = null;
        target.driveThruContainer = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // reach it.
        pickupInsideContainerView.setOnClickListener(null);
        pickupInsideContainerView = null;
        curbSideContainerView.setOnClickListener(null);
        curbSideContainerView = null;
        driveThruContainerView.setOnClickListener(null);
        driveThruContainerView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
