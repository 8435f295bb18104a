/*
 * Binds OrderTimingActivity's start button and two spinners from the root view by id, failing when
 * a view is missing or has the wrong type, and sets those fields back to null on unbind.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderTimingActivity_ViewBinding implements Unbinder {
  private OrderTimingActivity target;

  public OrderTimingActivity_ViewBinding(OrderTimingActivity target, View source) {
    this.target = target;

    target.startOrder = Utils.findRequiredViewAsType(source, R.id.startOrderButton, "field 'startOrder'", Button.class);
    target.daySpinner = Utils.findRequiredViewAsType(source, R.id.daySpinner, "field 'daySpinner'", Spinner.class);
    target.timeSpinner = Utils.findRequiredViewAsType(source, R.id.timeSpinner, "field 'timeSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTimingActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startOrder = null;
    target.daySpinner = null;
    target.timeSpinner = null;
  }
}
