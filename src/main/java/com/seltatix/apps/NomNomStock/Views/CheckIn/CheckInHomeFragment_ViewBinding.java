/*
 * Fills CheckInHomeFragment's five view fields from the inflated layout by id and clears them
 * again. The required lookups report an error when a view is missing or has the wrong type. unbind
 * may run only once: it sets every field back to null, which is the state that loadData's null
 * checks treat as an unbound view.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CheckInHomeFragment_ViewBinding implements Unbinder {
  private CheckInHomeFragment target;

  public CheckInHomeFragment_ViewBinding(CheckInHomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.poorConnectionViewContainer = Utils.findRequiredView(source, R.id.poorConnectionViewContainer, "field 'poorConnectionViewContainer'");
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind() {
    CheckInHomeFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.poorConnectionViewContainer = null;
    target.parent = null;
  }
}
