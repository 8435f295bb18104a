/*
 * Connects OrderHomeFragment's annotated fields to views in the inflated layout, wires its two
 * click handlers, and undoes both in unbind. Each lookup passes a description of the field, so a
 * missing view or one of the wrong type fails at bind time with that description. startNewOrder
 * and pendingOrderView get debouncing click listeners that call startNewOrder and
 * onPendingOrderClick. unbind can run once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderHomeFragment_ViewBinding implements Unbinder {
  private OrderHomeFragment target;

  /**
   * Held apart from the target's field so unbind can still remove the listener after the target
   * fields are nulled.
   */
  private View startNewOrderView;

  private View pendingOrderClickView;

  public OrderHomeFragment_ViewBinding(final OrderHomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    // One lookup serves both the field and the click binding, and the description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.startNewOrder, "field 'startNewOrder' and method 'startNewOrder'");
    target.startNewOrder = Utils.castView(view, R.id.startNewOrder, "field 'startNewOrder'", Button.class);
    startNewOrderView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not start two
    // store flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNewOrder();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.pendingOrderView, "field 'pendingOrderView' and method 'onPendingOrderClick'");
    target.pendingOrderView = Utils.castView(view, R.id.pendingOrderView, "field 'pendingOrderView'", LinearLayout.class);
    pendingOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPendingOrderClick();
      }
    });
    target.tabLayoutContainer = Utils.findRequiredView(source, R.id.tabLayoutContainer, "field 'tabLayoutContainer'");
    target.pendingOrdersCount = Utils.findRequiredViewAsType(source, R.id.pendingOrdersCount, "field 'pendingOrdersCount'", TextView.class);
    target.availableText = Utils.findRequiredView(source, R.id.availableText, "field 'availableText'");
    target.disclaimerText = Utils.findRequiredViewAsType(source, R.id.disclaimerText, "field 'disclaimerText'", TextView.class);
    target.oderHomeParent = Utils.findRequiredViewAsType(source, R.id.oderHomeParent, "field 'oderHomeParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderHomeFragment target = this.target;
    // Stops a second unbind from touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bgImage = null;
    target.startNewOrder = null;
    target.tabLayout = null;
    target.pendingOrderView = null;
    target.tabLayoutContainer = null;
    target.pendingOrdersCount = null;
    target.availableText = null;
    target.disclaimerText = null;
    target.oderHomeParent = null;

    // Listeners are removed through the views saved at bind time, because the target's fields are
    // already null here.
    startNewOrderView.setOnClickListener(null);
    startNewOrderView = null;
    pendingOrderClickView.setOnClickListener(null);
    pendingOrderClickView = null;
  }
}
