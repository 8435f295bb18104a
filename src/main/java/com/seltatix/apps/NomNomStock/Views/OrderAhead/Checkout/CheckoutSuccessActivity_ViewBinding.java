/*
 * Connects CheckoutSuccessActivity's three bound views and its done button to the inflated layout.
 * Each findRequired call throws if its id is missing or, for the typed lookups, of the wrong type.
 * The doneOrder view gets a debounced listener that calls doneOrder. unbind nulls the fields,
 * detaches the listener, and throws if the bindings were already cleared.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckoutSuccessActivity_ViewBinding implements Unbinder {
  private CheckoutSuccessActivity target;

  private View doneOrderView;

  public CheckoutSuccessActivity_ViewBinding(final CheckoutSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The field modeHeaderTextView is bound to the id modeTextView, and the field modeTextView to
    // modeOderTextView, matching the activity's @BindView annotations.
    target.modeHeaderTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeHeaderTextView'", NomNomTextView.class);
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeOderTextView, "field 'modeTextView'", NomNomTextView.class);
    target.modeImageView = Utils.findRequiredViewAsType(source, R.id.modeImageView, "field 'modeImageView'", ImageView.class);
    // This view is kept only as a click target; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.doneOrder, "method 'doneOrder'");
    doneOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneOrder();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeHeaderTextView = null;
    target.modeTextView = null;
    target.modeImageView = null;

    // The listener is removed so later clicks cannot reach an activity that is no longer bound.
    doneOrderView.setOnClickListener(null);
    doneOrderView = null;
  }
}
