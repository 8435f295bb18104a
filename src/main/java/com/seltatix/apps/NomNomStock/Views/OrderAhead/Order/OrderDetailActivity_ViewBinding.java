/*
 * Looks up the order detail views by id in the inflated layout, assigns them to
 * OrderDetailActivity's fields, and attaches click handlers that call cancelOrder and
 * startMakingOrder. findRequiredView and findRequiredViewAsType fail when an id is missing or a
 * view has the wrong type, so layout changes must keep these ids. unbind reverses all of this,
 * clearing the fields and listeners.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can detach the listener; the activity has no field for either of these two
   * clickable views.
   */
  private View cancelOrderView;

  private View startMakingOrderView;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.orderDateTitle = Utils.findRequiredViewAsType(source, R.id.orderDateTitle, "field 'orderDateTitle'", TextView.class);
    target.pendingOrderTextView = Utils.findRequiredViewAsType(source, R.id.pendingOrderTextView, "field 'pendingOrderTextView'", TextView.class);
    target.orderMode = Utils.findRequiredViewAsType(source, R.id.orderMode, "field 'orderMode'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.orderAddress, "field 'orderAddress'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", LinearLayout.class);
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.orderButton, "field 'orderButton'", Button.class);
    target.pendingOrderView = Utils.findRequiredView(source, R.id.pendingOrderView, "field 'pendingOrderView'");
    // Each listener is debounced, so a quick double tap triggers one confirmation dialog, not two.
    view = Utils.findRequiredView(source, R.id.cancelOrder, "method 'cancelOrder'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.startMakingOrder, "method 'startMakingOrder'");
    startMakingOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMakingOrder();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is copied to a local so its fields can still be nulled after this.target is cleared;
    // a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateTitle = null;
    target.pendingOrderTextView = null;
    target.orderMode = null;
    target.orderAddress = null;
    target.productLayout = null;
    target.orderButton = null;
    target.pendingOrderView = null;

    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    startMakingOrderView.setOnClickListener(null);
    startMakingOrderView = null;
  }
}
