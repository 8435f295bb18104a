/*
 * Connects CheckoutCrossSellActivity to its layout. The constructor looks up the recycler view and
 * the continue button, stores them in the activity's fields and sends button clicks to
 * continuePressed. unbind reverses this once, clearing the fields and the listener.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CheckoutCrossSellActivity_ViewBinding implements Unbinder {
  private CheckoutCrossSellActivity target;

  private View continueButtonView;

  public CheckoutCrossSellActivity_ViewBinding(final CheckoutCrossSellActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A required lookup: if the layout lacks this id, binding fails at once instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continuePressed'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // double tap does not open checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuePressed();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutCrossSellActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.continueButton = null;

    // Removing the listener stops the button from keeping the activity reachable after unbinding.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
