/*
 * Links DeliverSelectStoreActivity's view fields to views found by id inside a source view, and
 * clears them again. The constructor assigns storesFoundMessage and recyclerView, each looked up
 * as a required view of the stated type. unbind nulls the stored target first, so a second call
 * throws IllegalStateException, and then clears both fields.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class DeliverSelectStoreActivity_ViewBinding implements Unbinder {
    private DeliverSelectStoreActivity target;

    public DeliverSelectStoreActivity_ViewBinding(DeliverSelectStoreActivity target, View source) {
        this.target = target;

        target.storesFoundMessage = Utils.findRequiredViewAsType(source, R.id.storesFoundMessage, "field 'storesFoundMessage'", NomNomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeliverSelectStoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.storesFoundMessage = null;
        target.recyclerView = null;
    }
}
