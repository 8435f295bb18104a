/*
 * Connects the dialog's ok and cancel views to onYesButtonClicked and cancelButtonClicked through
 * debounced click listeners. Each view is held in a field so unbind can detach its listener. Both
 * views are required, so a layout missing either id fails as soon as the bindings are made.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;

import butterknife.Unbinder;

import com.seltatix.apps.NomNomStock.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteCreditCardAlertDialog_ViewBinding implements Unbinder {
  private DeleteCreditCardAlertDialog target;

  private View okView;
  private View cancelView;

  public DeleteCreditCardAlertDialog_ViewBinding(final DeleteCreditCardAlertDialog target,
      View source) {
    this.target = target;

    View view;
    // The message names the method, so a layout without R.id.ok points straight at
    // onYesButtonClicked.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onYesButtonClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClicked();
      }
    });
    // The same local is reused for the second view, and cancelView keeps its own reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelButtonClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    this.target = null;

    // Detaching the listeners stops later clicks from reaching a dialog that is no longer bound.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
