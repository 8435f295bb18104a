/*
 * Wires StoreMapFragment's views and click handling. The constructor finds callButton, parent and
 * directionButton in the source view, stores the first two in the fragment's fields, and routes
 * clicks on both buttons to the fragment's onClick through debouncing listeners. unbind reverses
 * this once, clearing the fields and the listeners; a second call throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreDetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class StoreMapFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; setting it to null also marks the bindings as already cleared.
     */
    private StoreMapFragment target;
    private View callButtonView;
    private View directionButtonView;

    public StoreMapFragment_ViewBinding(final StoreMapFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing from the layout,
        // naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.callButton, "field 'callButton' and method 'onClick'");
        target.callButton = Utils.castView(view, R.id.callButton, "field 'callButton'", ImageButton.class);
        callButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.directionButton, "method 'onClick'");
        directionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        StoreMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.callButton = null;
        target.parent = null;

        callButtonView.setOnClickListener(null);
        callButtonView = null;
        directionButtonView.setOnClickListener(null);
        directionButtonView = null;
    }
}
