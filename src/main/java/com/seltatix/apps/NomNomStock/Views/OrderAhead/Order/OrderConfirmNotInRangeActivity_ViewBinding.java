/*
 * Makes the makeOrderAnywayBtn view call makeOrderAnywayBtnClicked through a debounced listener,
 * so a quick double tap does not start two order attempts. unbind removes that listener. The
 * lookup throws if the button is missing from the layout.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderConfirmNotInRangeActivity_ViewBinding implements Unbinder {
  private OrderConfirmNotInRangeActivity target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View makeOrderAnywayBtnView;

  public OrderConfirmNotInRangeActivity_ViewBinding(final OrderConfirmNotInRangeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.makeOrderAnywayBtn, "method 'makeOrderAnywayBtnClicked'");
    makeOrderAnywayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.makeOrderAnywayBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmNotInRangeActivity target = this.target;
    // A second unbind throws, because target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    makeOrderAnywayBtnView.setOnClickListener(null);
    makeOrderAnywayBtnView = null;
  }
}
