/*
 * Binds ExpireDealConfirmationDialog's yes and not-now buttons to its click handlers. The
 * constructor finds each required view, throwing with the quoted method name if an id is missing,
 * and attaches a DebouncingOnClickListener so a fast double tap calls the handler once. unbind
 * works once: it nulls the target first, so a second call throws IllegalStateException, then
 * removes both listeners and drops the kept views.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ExpireDealConfirmationDialog_ViewBinding implements Unbinder {
    private ExpireDealConfirmationDialog target;
    private View yesButtonView;
    private View notNowButtonView;

    public ExpireDealConfirmationDialog_ViewBinding(final ExpireDealConfirmationDialog target, View source) {
        this.target = target;
        // The dialog declares no view fields, so only the two button views are looked up and kept.
        yesButtonView = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesButtonClicked'");
        yesButtonView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onYesButtonClicked();
            }
        });
        notNowButtonView = Utils.findRequiredView(source, R.id.notNowButton, "method 'notNowButtonClicked'");
        notNowButtonView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.notNowButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExpireDealConfirmationDialog target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Listeners are removed before the views are dropped so neither view keeps a path back
            // to the dialog.
            yesButtonView.setOnClickListener(null);
            yesButtonView = null;
            notNowButtonView.setOnClickListener(null);
            notNowButtonView = null;
        }
    }
}
