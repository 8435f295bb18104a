/*
 * Email-and-password sign-in screen. Every edit in either field runs afterTextChanged, which
 * resets the status icons and the button text and enables the log-in button only while both fields
 * are non-empty. A click validates both fields, locks the inputs and the button, and runs
 * SessionManager.login through TaskRunner. The callback unlocks the inputs and then either
 * navigates on once the session is authenticated, or resets the session, shows the error and makes
 * the button clickable again. The button text is blanked whenever the error icon, success icon or
 * progress bar is shown.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.SignUp.BaseSignUpActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import rx.Subscription;

public class LogInActivity extends BaseSignUpActivity implements TextWatcher {
    /**
     * Whether the password is shown as plain text; showPassword flips it.
     */
    Boolean passwordVisible = Boolean.valueOf(false);

    @BindView(R.id.emailAddress)
    MaterialEditText emailAddress;

    @BindView(R.id.emailLabel)
    CustomTextInputLayout emailLabel;

    @BindView(R.id.errorImage)
    ImageView errorImage;

    @BindView(R.id.logInButton)
    RelativeLayout logInButton;

    @BindView(R.id.logInButtonText)
    TextView logInButtonText;

    /**
     * Kept so that a new login click can unsubscribe an earlier task before it starts another.
     */
    Subscription loginSubscription;

    @BindView(R.id.password)
    MaterialEditText password;

    @BindView(R.id.passwordLabel)
    CustomTextInputLayout passwordLabel;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.show)
    TextView show;

    @BindView(R.id.successImage)
    ImageView successImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        ButterKnife.bind(this);
        setupTextWatchers();
        // Sets the button for the initial empty fields, because the watcher reacts only to later
        // edits.
        updateLoginButtonState();
        setupLabelTypefaces();
        AppUtils.toggleKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen clears any icon left by an earlier attempt and restores the
        // label.
        hideView(this.successImage);
        hideView(this.errorImage);
        setButtonText(getString(R.string.log_in));
        updateLoginButtonState();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.logInTitle);
    }

    private void setupLabelTypefaces() {
        this.emailLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        this.passwordLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }

    private void setupTextWatchers() {
        this.emailAddress.clearFocus();
        this.emailAddress.addTextChangedListener(this);
        this.password.addTextChangedListener(this);
    }

    private void updateLoginButtonState() {
        // Only emptiness is checked here, and format checks wait for the click, so the button
        // enables as soon as both fields hold any text.
        if (fieldsFilled()) {
            enableLoginButton();
            setResizeInputMode();
            return;
        }
        disableLoginButton();
        setPanInputMode();
    }

    private boolean isFormValid() {
        // The non-short-circuit & makes validatePassword run even when the email fails, so both
        // fields are marked in one pass. For example, with a bad email and a good password,
        // validateEmail returns false, validatePassword still runs and returns true, and the
        // result is false.
        boolean validateEmail = validateEmail() & validatePassword();
        return validateEmail;
    }

    private boolean validateEmail() {
        boolean isValidEmail = isEmailValid();
        if (!isValidEmail) {
            this.emailAddress.setError(getString(R.string.validateNeedEmail));
            // Each failure blanks the button text and shows the error icon, and afterTextChanged
            // removes both on the next edit.
            setButtonText("");
            showLoadingView(this.errorImage);
        }
        return isValidEmail;
    }

    private boolean validatePassword() {
        // isPasswordValid also sets its own error, which the next line then replaces.
        boolean isValidPassword = isPasswordValid();
        if (!isValidPassword) {
            this.password.setError(getString(R.string.validateNeedPassword));
            setButtonText("");
            showLoadingView(this.errorImage);
        }
        return isValidPassword;
    }

    private boolean fieldsFilled() {
        if (TextUtils.isEmpty(this.emailAddress.getText()) || TextUtils.isEmpty(this.password.getText())) {
            return false;
        }
        return true;
    }

    private boolean isEmailValid() {
        return PhoneUtils.isValidEmail(this.emailAddress.getText().toString());
    }

    /**
     * Protected, so a subclass can change the rule that AppUtils.isValidPassword applies.
     */
    protected boolean isPasswordValid() {
        boolean isValid = AppUtils.isValidPassword(this.password.getText().toString());
        if (!isValid) {
            this.password.setError(getString(R.string.changePasswordNewHint));
        }
        return isValid;
    }

    @OnClick
    public void onClick() {
        if (isFormValid()) {
            setButtonText("");
            DisplayUtils.hideKeyboard(this);
            hideView(this.errorImage);
            showLoadingView(this.progressBar);
            // Removing the key listeners stops typing while the request runs. The callback puts
            // them back through restoreKeyListener.
            disableKeyListener(this.emailAddress);
            disableKeyListener(this.password);
            // Only clickability is turned off, so the button keeps its activated look during the
            // request.
            setLoginClickable(Boolean.valueOf(false));
            final String email = this.emailAddress.getText().toString();
            final String passwordText = this.password.getText().toString();
            cancelSubscription();
            this.loginSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // The Firebase push token is sent with the credentials, and the login event is
                    // logged only if login returns without throwing.
                    SessionManager.getInstance().login(email, passwordText, FirebaseInstanceId.getInstance().getToken());
                    AnalyticsTracker.getInstance().logLogin(email, "Email/Pass");
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception exception) {
                    LogInActivity.this.hideView(LogInActivity.this.progressBar);
                    LogInActivity.this.restoreKeyListener(LogInActivity.this.emailAddress);
                    LogInActivity.this.restoreKeyListener(LogInActivity.this.password);
                    // Success is judged by isAuthenticated, not by whether exception is null.
                    if (SessionManager.getInstance().isAuthenticated()) {
                        LogInActivity.this.showLoadingView(LogInActivity.this.successImage);
                        FacebookLoginManager.navigateAfterLogin(LogInActivity.this, true, false);
                        LogInActivity.this.finish();
                        return;
                    }
                    // On failure, the session is reset before the error is shown, and the button
                    // becomes clickable again. The fields already got their key listeners back
                    // above.
                    SessionManager.getInstance().resetSession();
                    AppUtils.showError(LogInActivity.this, exception);
                    LogInActivity.this.showLoadingView(LogInActivity.this.errorImage);
                    LogInActivity.this.setLoginClickable(Boolean.valueOf(true));
                }
            });
        }
    }

    @OnClick
    public void showPassword() {
        // Switches between masked and plain text: a PasswordTransformationMethod masks the text
        // and null shows it raw. The label and its content description change together with the
        // mode.
        if (this.passwordVisible.booleanValue()) {
            this.password.setTransformationMethod(new PasswordTransformationMethod());
            this.passwordVisible = Boolean.valueOf(false);
            this.show.setText(R.string.logInShow);
            this.show.setContentDescription(getString(R.string.show_password));
            return;
        }
        this.password.setTransformationMethod(null);
        this.passwordVisible = Boolean.valueOf(true);
        this.show.setText(R.string.logInHide);
        this.show.setContentDescription(getString(R.string.hide_password));
    }

    @OnClick
    public void forgotPassword() {
        ActivityLauncher.start(this, ForgotPasswordActivity.class);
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
        // Any edit clears the icons from the last attempt and restores the label, and then the
        // button state is recomputed.
        hideView(this.errorImage);
        hideView(this.successImage);
        setButtonText(getString(R.string.log_in));
        updateLoginButtonState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.setAdjustResize(this);
    }

    private void cancelSubscription() {
        if (this.loginSubscription != null) {
            this.loginSubscription.unsubscribe();
        }
    }

    private void setResizeInputMode() {
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes above the keyboard.
        getWindow().setSoftInputMode(16);
    }

    private void setPanInputMode() {
        // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans to keep the focused field visible
        // instead of resizing.
        getWindow().setSoftInputMode(32);
    }

    private void enableLoginButton() {
        this.logInButton.setClickable(true);
        this.logInButton.setActivated(true);
    }

    private void disableLoginButton() {
        this.logInButton.setClickable(false);
        this.logInButton.setActivated(false);
    }

    private void setButtonText(String message) {
        this.logInButtonText.setText(message);
    }

    private void showLoadingView(View view) {
        view.setVisibility(View.VISIBLE);
        // Every view shown this way, including the error and success icons, also raises an
        // accessibility toast with the loading text.
        AppUtils.showAccessibilityToast(this, getString(R.string.loading));
    }

    private void hideView(View view) {
        // INVISIBLE keeps the view's layout space, so showing and hiding icons does not shift the
        // layout.
        view.setVisibility(View.INVISIBLE);
    }

    private void setLoginClickable(Boolean value) {
        this.logInButton.setClickable(value.booleanValue());
    }

    // Keeps the key listener in the tag so restoreKeyListener can put it back.
    private void disableKeyListener(EditText textField) {
        textField.setTag(textField.getKeyListener());
        textField.setKeyListener(null);
    }

    private void restoreKeyListener(EditText textField) {
        // Reads back the listener that disableKeyListener stored in the tag; the two calls are
        // paired around the login task.
        textField.setKeyListener((KeyListener) textField.getTag());
    }
}
