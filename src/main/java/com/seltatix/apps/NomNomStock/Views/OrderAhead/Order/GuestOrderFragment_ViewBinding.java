/*
 * Connects GuestOrderFragment to its layout by looking up the start button into its field and
 * making the app bar layout call menuPressed on click. unbind clears both again. The lookups throw
 * if a view is missing or of the wrong type.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GuestOrderFragment_ViewBinding implements Unbinder {
  private GuestOrderFragment target;

  /**
   * Held so unbind can detach the click listener set on it.
   */
  private View appBarLayoutView;

  public GuestOrderFragment_ViewBinding(final GuestOrderFragment target, View source) {
    this.target = target;

    View view;
    target.startOrder = Utils.findRequiredViewAsType(source, R.id.startOrder, "field 'startOrder'", Button.class);
    view = Utils.findRequiredView(source, R.id.app_bar_layout, "method 'menuPressed'");
    appBarLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap toggles the drawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GuestOrderFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startOrder = null;

    appBarLayoutView.setOnClickListener(null);
    appBarLayoutView = null;
  }
}
