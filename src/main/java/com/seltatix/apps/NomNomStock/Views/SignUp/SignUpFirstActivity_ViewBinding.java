/*
 * Binds SignUpFirstActivity to its layout by looking up each view by id and assigning it straight
 * into the activity's fields, and sends clicks on the next button to onNextButtonClick. The
 * constructor does every lookup at once. unbind later clears the same fields, detaches the click
 * listener and drops the target, so a binding can be released only once.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.view.View;
import android.widget.CheckBox;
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

public class SignUpFirstActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to tell whether the bindings were
   * already cleared.
   */
  private SignUpFirstActivity target;

  /**
   * Held separately from target.nextButton so unbind can still detach the click listener after it
   * has nulled the activity's field.
   */
  private View nextButtonView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes ButterKnife fail at
   * bind time, naming the field from the description string, instead of leaving a null field
   * behind.
   */
  public SignUpFirstActivity_ViewBinding(final SignUpFirstActivity target, View source) {
    this.target = target;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", MaterialEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", MaterialEditText.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", MaterialEditText.class);
    target.zipCode = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'zipCode'", MaterialEditText.class);
    // The next button is looked up once as a plain View because it is both a field and the click
    // source. castView then checks that it is a RelativeLayout before storing it.
    View view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextButton' and method 'onNextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextBtn, "field 'nextButton'", RelativeLayout.class);
    nextButtonView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops taps that repeat in
    // quick succession, before reaching onNextButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextButtonClick();
      }
    });
    target.firstNameLabel = Utils.findRequiredViewAsType(source, R.id.firstNameLabel, "field 'firstNameLabel'", CustomTextInputLayout.class);
    target.lastNameLabel = Utils.findRequiredViewAsType(source, R.id.lastNameLabel, "field 'lastNameLabel'", CustomTextInputLayout.class);
    target.emailAddressLabel = Utils.findRequiredViewAsType(source, R.id.emailAddressLabel, "field 'emailAddressLabel'", CustomTextInputLayout.class);
    target.phoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.phoneNumberLabel, "field 'phoneNumberLabel'", CustomTextInputLayout.class);
    target.zipCodeLabel = Utils.findRequiredViewAsType(source, R.id.zipCodeLabel, "field 'zipCodeLabel'", CustomTextInputLayout.class);
    target.privayPolicyText = Utils.findRequiredViewAsType(source, R.id.privayPolicyText, "field 'privayPolicyText'", TextView.class);
    target.checkPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.checkPrivacyPolicy, "field 'checkPrivacyPolicy'", CheckBox.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsText'", TextView.class);
    target.checkTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.checkTermsAndConditions, "field 'checkTermsAndConditions'", CheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.successImage = Utils.findRequiredViewAsType(source, R.id.successImage, "field 'successImage'", ImageView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
    target.accessibilityText = Utils.findRequiredViewAsType(source, R.id.accessibilityText, "field 'accessibilityText'", TextView.class);
    target.privayPolicyButton = Utils.findRequiredViewAsType(source, R.id.privayPolicyButton, "field 'privayPolicyButton'", TextView.class);
    target.termsErrorMessage = Utils.findRequiredViewAsType(source, R.id.termsErrorMessage, "field 'termsErrorMessage'", TextView.class);
    target.privacyErrorMessage = Utils.findRequiredViewAsType(source, R.id.privacyErrorMessage, "field 'privacyErrorMessage'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views, then removes the click
   * listener from the separately held button view.
   */
  public void unbind() {
    SignUpFirstActivity signUpFirstActivity = this.target;
    if (signUpFirstActivity != null) {
      this.target = null;
      signUpFirstActivity.firstName = null;
      signUpFirstActivity.lastName = null;
      signUpFirstActivity.emailAddress = null;
      signUpFirstActivity.phoneNumber = null;
      signUpFirstActivity.zipCode = null;
      signUpFirstActivity.nextButton = null;
      signUpFirstActivity.firstNameLabel = null;
      signUpFirstActivity.lastNameLabel = null;
      signUpFirstActivity.emailAddressLabel = null;
      signUpFirstActivity.phoneNumberLabel = null;
      signUpFirstActivity.zipCodeLabel = null;
      signUpFirstActivity.privayPolicyText = null;
      signUpFirstActivity.checkPrivacyPolicy = null;
      signUpFirstActivity.termsText = null;
      signUpFirstActivity.checkTermsAndConditions = null;
      signUpFirstActivity.progressBar = null;
      signUpFirstActivity.successImage = null;
      signUpFirstActivity.errorImage = null;
      signUpFirstActivity.nextButtonText = null;
      signUpFirstActivity.accessibilityText = null;
      signUpFirstActivity.privayPolicyButton = null;
      signUpFirstActivity.termsErrorMessage = null;
      signUpFirstActivity.privacyErrorMessage = null;
      this.nextButtonView.setOnClickListener(null);
      this.nextButtonView = null;
      return;
    }
    // Reached only when target is already null, so a second unbind call throws instead of silently
    // doing nothing.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
