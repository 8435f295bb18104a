/*
 * Wires CompleteRegistrationActivity to its inflated layout. The constructor looks up each view by
 * id and stores it in the matching activity field. It also attaches click listeners on three
 * views, which call showBirthdayDialog, createAccount and showStoresForFavLocation on the
 * activity. unbind reverses this by nulling the activity fields and detaching those listeners, and
 * it may run only once per binding. The constructor must run after the layout is set, because a
 * missing required id makes the lookup throw.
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

public class CompleteRegistrationActivity_ViewBinding implements Unbinder {
	/**
	 * Set from construction until unbind; null marks the binding as already cleared.
	 */
	private CompleteRegistrationActivity target;

	/**
	 * These three view fields keep the views that got click listeners here, so unbind can still
	 * detach them after the activity fields have been nulled.
	 */
	private View birthdayView;

	private View signUpButtonView;

	private View selectFavLayoutView;

	/**
	 * The target's fields are assigned directly, so they must be visible from this package; source
	 * is the root view searched for every id.
	 */
	public CompleteRegistrationActivity_ViewBinding(final CompleteRegistrationActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws IllegalStateException naming the quoted field when the id is
		// absent or the view is of another type, so a layout change fails at bind time rather than
		// later as a null.
		target.phoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.phoneNumberLabel, "field 'phoneNumberLabel'", CustomTextInputLayout.class);
		target.birthdayLabel = Utils.findRequiredViewAsType(source, R.id.birthdayLabel, "field 'birthdayLabel'", CustomTextInputLayout.class);
		// A view that has both a field and a click handler is found once, cast for the field, and
		// kept for unbinding.
		view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'showBirthdayDialog'");
		target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", MaterialEditText.class);
		birthdayView = view;
		// The debouncing listener makes rapid repeat taps run the handler once rather than several
		// times, so a double tap opens a single date dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.showBirthdayDialog();
			}
		});
		target.birthdayCopy = Utils.findRequiredViewAsType(source, R.id.birthdayCopy, "field 'birthdayCopy'", TextView.class);
		target.zipCode = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'zipCode'", MaterialEditText.class);
		target.zipCodeLabel = Utils.findRequiredViewAsType(source, R.id.zipCodeLabel, "field 'zipCodeLabel'", CustomTextInputLayout.class);
		target.privayPolicyText = Utils.findRequiredViewAsType(source, R.id.privayPolicyText, "field 'privayPolicyText'", TextView.class);
		target.checkPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.checkPrivacyPolicy, "field 'checkPrivacyPolicy'", CheckBox.class);
		// Several fields read ids with other names: termsText reads termsAndConditions,
		// signUpButtonText reads createBtnText, and signUpButton reads createAccountButton.
		// Renaming either side means updating the other.
		target.termsText = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsText'", TextView.class);
		target.checkTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.checkTermsAndConditions, "field 'checkTermsAndConditions'", CheckBox.class);
		target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", MaterialEditText.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.successImage = Utils.findRequiredViewAsType(source, R.id.successImage, "field 'successImage'", ImageView.class);
		target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
		target.signUpButtonText = Utils.findRequiredViewAsType(source, R.id.createBtnText, "field 'signUpButtonText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.createAccountButton, "field 'signUpButton' and method 'createAccount'");
		target.signUpButton = Utils.castView(view, R.id.createAccountButton, "field 'signUpButton'", RelativeLayout.class);
		signUpButtonView = view;
		// Sign-up taps go to createAccount, and the same debounce keeps a quick double tap from
		// calling it twice in a row.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.createAccount();
			}
		});
		target.emailSubscription = Utils.findRequiredViewAsType(source, R.id.emailSubscription, "field 'emailSubscription'", CheckBox.class);
		target.termsErrorMessage = Utils.findRequiredViewAsType(source, R.id.termsErrorMessage, "field 'termsErrorMessage'", TextView.class);
		target.privacyErrorMessage = Utils.findRequiredViewAsType(source, R.id.privacyErrorMessage, "field 'privacyErrorMessage'", TextView.class);
		target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
		target.accessibilityText = Utils.findRequiredViewAsType(source, R.id.accessibilityText, "field 'accessibilityText'", TextView.class);
		target.privayPolicyButton = Utils.findRequiredViewAsType(source, R.id.privayPolicyButton, "field 'privayPolicyButton'", TextView.class);
		view = Utils.findRequiredView(source, R.id.selectFavLayout, "field 'selectFavLayout' and method 'showStoresForFavLocation'");
		target.selectFavLayout = Utils.castView(view, R.id.selectFavLayout, "field 'selectFavLayout'", RelativeLayout.class);
		selectFavLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.showStoresForFavLocation();
			}
		});
		target.selectFavText = Utils.findRequiredViewAsType(source, R.id.selectFavText, "field 'selectFavText'", TextView.class);
		target.selectFavTextTitle = Utils.findRequiredViewAsType(source, R.id.selectFavTextTitle, "field 'selectFavTextTitle'", TextView.class);
	}

    @Override
    public void unbind() {
        CompleteRegistrationActivity target = this.target;
        // A second unbind throws instead of running on a null target; target is cleared first, so
        // the binding reads as cleared from here on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumberLabel = null;
        target.birthdayLabel = null;
        target.birthday = null;
        target.birthdayCopy = null;
        target.zipCode = null;
        target.zipCodeLabel = null;
        target.privayPolicyText = null;
        target.checkPrivacyPolicy = null;
        target.termsText = null;
        target.checkTermsAndConditions = null;
        target.phoneNumber = null;
        target.progressBar = null;
        target.successImage = null;
        target.errorImage = null;
        target.signUpButtonText = null;
        target.signUpButton = null;
        target.emailSubscription = null;
        target.termsErrorMessage = null;
        target.privacyErrorMessage = null;
        target.emailAddress = null;
        target.accessibilityText = null;
        target.privayPolicyButton = null;
        target.selectFavLayout = null;
        target.selectFavText = null;
        target.selectFavTextTitle = null;

        // Listeners are detached through the saved views because the activity fields above are
        // already null; this also drops the anonymous listeners' hold on the activity.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        selectFavLayoutView.setOnClickListener(null);
        selectFavLayoutView = null;
    }
}
