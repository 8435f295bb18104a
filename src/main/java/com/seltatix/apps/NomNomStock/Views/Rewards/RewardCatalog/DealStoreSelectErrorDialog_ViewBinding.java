/*
 * Binds DealStoreSelectErrorDialog's two click handlers to the filterLocation and cancel views of
 * the inflated dialog layout. The constructor finds each required view, throwing with the quoted
 * method name when an id is missing, and wraps the handler in a DebouncingOnClickListener so a
 * fast double tap fires once. The views are kept so unbind can detach their listeners; unbind
 * works once, nulling the target first so that a second call throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class DealStoreSelectErrorDialog_ViewBinding implements Unbinder{
    private com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealStoreSelectErrorDialog target;
    private View filterLocationView;
    private View cancelView;

    public DealStoreSelectErrorDialog_ViewBinding(final com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealStoreSelectErrorDialog target, View source) {
        this.target = target;
        // The dialog has no view fields, so only the clickable views are looked up.
        filterLocationView = Utils.findRequiredView(source, R.id.filterLocation, "method 'onYesButtonClicked'");
        filterLocationView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onYesButtonClicked();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancelButtonClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.cancelButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealStoreSelectErrorDialog target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the listener before dropping the view stops the view from keeping the
            // dialog alive through the captured target.
            filterLocationView.setOnClickListener(null);
            filterLocationView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
        }
    }
}
