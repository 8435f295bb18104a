/*
 * Finds OrderRecentsFragment's RecyclerView and SwipeRefreshLayout in the inflated layout and
 * assigns them to its fields, and unbind nulls both. A missing view or one of another type fails
 * with the quoted field description. A second unbind throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderRecentsFragment_ViewBinding implements Unbinder {
  private OrderRecentsFragment target;

  public OrderRecentsFragment_ViewBinding(OrderRecentsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderRecentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
