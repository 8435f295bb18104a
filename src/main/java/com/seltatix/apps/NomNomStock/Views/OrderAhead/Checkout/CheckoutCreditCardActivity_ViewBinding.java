/*
 * Binds CheckoutCreditCardActivity's card form fields to views in its layout and sends taps on the
 * scan button to onScanPress. Each field lookup is required and typed, so a missing id or a
 * mismatched view class throws at bind time. unbind nulls the fields, detaches the scan listener
 * and throws if the bindings were already cleared.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CheckoutCreditCardActivity_ViewBinding implements Unbinder {
  private CheckoutCreditCardActivity target;

  /**
   * The scan button has no field in the activity, so the binding keeps its own reference to remove
   * the listener in unbind.
   */
  private View scanButtonView;

  public CheckoutCreditCardActivity_ViewBinding(final CheckoutCreditCardActivity target, View source) {
    this.target = target;

    View view;
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", AppCompatEditText.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", AppCompatEditText.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", AppCompatEditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", AppCompatEditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", AppCompatEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", AppCompatEditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.saveOnFile = Utils.findRequiredViewAsType(source, R.id.saveOnFile, "field 'saveOnFile'", SwitchCompat.class);
    // rememberView is found without a type check, matching its plain View field; the activity only
    // changes its visibility.
    target.rememberView = Utils.findRequiredView(source, R.id.rememberView, "field 'rememberView'");
    view = Utils.findRequiredView(source, R.id.scanButton, "method 'onScanPress'");
    scanButtonView = view;
    // Debounced, so extra taps made before the first is handled do not start a second scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanPress();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutCreditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumber = null;
    target.expiryDate = null;
    target.cvv = null;
    target.zip = null;
    target.firstName = null;
    target.lastName = null;
    target.saveButton = null;
    target.saveOnFile = null;
    target.rememberView = null;

    // The listener is detached before the reference is dropped, so the button cannot call
    // onScanPress on an unbound activity.
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
