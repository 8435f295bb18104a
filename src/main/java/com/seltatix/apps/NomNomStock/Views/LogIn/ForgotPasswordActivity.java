/*
 * Password-reset form in which the user types an email. The submit button is visible only while
 * the text passes PhoneUtils.isValidEmail, and this is rechecked after every edit through the
 * TextWatcher callbacks. On submit, the email goes to SessionManager.sendPasswordReset through
 * TaskRunner while a loading dialog is shown. Success opens EmailSentActivity and closes this
 * screen, while a failure shows the error and leaves the form as it was. Entry and exit use slide
 * transitions set in onCreate and finish.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.SignUp.BaseSignUpActivity;

public class ForgotPasswordActivity extends BaseSignUpActivity implements TextWatcher {
    @BindView(R.id.emailAddress)
    MaterialEditText emailAddress;

    @BindView(R.id.forgotPasswordLabel)
    CustomTextInputLayout forgotPasswordLabel;

    @BindView(R.id.submitButton)
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must follow setContentView and come before the calls below, all of which use the
        // bound fields.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        addEmailWatcher();
        // Called once here because the watcher reacts only to later edits; this sets the button
        // for the initial text.
        updateSubmitButton();
        setLabelTypeface();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.forgotPasswordTitle);
    }

    private void setLabelTypeface() {
        this.forgotPasswordLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }

    private void addEmailWatcher() {
        this.emailAddress.addTextChangedListener(this);
    }

    @OnClick
    public void onClick() {
        // The email is checked again on click, and an invalid address gets a field error instead
        // of a request.
        if (validateEmail()) {
            DisplayUtils.hideKeyboard(this);
            LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
            // The text is copied into a final local before the task starts, and the task reads
            // only that copy.
            final String email = this.emailAddress.getText().toString();
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    SessionManager.getInstance().sendPasswordReset(email);
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception exception) {
                    // The dialog is dismissed before either branch, so it closes on both success
                    // and failure.
                    LoadingDialog.dismissLoading();
                    if (exception != null) {
                        AppUtils.showError(ForgotPasswordActivity.this, exception);
                    } else {
                        ActivityLauncher.start(ForgotPasswordActivity.this, EmailSentActivity.class);
                        ForgotPasswordActivity.this.finish();
                    }
                }
            });
        }
    }

    private boolean validateEmail() {
        boolean validated = PhoneUtils.isValidEmail(this.emailAddress.getText().toString());
        if (!validated) {
            this.emailAddress.setError(getString(R.string.validateNeedEmail));
        }
        return validated;
    }

    @Override
    protected String getStepText() {
        return "";
    }

    @Override
    protected String getStepDescription() {
        return "";
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        // GONE rather than INVISIBLE, so the button takes no layout space while the email is
        // invalid.
        if (PhoneUtils.isValidEmail(this.emailAddress.getText().toString())) {
            this.submitButton.setVisibility(View.VISIBLE);
        } else {
            this.submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the exit animation applies to every way this screen closes,
        // including the finish after a successful reset.
        overridePendingTransition(0, R.anim.exit_to_right);
    }
}
