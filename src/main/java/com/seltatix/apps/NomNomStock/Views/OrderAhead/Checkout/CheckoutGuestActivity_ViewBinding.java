/*
 * Binds the guest checkout screen's name, email and phone fields and its continue and sign-up
 * buttons to views in the given root, and clears them on unbind. The fields become usable on the
 * activity only after construction, and unbind may run only once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class CheckoutGuestActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. It is the only state that tells a live binding from a cleared
   * one.
   */
  private CheckoutGuestActivity target;

  public CheckoutGuestActivity_ViewBinding(CheckoutGuestActivity target, View source) {
    this.target = target;

    // Each required lookup stops with an error naming the field, using the quoted text, when the
    // id is missing or the view has another type.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", MaterialEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", MaterialEditText.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", Button.class);
    target.signUpLogInButton = Utils.findRequiredViewAsType(source, R.id.signUpLogInButton, "field 'signUpLogInButton'", Button.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    CheckoutGuestActivity target = this.target;
    // A repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.emailAddress = null;
    target.continueButton = null;
    target.signUpLogInButton = null;
    target.phoneNumber = null;
  }
}
