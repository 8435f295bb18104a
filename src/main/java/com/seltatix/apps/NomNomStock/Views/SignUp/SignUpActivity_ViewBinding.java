/*
 * Connects SignUpActivity to its layout. It assigns each bound view to the activity's field and
 * attaches debounced click listeners that call showBirthdayDialog and createAccount. On unbind it
 * nulls those fields and detaches the listeners. Unbinding is allowed once, and a second call
 * throws.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class SignUpActivity_ViewBinding implements Unbinder {
	private SignUpActivity target;

	/**
	 * These two view fields are saved so unbind can remove the listeners set in the constructor.
	 */
	private View birthdayView;

	private View createAccountView;

	public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
		this.target = target;

		View view;
		target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", MaterialEditText.class);
		target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", MaterialEditText.class);
		target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
		target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", MaterialEditText.class);
		target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", MaterialEditText.class);
		view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'showBirthdayDialog'");
		target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", MaterialEditText.class);
		birthdayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.showBirthdayDialog();
			}
		});
		target.validationAlert = Utils.findRequiredViewAsType(source, R.id.validationAlert, "field 'validationAlert'", LinearLayout.class);
		// The only optional lookup: facebookButton becomes null when the layout lacks that id,
		// which is why SignUpActivity checks it before use. Every other lookup throws on a missing
		// view.
		target.facebookButton = Utils.findOptionalViewAsType(source, R.id.facebook_button, "field 'facebookButton'", RelativeLayout.class);
		// The createAccount id feeds createAccountButton, and its clicks reach createAccount. The
		// activity's updateCreateButton can block those clicks by making the button unclickable.
		view = Utils.findRequiredView(source, R.id.createAccount, "field 'createAccountButton' and method 'createAccount'");
		target.createAccountButton = Utils.castView(view, R.id.createAccount, "field 'createAccountButton'", Button.class);
		createAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.createAccount();
			}
		});
	}

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // Throws on a second call; nulling target first marks the binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstName = null;
        target.lastName = null;
        target.emailAddress = null;
        target.password = null;
        target.phoneNumber = null;
        target.birthday = null;
        target.validationAlert = null;
        target.facebookButton = null;
        target.createAccountButton = null;

        birthdayView.setOnClickListener(null);
        birthdayView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
    }
}
