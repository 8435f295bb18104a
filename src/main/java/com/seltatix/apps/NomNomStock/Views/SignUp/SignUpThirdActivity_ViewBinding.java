/*
 * Connects a SignUpThirdActivity's view fields to views in its inflated layout, and sends taps on
 * the sign-up button to createAccount. The constructor does all the binding at once. unbind later
 * clears those fields and removes the click listener, and it may be called only once per instance.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;

public class SignUpThirdActivity_ViewBinding implements Unbinder {
  private SignUpThirdActivity target;

  private View signUpButtonView;

  public SignUpThirdActivity_ViewBinding(final SignUpThirdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // type. The quoted text names the field in that error.
    target.referralCodeLabel = Utils.findRequiredViewAsType(source, R.id.referralCodeLabel, "field 'referralCodeLabel'", CustomTextInputLayout.class);
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referralCode, "field 'referralCode'", MaterialEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.successImage = Utils.findRequiredViewAsType(source, R.id.successImage, "field 'successImage'", ImageView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
    target.signUpButtonText = Utils.findRequiredViewAsType(source, R.id.signUpButtonText, "field 'signUpButtonText'", TextView.class);
    // The sign-up button needs both a field and a click handler. It is looked up once, cast for
    // the field, and kept in signUpButtonView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.signUpButton, "field 'signUpButton' and method 'createAccount'");
    target.signUpButton = Utils.castView(view, R.id.signUpButton, "field 'signUpButton'", RelativeLayout.class);
    signUpButtonView = view;
    // DebouncingOnClickListener ignores taps that follow too closely on an earlier one, so a
    // double tap does not call createAccount twice.
    signUpButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createAccount();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw
    // IllegalStateException instead of clearing the fields again.
    SignUpThirdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralCodeLabel = null;
    target.referralCode = null;
    target.progressBar = null;
    target.successImage = null;
    target.errorImage = null;
    target.signUpButtonText = null;
    target.signUpButton = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
