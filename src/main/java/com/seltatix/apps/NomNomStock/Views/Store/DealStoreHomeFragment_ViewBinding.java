/*
 * Adds a click binding for the continue button on top of StoreHomeFragment's bindings. The click
 * calls continuePressed, which DealStoreHomeFragment overrides.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class DealStoreHomeFragment_ViewBinding extends StoreHomeFragment_ViewBinding {
  private DealStoreHomeFragment target;

  private View continueBtnView;

  public DealStoreHomeFragment_ViewBinding(final DealStoreHomeFragment target, View source) {
    // The parent binds the inherited fields first. This class keeps its own target so that a
    // repeated unbind is detected here.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continueBtn, "method 'continuePressed'");
    continueBtnView = view;
    continueBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.continuePressed();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // This class removes its own listener before super.unbind clears the inherited bindings.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;

    super.unbind();
  }
}
