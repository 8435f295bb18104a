/*
 * Guest checkout form that collects first name, last name, email and phone before the order
 * proceeds. The activity watches its own fields, so the continue button is active only while all
 * four are non-empty. A click on continue checks each field's format, builds a User from the text
 * and hands it to AppUtils.openCheckout. A receiver on the application context, registered in
 * onCreate and removed in onDestroy, closes the screen when the basket changes store or is
 * submitted and is then missing or empty. The sign-up button opens the welcome screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.NameTextWatcher;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.PhoneNumberLengthFilter;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

public class CheckoutGuestActivity extends ToolbarActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.firstName)
    MaterialEditText firstName;
    @BindView(R.id.lastName)
    MaterialEditText lastName;
    @BindView(R.id.emailAddress)
    MaterialEditText emailAddress;
    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.signUpLogInButton)
    Button signUpLogInButton;

    @BindView(R.id.phoneNumber)
    MaterialEditText phoneNumber;
    /**
     * Closes the form once the basket is gone or holds zero products. A basket with items keeps
     * the form open.
     */
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Basket basket = BasketManager.getInstance().getBasket();
            if (basket == null || basket.getTotalProductsCount() == 0) {
                finish();
            }
        }
    };

    public static void start(Activity activity) {
        // Returns without launching when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityLauncher.launch(activity, CheckoutGuestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_guest);
        ButterKnife.bind(this);

        // Receivers are registered before the views are set up. The one registration here is
        // matched by the unregister in onDestroy.
        registerReceivers();
        setupViews();
    }

    private void registerReceivers() {
        // One receiver serves both events and reacts to them the same way, rechecking the basket
        // each time.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketStoreChanged);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketSubmitted);
    }

    private void setupViews() {
        continueButton.setOnClickListener(this);
        signUpLogInButton.setOnClickListener(this);

        // Watchers are attached before populateUserFields, so any prefilled text runs
        // afterTextChanged and re-evaluates the button after it was disabled below.
        addTextWatchers();
        setupPhoneField();
        setToolbarTitle(getString(R.string.checkoutTitle));
        setContinueEnabled(false);
        populateUserFields();
    }

    private void addTextWatchers() {
        // The activity is the shared watcher for all four fields. It drives only the continue
        // button state.
        firstName.addTextChangedListener(this);
        lastName.addTextChangedListener(this);
        emailAddress.addTextChangedListener(this);
        phoneNumber.addTextChangedListener(this);
        firstName.addTextChangedListener(new NameTextWatcher(firstName));
        lastName.addTextChangedListener(new NameTextWatcher(lastName));
    }

    private void populateUserFields() {
        User user = getCurrentUser();
        if (user != null) {
            firstName.setText(user.getFirstName());
            lastName.setText(user.getLastName());
            phoneNumber.setText(user.getContactNumber());
            fillEmail(user);
        }
    }

    private void fillEmail(User user) {
        String communicationEmail = user.communicationEmail();
        emailAddress.setText(communicationEmail);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Runs after every edit in any of the four watched fields. Clearing a single field
        // disables continue again.
        if (isFormFilled()) {
            setContinueEnabled(true);
        } else {
            setContinueEnabled(false);
        }
    }

    public boolean isFormFilled() {
        // Only emptiness is tested here. Name, email and phone formats are checked later in
        // validateAll when continue is clicked.
        boolean filledFirstName = !firstName.getText().toString().isEmpty();
        boolean filledLastName = !lastName.getText().toString().isEmpty();
        boolean filledPhoneNumber = !phoneNumber.getText().toString().isEmpty();
        boolean filledEmail = !emailAddress.getText().toString().isEmpty();
        return filledFirstName && filledLastName && filledPhoneNumber && filledEmail;
    }

    public void setContinueEnabled(boolean enabled) {
        // Activated and enabled are set together, so the button's look and its clickability stay
        // in step.
        continueButton.setActivated(enabled);
        continueButton.setEnabled(enabled);
    }

    // Every field is validated so that all errors are shown at once.
    private boolean validateAll() {
        boolean validFirstName = validateFirstName();
        boolean validLastName = validateLastName();
        boolean validEmail = validateEmail();
        boolean validPhone = validatePhone();
        // Combined only after every validator above has run and set its own error.
        return validFirstName && validLastName && validEmail && validPhone;
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    //VALIDATION
    protected void setupPhoneField() {
        // The length filter is built with 10, the same count passed to isValidPhone in
        // validatePhone.
        phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneNumber.setFilters(new InputFilter[]{new PhoneNumberLengthFilter(10)});
    }

    protected boolean validatePhone() {
        // The text is passed as shown, including anything the formatting watcher inserted.
        boolean isCorrect = PhoneUtils.isValidPhone(phoneNumber.getText().toString(), 10);
        if (!isCorrect) {
            phoneNumber.setError(getString(R.string.validateNeedPhone));
        }
        return isCorrect;
    }

    private boolean validateFirstName() {
        boolean isCorrect = PhoneUtils.isValidName(getFirstNameText());
        if (!isCorrect) {
            firstName.setError(getString(R.string.validateNeedFirstName));
        }
        return isCorrect;
    }

    private boolean validateLastName() {
        boolean isCorrect = PhoneUtils.isValidName(getLastNameText());
        if (!isCorrect) {
            lastName.setError(getString(R.string.validateNeedLastName));
        }
        return isCorrect;
    }

    private boolean validateEmail() {
        // The cast selects the CharSequence overload of isValidEmail.
        boolean isCorrect = PhoneUtils.isValidEmail((CharSequence) getEmailText());
        if (!isCorrect) {
            emailAddress.setError(getString(R.string.validateNeedEmail));
        }
        return isCorrect;
    }

    private String getFirstNameText() {
        // These helpers turn null text into "", unlike isFormFilled, which reads the text
        // directly.
        return (firstName.getText() != null ? firstName.getText().toString() : "");
    }

    private String getLastNameText() {
        return (lastName.getText() != null ? lastName.getText().toString() : "");
    }

    private String getEmailText() {
        return (emailAddress.getText() != null ? emailAddress.getText().toString() : "");
    }

    private String getPhoneText() {
        return (phoneNumber.getText() != null ? phoneNumber.getText().toString() : "");
    }

    //EVENTS

    @Override
    public void onClick(View v) {
        if (v.equals(continueButton)) {
            if (validateAll()) {
                DisplayUtils.hideKeyboard(this);
                // The User is built straight from the current field text after validation has
                // passed.
                User user = new User();
                user.setFirstName(getFirstNameText());
                user.setLastName(getLastNameText());
                user.setEmailAddress(getEmailText());
                user.setContactNumber(getPhoneText());
                submitUser(user);
            }
        } else if (v.equals(signUpLogInButton)) {
            // This form stays open underneath the welcome screen.
            ActivityLauncher.launch(this, WelcomeActivity.class);
        }
    }

    private void submitUser(User user) {
        AppUtils.openCheckout(this, user);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers. Without it, the receiver would stay registered on the
        // application context after this activity is gone.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketReceiver);
    }

    private User getCurrentUser() {
        // Always null, so populateUserFields leaves the fields empty and the form starts with
        // continue disabled.
        return null;
    }
}
