/*
 * Lets the user change their password by typing the current and the new one. A text watcher on
 * both fields shows the update button only while both are non-empty. Tapping it validates both
 * fields with AppUtils.isValidPassword and, when both pass, calls SessionManager.changePassword in
 * a task behind a loading dialog. Success leaves through onBackPressed; an error is shown and the
 * screen stays. Two toggles switch each field between masked and plain text and keep their label
 * and accessibility description in step.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

public class UpdatePasswordActivity extends ToolbarActivity implements TextWatcher {

    /**
     * Track whether each field is shown as plain text; both start false, matching the masked
     * fields.
     */
    boolean oldPasswordVisible = false;
    boolean newPasswordVisible;
    @BindView(R.id.oldPasswordLabel)
    CustomTextInputLayout oldPasswordLabel;
    @BindView(R.id.oldPassword)
    MaterialEditText oldPassword;
    @BindView(R.id.showOldPassword)
    TextView showOldPassword;
    @BindView(R.id.newPasswordLabel)
    CustomTextInputLayout newPasswordLabel;
    @BindView(R.id.newPassword)
    MaterialEditText newPassword;
    @BindView(R.id.showNewPassword)
    TextView showNewPassword;
    @BindView(R.id.updateButton)
    Button updateButton;

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.changePasswordTitle));
        addTextWatchers();

        // The button starts hidden because both fields are empty at creation.
        setUpdateButtonVisible(false);
        setLabelTypefaces();
    }

    private void addTextWatchers() {
        oldPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);
    }

    private void setLabelTypefaces() {
        oldPasswordLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        newPasswordLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Called for edits in either field, so the button is shown or hidden from the current
        // state of both.
        if (arePasswordsEntered()) {
            setUpdateButtonVisible(true);
        } else {
            setUpdateButtonVisible(false);
        }
    }

    private void setUpdateButtonVisible(boolean visible) {
        if (visible) {
            updateButton.setVisibility(View.VISIBLE);
        } else {
            updateButton.setVisibility(View.GONE);
        }
    }

    private boolean arePasswordsEntered() {
        // Only emptiness is checked here; password rules are applied when the button is tapped.
        if (!getOldPassword().isEmpty()
                && !getNewPassword().isEmpty()) {
            return true;
        }
        return false;
    }

    private String getOldPassword() {
        // A null Editable is treated as an empty string, so later checks never see null.
        if (oldPassword.getText() != null) {
            return (oldPassword.getText().toString());
        } else {
            return "";
        }
    }

    private String getNewPassword() {
        if (newPassword.getText() != null) {
            return (newPassword.getText().toString());
        } else {
            return "";
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @OnClick(R.id.updateButton)
    public void updatePassword() {
        // Both validators run before the combined test, so each invalid field gets its own error
        // in one tap.
        final boolean validOldPassword = validateOldPassword();
        final boolean isNewPasswordValidated = validateNewPassword();
        if (validOldPassword && isNewPasswordValidated) {
            DisplayUtils.hideKeyboard(this);
            LoadingDialog.showLoading(this, getString(R.string.changePasswordStatus));
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // The field texts are read inside the task, at the moment it runs.
                    SessionManager.getInstance().changePassword(getOldPassword(), getNewPassword());
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception e) {
                    // The dialog is dismissed before both outcomes, so an error never leaves it on
                    // screen.
                    LoadingDialog.dismissLoading();
                    if (e == null) {
                        // On success onBackPressed leaves the screen the same way as the back key.
                        onBackPressed();
                    } else {
                        AppUtils.showError(UpdatePasswordActivity.this, e);
                    }
                }
            });
        }
    }

    @OnClick(R.id.showOldPassword)
    public void showOldPassword() {
        if (!oldPasswordVisible) {
            // A null transformation shows the text in plain form; setting a
            // PasswordTransformationMethod masks it again.
            oldPassword.setTransformationMethod(null);
            oldPasswordVisible = true;
            showOldPassword.setText(R.string.logInHide);
            showOldPassword.setContentDescription(getString(R.string.hide_password));
        } else {
            oldPassword.setTransformationMethod(new PasswordTransformationMethod());
            oldPasswordVisible = false;
            showOldPassword.setText(R.string.logInShow);
            showOldPassword.setContentDescription(getString(R.string.show_password));
            // The accessibility toast is raised only when the field is masked again, not when it
            // is revealed.
            AppUtils.showAccessibilityToast(this, showOldPassword.getContentDescription().toString());
        }
    }

    @OnClick(R.id.showNewPassword)
    public void showNewPassword() {
        if (!newPasswordVisible) {
            newPassword.setTransformationMethod(null);
            newPasswordVisible = true;
            showNewPassword.setText(R.string.logInHide);
            showNewPassword.setContentDescription(getString(R.string.hide_password));
        } else {
            newPassword.setTransformationMethod(new PasswordTransformationMethod());
            newPasswordVisible = false;
            showNewPassword.setText(R.string.logInShow);
            showNewPassword.setContentDescription(getString(R.string.show_password));
            AppUtils.showAccessibilityToast(this, showNewPassword.getContentDescription().toString());
        }
    }

    protected boolean validateNewPassword() {
        // A failed check sets an error on the field; nothing clears it here when the check passes.
        boolean isValidPassword = AppUtils.isValidPassword(newPassword.getText().toString());
        if (!isValidPassword) {
            newPassword.setError(getString(R.string.changePasswordNewHint));
        }

        return isValidPassword;
    }

    private boolean validateOldPassword() {
        boolean isValidPassword = AppUtils.isValidPassword(oldPassword.getText().toString());
        if (!isValidPassword) {
            oldPassword.setError(getString(R.string.changePasswordNewHint));
            // The field's description joins the field label and the rules hint via the adaConcat
            // format, so a screen reader announces both.
            oldPassword.setContentDescription(String.format(getString(R.string.adaConcat),getString(R.string.changePasswordCurrent),getString(R.string.changePasswordNewHint)));

        }
        else {
            oldPassword.setContentDescription(getString(R.string.changePasswordCurrent));
        }
        return isValidPassword;
    }
}
