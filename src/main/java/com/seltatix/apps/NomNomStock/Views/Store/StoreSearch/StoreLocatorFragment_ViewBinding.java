/*
 * Binds StoreLocatorFragment's four view fields to views in the inflated layout and clears them
 * again. The constructor looks up each field by id as a required view of the declared type. unbind
 * nulls every field once; a second call throws IllegalStateException because the target reference
 * was already cleared.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class StoreLocatorFragment_ViewBinding implements Unbinder {
  private StoreLocatorFragment target;

  public StoreLocatorFragment_ViewBinding(StoreLocatorFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type, naming the field in the message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.customSearchView, "field 'searchView'", CustomMaterialSearch.class);
    target.searchNearText = Utils.findRequiredViewAsType(source, R.id.searchNearText, "field 'searchNearText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreLocatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail fast.
    this.target = null;

    target.searchView = null;
    target.searchNearText = null;
    target.progressBar = null;
    target.parent = null;
  }
}
