/*
 * Connects the delete button in the store-closed order layout to
 * OrderConfirmStoreClosedActivity.deleteOrderButtonClicked, and removes that connection again on
 * unbind.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderConfirmStoreClosedActivity_ViewBinding implements Unbinder {
  private OrderConfirmStoreClosedActivity target;

  private View deleteOrderButton;

  public OrderConfirmStoreClosedActivity_ViewBinding(final OrderConfirmStoreClosedActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deleteOrderBtn, "method 'deleteOrderButtonClicked'");
    deleteOrderButton = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens one confirmation
    // instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteOrderButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    deleteOrderButton.setOnClickListener(null);
    deleteOrderButton = null;
  }
}
