/*
 * Binds ProductDisclaimerActivity's recyclerView field to the view with that id, and throws if the
 * view is missing or is not a RecyclerView. unbind clears the field and can run only once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ProductDisclaimerActivity_ViewBinding implements Unbinder {
  private ProductDisclaimerActivity target;

  public ProductDisclaimerActivity_ViewBinding(ProductDisclaimerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductDisclaimerActivity target = this.target;
    // A second unbind throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
