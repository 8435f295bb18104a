/*
 * Binds the gift card screen's save button and its card number and PIN fields to views in the
 * given root, and unbind clears them again. Each binding can be unbound only once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class CheckoutGiftCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and checked there.
   */
  private CheckoutGiftCardActivity target;

  public CheckoutGiftCardActivity_ViewBinding(CheckoutGiftCardActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type stops binding with an error naming the field.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", MaterialEditText.class);
    target.cardPin = Utils.findRequiredViewAsType(source, R.id.cardPin, "field 'cardPin'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    CheckoutGiftCardActivity target = this.target;
    // Unbinding twice throws. The target is cleared before its fields, so that check always trips
    // on a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveButton = null;
    target.cardNumber = null;
    target.cardPin = null;
  }
}
