/*
 * Finds the RecyclerView and SwipeRefreshLayout by id in the fragment's root view and assigns them
 * to OrderFavoritesFragment's fields, then clears them on unbind. Both ids are required, so a
 * missing one fails at bind time.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderFavoritesFragment_ViewBinding implements Unbinder {
  private OrderFavoritesFragment target;

  public OrderFavoritesFragment_ViewBinding(OrderFavoritesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderFavoritesFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
