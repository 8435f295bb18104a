/*
 * Connects ProductSearchActivity to its layout: the constructor finds the required search view in
 * the source view and stores it in the activity's searchView field, and unbind clears that field
 * and the target, throwing IllegalStateException if called twice.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.CustomMaterialSearch;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  private ProductSearchActivity target;

  public ProductSearchActivity_ViewBinding(ProductSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", CustomMaterialSearch.class);
  }

  @Override
  public void unbind() {
    ProductSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
  }
}
