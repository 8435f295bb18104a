/*
 * Looks up the fragment's recycler view, refresh layout and parent layout in an inflated view and
 * assigns them to its fields; unbind later sets those fields back to null.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class StoreHomeAlternativeFragment_ViewBinding implements Unbinder {

  private StoreHomeAlternativeFragment target;

  public StoreHomeAlternativeFragment_ViewBinding(StoreHomeAlternativeFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreHomeAlternativeFragment target = this.target;
    // unbind works once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.parent = null;
  }
}
