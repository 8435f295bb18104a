/*
 * Wires the done button of CheckoutSelectPaymentCardActivity on top of the bindings that the
 * ManageCardsActivity parent sets up. The constructor finds the required view, stores it in the
 * activity's doneButton field and sends debounced clicks to doneButtonPressed. unbind clears
 * these, then hands off to the parent, and throws if the bindings were already cleared.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.Button;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckoutSelectPaymentCardActivity_ViewBinding extends ManageCardsActivity_ViewBinding {
  private CheckoutSelectPaymentCardActivity target;

  private View doneButtonView;

  public CheckoutSelectPaymentCardActivity_ViewBinding(final CheckoutSelectPaymentCardActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no doneButton, and the message names both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'doneButtonPressed'");
    target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
    doneButtonView = view;
    doneButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutSelectPaymentCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind hits the exception above instead of touching the
    // views again.
    this.target = null;

    target.doneButton = null;

    doneButtonView.setOnClickListener(null);
    doneButtonView = null;

    // The parent is unbound last, so its own fields are cleared after this class's.
    super.unbind();
  }
}
