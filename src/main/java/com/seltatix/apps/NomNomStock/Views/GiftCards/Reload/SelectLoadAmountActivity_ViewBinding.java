/*
 * Wires SelectLoadAmountActivity to its layout. The constructor looks up the card image, card
 * name, amount field, limits label and purchase button in the source view, stores them in the
 * target's fields, and gives the button a click listener that calls purchasePressed. unbind
 * reverses all of this and may run only once after binding.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.Reload;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class SelectLoadAmountActivity_ViewBinding implements Unbinder {
  private SelectLoadAmountActivity target;

  /**
   * Held apart from target.purchaseButton so unbind can still reach the view to detach its
   * listener after the target's fields are nulled.
   */
  private View purchaseButtonView;

  public SelectLoadAmountActivity_ViewBinding(final SelectLoadAmountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the layout
    // lacks this id or the view found has another type.
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
    target.amountField = Utils.findRequiredViewAsType(source, R.id.amountField, "field 'amountField'", EditText.class);
    target.amountLimits = Utils.findRequiredViewAsType(source, R.id.amountLimits, "field 'amountLimits'", TextView.class);
    // Debounced, so a double tap cannot start two payments.
    view = Utils.findRequiredView(source, R.id.purchaseButton, "field 'purchaseButton' and method 'purchasePressed'");
    target.purchaseButton = Utils.castView(view, R.id.purchaseButton, "field 'purchaseButton'", Button.class);
    purchaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchasePressed();
      }
    });
  }

  @Override
  public void unbind() {
    SelectLoadAmountActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImage = null;
    target.cardName = null;
    target.amountField = null;
    target.amountLimits = null;
    target.purchaseButton = null;

    purchaseButtonView.setOnClickListener(null);
    purchaseButtonView = null;
  }
}
