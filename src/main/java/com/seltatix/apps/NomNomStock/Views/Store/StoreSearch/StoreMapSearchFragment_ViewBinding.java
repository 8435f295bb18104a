/*
 * Binds StoreMapSearchFragment's three view fields and wires the searchThisArea button to
 * searchThisAreaClicked through a DebouncingOnClickListener. The button is also kept in its own
 * field so unbind can detach the listener. unbind nulls the fields and the listener once, and
 * throws IllegalStateException if it is called again.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class StoreMapSearchFragment_ViewBinding implements Unbinder {
  private StoreMapSearchFragment target;

  private View searchThisAreaView;

  public StoreMapSearchFragment_ViewBinding(final StoreMapSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchThisArea, "field 'searchThisArea' and method 'searchThisAreaClicked'");
    target.searchThisArea = Utils.castView(view, R.id.searchThisArea, "field 'searchThisArea'", Button.class);
    searchThisAreaView = view;
    // The debouncing listener swallows rapid repeat taps, so one press starts one area search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchThisAreaClicked();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.myLocationIcon = Utils.findRequiredViewAsType(source, R.id.myLocationIcon, "field 'myLocationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreMapSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchThisArea = null;
    target.parent = null;
    target.myLocationIcon = null;

    // Clearing the listener drops its captured reference to the fragment along with the field.
    searchThisAreaView.setOnClickListener(null);
    searchThisAreaView = null;
  }
}
