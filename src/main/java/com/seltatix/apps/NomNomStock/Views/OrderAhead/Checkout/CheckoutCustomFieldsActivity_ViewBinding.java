/*
 * The constructor finds the continue button and the fields container in the activity's layout and
 * stores them in the activity's fields. It routes clicks to continueButtonPressed through a
 * listener that ignores a repeat tap arriving before the first is handled.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

/**
 * Binds the continue button and the container the field views are added to; subclasses without a
 * binding of their own (the pending order form) use this one.
 */
public class CheckoutCustomFieldsActivity_ViewBinding implements Unbinder {
  private CheckoutCustomFieldsActivity target;

  private View continueButtonView;

  public CheckoutCustomFieldsActivity_ViewBinding(final CheckoutCustomFieldsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id makes binding fail at once.
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButtonPressed'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButtonPressed();
      }
    });
    target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.customFieldsContainer, "field 'fieldsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckoutCustomFieldsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
    target.fieldsContainer = null;

    // Removing the listener stops the button from keeping the activity reachable.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
