/*
 * ButterKnife binding that fills ForgotPasswordActivity's emailAddress, submitButton and
 * forgotPasswordLabel fields from the layout. It sends the submit button's debounced clicks to
 * onClick, and unbind clears the fields and the listener.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    private View submitButtonView;

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;
        target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
        // One lookup serves both the submitButton field and the click binding. The raw view is
        // kept so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClick'");
        target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
        this.submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.forgotPasswordLabel = Utils.findRequiredViewAsType(source, R.id.forgotPasswordLabel, "field 'forgotPasswordLabel'", CustomTextInputLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so a second unbind throws above
        // instead of repeating the work.
        this.target = null;

        target.emailAddress = null;
        target.submitButton = null;
        target.forgotPasswordLabel = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
