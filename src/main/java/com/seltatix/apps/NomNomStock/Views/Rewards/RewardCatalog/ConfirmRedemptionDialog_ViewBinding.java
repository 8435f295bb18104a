/*
 * Connects the dialog's two buttons to its click handlers. The constructor finds each required
 * view in the inflated layout, keeps a reference to it, and installs a debouncing listener that
 * calls the matching method. unbind removes those listeners and references so the views stop
 * calling into the dialog.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ConfirmRedemptionDialog_ViewBinding implements Unbinder {
  private ConfirmRedemptionDialog target;

  private View notNowButton;

  private View useDealButton;

  public ConfirmRedemptionDialog_ViewBinding(final ConfirmRedemptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.notNowButton, "method 'onNotNowButtonClicked'");
    notNowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotNowButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.useDealButton, "method 'onUseDealButtonClicked'");
    useDealButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseDealButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    notNowButton.setOnClickListener(null);
    notNowButton = null;
    useDealButton.setOnClickListener(null);
    useDealButton = null;
  }
}
