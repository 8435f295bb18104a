/*
 * Connects ProductListActivity to its layout: the constructor finds the required find store button
 * and product recycler in the source view and assigns them to the activity's fields, while the
 * header views stay hand-inflated. unbind clears both fields and the target, throwing
 * IllegalStateException if called a second time.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    target.findStoreButton = Utils.findRequiredViewAsType(source, R.id.findStoreButton, "field 'findStoreButton'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findStoreButton = null;
    target.recyclerView = null;
  }
}
