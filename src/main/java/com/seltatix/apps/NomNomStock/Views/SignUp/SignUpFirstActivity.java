/*
 * Runs the first of two sign-up screens. It collects first name, last name, email, phone, an
 * optional postal code and two consent checkboxes, then passes a User to SignUpSecondActivity. The
 * activity is its own text and checkbox listener, so every edit or toggle resets the button label
 * and status icons and re-checks whether the next button is enabled; that check looks only at four
 * text fields. Pressing the button validates everything, then runs a background postal-code check
 * that either proceeds at once or first asks for confirmation in a dialog. On success an icon
 * shows for one second before the next screen opens.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.parceler.Parcels;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.NameTextWatcher;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.PhoneNumberLengthFilter;
import com.seltatix.apps.NomNomStock.Utils.PhoneNumberTextWatcher;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;

/**
 * A single instance is registered as the text and checked-change listener for all five inputs and
 * both checkboxes. The callbacks below therefore cannot tell which view fired, and they treat
 * every change the same way.
 */
public class SignUpFirstActivity extends BaseSignUpActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * Every bound field is package-visible rather than private because
     * SignUpFirstActivity_ViewBinding assigns them directly. They are null until ButterKnife.bind
     * runs in setUpScreen, and null again after unbind.
     */
    @BindView(R.id.firstName)
    MaterialEditText firstName;
    @BindView(R.id.lastName)
    MaterialEditText lastName;
    @BindView(R.id.emailAddress)
    MaterialEditText emailAddress;
    @BindView(R.id.phoneNumber)
    MaterialEditText phoneNumber;
    @BindView(R.id.zipCode)
    MaterialEditText zipCode;
    @BindView(R.id.nextBtn)
    RelativeLayout nextButton;
    @BindView(R.id.firstNameLabel)
    CustomTextInputLayout firstNameLabel;
    @BindView(R.id.lastNameLabel)
    CustomTextInputLayout lastNameLabel;
    @BindView(R.id.emailAddressLabel)
    CustomTextInputLayout emailAddressLabel;
    @BindView(R.id.phoneNumberLabel)
    CustomTextInputLayout phoneNumberLabel;
    @BindView(R.id.zipCodeLabel)
    CustomTextInputLayout zipCodeLabel;
    @BindView(R.id.privayPolicyText)
    TextView privayPolicyText;
    @BindView(R.id.checkPrivacyPolicy)
    CheckBox checkPrivacyPolicy;
    @BindView(R.id.termsAndConditions)
    TextView termsText;
    @BindView(R.id.checkTermsAndConditions)
    CheckBox checkTermsAndConditions;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.successImage)
    ImageView successImage;
    @BindView(R.id.errorImage)
    ImageView errorImage;
    @BindView(R.id.nextButtonText)
    TextView nextButtonText;
    @BindView(R.id.accessibilityText)
    TextView accessibilityText;
    @BindView(R.id.privayPolicyButton)
    TextView privayPolicyButton;
    /**
     * This message's visibility is switched in showTermsAndPrivacyErrors, while
     * privacyErrorMessage only has its text set or cleared.
     */
    @BindView(R.id.termsErrorMessage)
    TextView termsErrorMessage;
    @BindView(R.id.privacyErrorMessage)
    TextView privacyErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    /**
     * Views must be bound before any listener or formatter touches a field, so setContentView and
     * ButterKnife.bind come first.
     */
    protected void setUpScreen() {
        setContentView(R.layout.activity_sign_up_first_screen);
        ButterKnife.bind(this);
        configureInputFormatting();
        // The name watchers are added before the activity registers itself as a watcher on the
        // same fields, so they come earlier in each field's listener list.
        addNameWatchers();
        registerListeners();
        // At creation all fields are empty, so this leaves the button disabled until first name,
        // last name, email and phone each hold text.
        updateNextButtonState();
        applyLabelTypeface();
        setUpPolicyLinks();
        setUpTermsLink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the second step, the success icon from showSuccessAndProceed may
        // still be showing. Both icons are hidden here and the label is reset to the initial next
        // text.
        hideView(successImage);
        hideView(errorImage);
        setNextButtonText(getString(R.string.bt_next));
        updateNextButtonState();
        AppUtils.toggleKeyboard(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.signUpFirstScreenTitle);
    }

    @Override
    protected String getStepDescription() {
        return getString(R.string.page_1_of_2);
    }

    /**
     * Each of the five labels gets the same bold typeface for its collapsed state, looked up
     * through the FontUtils singleton once per label.
     */
    private void applyLabelTypeface() {
        firstNameLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        lastNameLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        emailAddressLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        phoneNumberLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        zipCodeLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }

    private void addNameWatchers() {
        firstName.addTextChangedListener(new NameTextWatcher(firstName));
        lastName.addTextChangedListener(new NameTextWatcher(lastName));
    }

    private void registerListeners() {
        firstName.addTextChangedListener(this);
        lastName.addTextChangedListener(this);
        emailAddress.addTextChangedListener(this);
        phoneNumber.addTextChangedListener(this);
        zipCode.addTextChangedListener(this);
        checkPrivacyPolicy.setOnCheckedChangeListener(this);
        checkTermsAndConditions.setOnCheckedChangeListener(this);
    }

    /**
     * setFilters replaces any filters the field already had, such as a length limit from the
     * layout, with only the filters given here.
     */
    protected void configureInputFormatting() {
        phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneNumber.setFilters(new InputFilter[]{new PhoneNumberLengthFilter(10)});
        zipCode.addTextChangedListener(new PhoneNumberTextWatcher());
        // AllCaps upper-cases letters as they are typed, so "k1a" is stored as "K1A" before
        // validation and before it is copied into the User.
        zipCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @OnClick(R.id.nextBtn)
    public void onNextButtonClick() {
        // The button becomes unclickable before validation, so a second press cannot start another
        // run while this one or the location check is pending. Every outcome path (error, success,
        // Continue, Cancel) makes it clickable again.
        setNextButtonText("");
        hideView(errorImage);
        hideView(successImage);
        showProgress(progressBar);
        setNextButtonClickable(false);

        if (validateAllFields()) {
            checkZipCodeLocation();
        } else {
            // On failure the spinner gives way to the error icon after 500 ms and the checkbox
            // messages are shown. The per-field errors were already set inside validateAllFields.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setNextButtonClickable(true);
                    showTermsAndPrivacyErrors();
                    hideView(progressBar);
                    showProgress(errorImage);
                }
            }, 500);
        }
    }

    // Checks the entered postal code in the background and asks for confirmation for the flagged region
    private void checkZipCodeLocation() {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                String zipCodeText = zipCode.getText().toString();
                // An empty postal code is allowed by validateZipCode; it skips the AppUtils check,
                // so it never triggers the alert.
                final boolean isAlberta = !TextUtils.isEmpty(zipCodeText) && AppUtils.isQuebecAddress(zipCodeText);
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (isAlberta) {
                            showLocationAlert();
                        } else {
                            showSuccessAndProceed();
                        }
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            // This outer callback acts only when execute threw. In that case the flow proceeds as
            // if no alert were needed. After a normal run it does nothing, because the inner
            // callback has already chosen the path.
            @Override
            public void onResult(Exception e) {
                if (e != null) {
                    showSuccessAndProceed();
                }
            }
        });
    }

    private void showLocationAlert() {
        // Continue follows the same path as a location that needs no alert. Cancel returns the
        // button to its idle, enabled state with the submit label, so the user can edit and press
        // again.
        AlertUtils.showAlert(this, getString(R.string.albertaLocationAlert), getString(R.string.texasLocationHead), "Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSuccessAndProceed();
            }
        }, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setNextButtonText(getString(R.string.submit));
                hideView(errorImage);
                hideView(successImage);
                hideView(progressBar);
                enableNextButton();
            }
        }, false);
    }

    /**
     * Only reached after validateAllFields returned true, so both boxes are checked and
     * showTermsAndPrivacyErrors clears the consent messages. The next screen opens 1000 ms later
     * so the success icon stays visible; the button is clickable again during that second.
     */
    private void showSuccessAndProceed() {
        setNextButtonClickable(true);
        showTermsAndPrivacyErrors();
        hideView(progressBar);
        showProgress(successImage);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openSecondStep();
            }
        }, 1000);
    }

    private void openSecondStep() {
        DisplayUtils.hideKeyboard(this);
        // Values are read from the fields when the delayed launch runs, not at the moment of the
        // press.
        User user = new User();
        user.setFirstName(firstName.getText().toString());
        user.setLastName(lastName.getText().toString());
        user.setEmailAddress(emailAddress.getText().toString());
        user.setTermsAndConditions(checkTermsAndConditions.isChecked());
        user.setZipCode(zipCode.getText().toString());
        // Keep only the digits of the formatted phone number
        user.setContactNumber(phoneNumber.getText().toString().replaceAll("[^\\d]+", ""));
        Bundle extras = new Bundle();
        // The user travels under the extras key "user", wrapped by Parceler, so
        // SignUpSecondActivity must unwrap that same key.
        extras.putParcelable("user", Parcels.wrap(user));
        ActivityLauncher.launch(this, SignUpSecondActivity.class, extras);
    }

    /**
     * Each validator stores its result in its own local first, so every invalid field gets its
     * error text and announcement even when an earlier field fails; a single && chain would stop
     * at the first failure. The checkboxes are only read here, and their messages come later from
     * showTermsAndPrivacyErrors.
     */
    protected boolean validateAllFields() {
        boolean isFirstName = validateFirstName();
        boolean isLastName = validateLastName();
        boolean isEmail = validateEmail();
        boolean isPhone = validatePhone();
        boolean isZipCode = validateZipCode();
        return isFirstName && isLastName && isEmail && isPhone && isZipCode && isPrivacyPolicyChecked() && isTermsChecked();
    }

    /**
     * Called on both outcomes of a press. After a failure it shows whichever consent message
     * applies; after a success it clears both. The terms message switches between VISIBLE and
     * GONE, while the privacy message only changes its text.
     */
    private void showTermsAndPrivacyErrors() {
        if (!isTermsChecked()) {
            termsErrorMessage.setText(getString(R.string.checking_tc_is_mandatory));
            termsErrorMessage.setVisibility(View.VISIBLE);
            AppUtils.showAccessibilityToast(this, getString(R.string.checking_tc_is_mandatory));
        } else {
            termsErrorMessage.setVisibility(View.GONE);
        }
        if (!isPrivacyPolicyChecked()) {
            privacyErrorMessage.setText(getString(R.string.checking_privacy_is_mandatory));
            AppUtils.showAccessibilityToast(this, getString(R.string.checking_privacy_is_mandatory));
        } else {
            privacyErrorMessage.setText("");
        }
    }

    /**
     * Sets the field's inline error and reads the same message aloud as an accessibility toast,
     * only when the name fails PhoneUtils.isValidName.
     */
    private boolean validateFirstName() {
        boolean isValidName = PhoneUtils.isValidName(firstName.getText().toString());
        if (!isValidName) {
            firstName.setError(getString(R.string.validateNeedFirstName));
            AppUtils.showAccessibilityToast(this, getString(R.string.validateNeedFirstName));
        }
        return isValidName;
    }

    private boolean validateLastName() {
        boolean isValidName = PhoneUtils.isValidName(lastName.getText().toString());
        if (!isValidName) {
            lastName.setError(getString(R.string.validateNeedLastName));
            AppUtils.showAccessibilityToast(this, getString(R.string.validateNeedLastName));
        }
        return isValidName;
    }

    protected boolean validateEmail() {
        boolean isValidEmail = PhoneUtils.isValidEmail(emailAddress.getText().toString());
        if (!isValidEmail) {
            emailAddress.setError(getString(R.string.validateNeedEmail));
            AppUtils.showAccessibilityToast(this, getString(R.string.validateNeedEmail));
        }
        return isValidEmail;
    }

    protected boolean validatePhone() {
        boolean isValidPhone = PhoneUtils.isValidPhone(phoneNumber.getText().toString(), 10);
        if (!isValidPhone) {
            phoneNumber.setError(getString(R.string.validateNeedPhone));
            AppUtils.showAccessibilityToast(this, getString(R.string.validateNeedPhone));
        }
        return isValidPhone;
    }

    protected boolean validateZipCode() {
        String zipCodeValue = zipCode.getText().toString();
        // An empty postal code counts as valid, matching areRequiredFieldsFilled, which leaves the
        // postal code out. Only non-empty text is passed to AppUtils.isValidPostalCode.
        boolean isValidZipCode = zipCodeValue.isEmpty() || AppUtils.isValidPostalCode(zipCodeValue, 6);
        if (!isValidZipCode) {
            zipCode.setError(getString(R.string.validateNeedZip));
            AppUtils.showAccessibilityToast(this, getString(R.string.validateNeedZip));
        }
        return isValidZipCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning result, whatever the request or result code.
        AppUtils.setAdjustResize(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An edit in any of the five fields switches the label from the initial next text to
        // submit and hides the previous outcome icon, so no earlier success or error icon stays
        // next to changed input.
        setNextButtonText(getString(R.string.submit));
        hideView(errorImage);
        hideView(successImage);
        updateNextButtonState();
    }

    /**
     * Enabling depends only on the four text fields. The checkboxes and the postal code are
     * enforced only at click time, in validateAllFields.
     */
    private void updateNextButtonState() {
        if (areRequiredFieldsFilled()) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

    /**
     * Sets activated, clickable and the spoken description together. setNextButtonClickable, by
     * contrast, changes only clickability.
     */
    private void enableNextButton() {
        nextButton.setActivated(true);
        nextButton.setClickable(true);
        nextButton.setContentDescription(getString(R.string.next_button_enabled));
    }

    private void disableNextButton() {
        nextButton.setActivated(false);
        nextButton.setClickable(false);
        nextButton.setContentDescription(getString(R.string.next_button_disabled));
    }

    private boolean areRequiredFieldsFilled() {
        return !firstName.getText().toString().isEmpty() &&
                !lastName.getText().toString().isEmpty() &&
                !emailAddress.getText().toString().isEmpty() &&
                !phoneNumber.getText().toString().isEmpty();
    }

    /**
     * Both texts are restyled as links using their current layout text, and their click handlers
     * then open the matching pages through UrlLauncher.
     */
    private void setUpPolicyLinks() {
        ViewStyler.applyLinkStyle(privayPolicyButton, privayPolicyButton.getText().toString());
        ViewStyler.applyLinkStyle(accessibilityText, accessibilityText.getText().toString());
        privayPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlLauncher.openPrivacyPolicy(SignUpFirstActivity.this);
            }
        });
        accessibilityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlLauncher.openAccessibility(SignUpFirstActivity.this);
            }
        });
    }

    protected boolean isPrivacyPolicyChecked() {
        return checkPrivacyPolicy.isChecked();
    }

    protected void setUpTermsLink() {
        getString(R.string.termsAndConditions);
        ViewStyler.applyLinkStyle(termsText, termsText.getText().toString());
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlLauncher.openTermsAndConditions(SignUpFirstActivity.this);
            }
        });
    }

    protected boolean isTermsChecked() {
        return checkTermsAndConditions.isChecked();
    }

    /**
     * Shared by both checkboxes. updateNextButtonState ignores the checkboxes, so a toggle resets
     * the label and icons but cannot, by itself, change whether the button is enabled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setNextButtonText(getString(R.string.submit));
        hideView(errorImage);
        hideView(successImage);
        if (checkTermsAndConditions.isChecked()) {
            isTermsChecked();
        }
        if (checkPrivacyPolicy.isChecked()) {
            isPrivacyPolicyChecked();
        }
        updateNextButtonState();
    }

    private void setNextButtonText(String text) {
        nextButtonText.setText(text);
    }

    /**
     * Also announces the loading string as an accessibility toast every time it runs, including
     * when it shows the success or error icon.
     */
    private void showProgress(View view) {
        view.setVisibility(View.VISIBLE);
        AppUtils.showAccessibilityToast(this, getString(R.string.loading));
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE, so hiding the spinner or icons
     * does not change the surrounding measurements.
     */
    private void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    private void setNextButtonClickable(Boolean clickable) {
        nextButton.setClickable(clickable);
    }

    /**
     * A fixed step label, separate from the localized string returned by getStepDescription.
     */
    @Override
    protected String getStepText() {
        return "1/2";
    }
}
