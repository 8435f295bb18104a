/*
 * Second step of sign-up for the session's current user, including Facebook sign-ins whose stored
 * email contains the Facebook email domain. It collects phone, postal code, an optional birthday,
 * an email for Facebook users, two consent boxes and a favourite store. Each watched field and
 * checkbox calls updateSignUpButton, which shows the button only while isFormComplete holds. A tap
 * runs validateForm, then submitWithZipCheck, which may show a location alert before
 * completeRegistration copies the form into SessionManager's user and syncs it in a TaskRunner
 * task. The favourite store lives in preferences under PREF_FAV_STORE, is re-read on every resume
 * and is cleared after a successful sync.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.PhoneNumberLengthFilter;
import com.seltatix.apps.NomNomStock.Utils.PhoneNumberTextWatcher;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Dashboard.ParticipatingLocationsActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.DatePickerHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CompleteRegistrationActivity extends ToolbarActivity implements DatePickerDialog.OnDateSetListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.emailAddress)
    MaterialEditText emailAddress;
    @BindView(R.id.phoneNumber)
    MaterialEditText phoneNumber;
    @BindView(R.id.zipCode)
    MaterialEditText zipCode;
    @BindView(R.id.birthday)
    MaterialEditText birthday;
    @BindView(R.id.emailSubscription)
    CheckBox emailSubscription;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.successImage)
    ImageView successImage;
    @BindView(R.id.createAccountButton)
    RelativeLayout signUpButton;
    @BindView(R.id.createBtnText)
    TextView signUpButtonText;
    @BindView(R.id.errorImage)
    ImageView errorImage;
    @BindView(R.id.privayPolicyButton)
    TextView privayPolicyButton;
    @BindView(R.id.accessibilityText)
    TextView accessibilityText;
    @BindView(R.id.privayPolicyText)
    TextView privayPolicyText;
    @BindView(R.id.checkPrivacyPolicy)
    CheckBox checkPrivacyPolicy;
    @BindView(R.id.termsAndConditions)
    TextView termsText;
    @BindView(R.id.privacyErrorMessage)
    TextView privacyErrorMessage;
    @BindView(R.id.checkTermsAndConditions)
    CheckBox checkTermsAndConditions;
    @BindView(R.id.termsErrorMessage)
    TextView termsErrorMessage;
    @BindView(R.id.zipCodeLabel)
    CustomTextInputLayout zipCodeLabel;
    @BindView(R.id.birthdayLabel)
    CustomTextInputLayout birthdayLabel;
    @BindView(R.id.phoneNumberLabel)
    CustomTextInputLayout phoneNumberLabel;
    @BindView(R.id.birthdayCopy)
    TextView birthdayCopy;
    @BindView(R.id.selectFavText)
    TextView selectFavText;
    @BindView(R.id.selectFavTextTitle)
    TextView selectFavTextTitle;
    @BindView(R.id.selectFavLayout)
    RelativeLayout selectFavLayout;

    /**
     * Mirrors the emailSubscription checkbox through onCheckedChanged; completeRegistration sends
     * this flag rather than reading the checkbox.
     */
    boolean emailSubscribed = false;
    /**
     * Date from the picker, with the zero-based month DatePicker reports; all three stay 0 until
     * onDateSet runs.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Gates getFormattedBirthday, so the zero defaults are never sent as a birthday.
     */
    boolean birthdaySelected = false;
    /**
     * Preference key for the chosen store id as text, which updateFavStoreDisplay parses as an
     * int; an empty string means none. It is package-visible so CompleteMigrationActivity reads
     * the same key.
     */
    static final String PREF_FAV_STORE = "PrefFavStore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setUpScreen();
    }

    protected void setUpScreen() {
        setContentView(R.layout.activity_complete_registration);
        ButterKnife.bind(this);
        setHomeButtonEnabled(true);
        setToolbarTitle("");

        setupPhoneFormatting();
        setupLabelTypefaces();
        setupLinks();
        setupTermsLink();
        // Both listener set-ups run before populateFields, so prefilled text and the checked
        // subscription box fire them, and emailSubscribed and the button state start out matching
        // the fields.
        setupEmailSubscriptionListener();
        setupListeners();
        populateFields();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the status area and re-checks completeness, because the stored favourite store
        // may have changed while the screen was in the background.
        showStatusView(signUpButtonText);
        updateSignUpButton();
        updateFavStoreDisplay();
    }

    /**
     * Shows the store's trimmed address in regular font at 16sp grey with no compound drawables,
     * and gives name plus address as its accessibility description.
     */
    private void updateFavStoreDisplay() {
        String favStore = PreferencesHelper.getString(PREF_FAV_STORE, "");
        if (!(favStore.isEmpty())) {
            selectFavTextTitle.setVisibility(View.VISIBLE);
            // Any exception while parsing the id or reading the cached store, for example a
            // non-numeric value, is logged and the previous text stays while the title remains
            // visible.
            try {
                Store store = StoreManager.getInstance().getStoreById(Integer.parseInt(favStore), DataSource.CachedData);
                selectFavText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                selectFavText.setText(store.getAddress().getDescription().trim());
                Typeface typeface = FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppRegular));
                selectFavText.setTypeface(typeface);
                selectFavText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                selectFavText.setTextColor(ContextCompat.getColor(this, R.color.colorGrey10));
                selectFavText.setContentDescription(store.getName() + "\n" + store.getAddress().getDescription().trim());
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        } else {
            selectFavTextTitle.setVisibility(View.GONE);
        }
    }

    private void populateFields() {

        // The email field appears only for Facebook users; whatever they enter is saved as the
        // secondary email.
        if (!isFacebookUser()) {
            emailAddress.setVisibility(View.GONE);
        } else {
            emailAddress.setVisibility(View.VISIBLE);
        }
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser.getContactNumber() != null && !currentUser.getContactNumber().isEmpty()) {
            phoneNumber.setText(currentUser.getContactNumber());
        }
        if (currentUser.getZipCode() != null && !currentUser.getZipCode().isEmpty()) {
            zipCode.setText(currentUser.getZipCode());
        }
        // Only a true value is applied; setChecked then fires onCheckedChanged, which sets
        // emailSubscribed.
        if (currentUser.isEmailSubscription()) {
            emailSubscription.setChecked(currentUser.isEmailSubscription());
        }

        // With a birthday on file the picker field and its copy are hidden, birthdaySelected stays
        // false and the stored birthday is not overwritten.
        if (!(currentUser.getBirthday() == null) && !(currentUser.getBirthday().isEmpty())) {
            birthday.setVisibility(View.GONE);
            birthdayCopy.setVisibility(View.GONE);
        }

    }

    private void setupListeners() {
        emailAddress.addTextChangedListener(this);
        phoneNumber.addTextChangedListener(this);
        checkPrivacyPolicy.setOnCheckedChangeListener(this);
        checkTermsAndConditions.setOnCheckedChangeListener(this);
        zipCode.addTextChangedListener(this);
        zipCode.addTextChangedListener(new PhoneNumberTextWatcher());
        // setFilters replaces the field's filter list, so AllCaps is its only filter: "h2x 1y4"
        // becomes "H2X 1Y4".
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.AllCaps();
        zipCode.setFilters(fArray);
        birthday.addTextChangedListener(this);
    }

    private void setupEmailSubscriptionListener() {
        emailSubscription.setOnCheckedChangeListener(this);
    }

    private void setupLabelTypefaces() {
        phoneNumberLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        zipCodeLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));

    }


    @Override
    public void onBackPressed() {
        // When isAccountComplete is false the user goes home with the session kept; when true the
        // session is reset and the welcome screen launched. Both paths finish this activity.
        if (!isAccountComplete()) {
            AppUtils.openHome(this, true, false);
        } else {
            SessionManager.getInstance().resetSession();
            ActivityLauncher.launch(this, WelcomeActivity.class);
        }
        finish();
    }

    private boolean isAccountComplete() {
        // True for a Facebook user, or whenever hasPhoneOnFile holds.
        return (isFacebookUser() || (hasPhoneOnFile()));
    }

    @OnClick
    public void createAccount() {
        // If any validator fails nothing is sent; each one has already marked its own field.
        if (validateForm()) {
            submitWithZipCheck();
        }
    }

    public void completeRegistration() {
        DisplayUtils.hideKeyboard(CompleteRegistrationActivity.this);
        showStatusView(progressBar);
        // Stays unclickable while the sync runs, so a second tap cannot start another; it is
        // re-enabled only on failure.
        setSignUpButtonClickable(false);
        final User user = SessionManager.getInstance().getUser();
        // An invalid number leaves the user's stored number unchanged; a valid one is sent as
        // digits only.
        if (validatePhone()) {
            user.setContactNumber(phoneNumber.getText().toString().replaceAll("[^\\d]+", ""));//remove non numeric chars
        }
        if (isFacebookUser()) {
            user.setSecondaryEmailAddress(emailAddress.getText().toString());
        }
        user.setTermsAndConditions(checkTermsAndConditions.isChecked());
        // The zip code is stored as typed (upper-cased by its filter) and may be empty.
        user.setEmailSubscription(emailSubscribed);
        user.setZipCode(zipCode.getText().toString());

        // Null unless a date was picked in this screen.
        String formattedBirthday = getFormattedBirthday();
        if (formattedBirthday != null) {
            user.setBirthday(formattedBirthday);
        }
        user.setPushNotificationSubscription(true);
        String favStore = PreferencesHelper.getString(PREF_FAV_STORE, "");
        if (!(favStore.isEmpty())) {
            user.setFavouriteLocations(favStore);
        }
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The sign-up event is logged only if syncUser returns normally; an exception from
                // either call reaches the callback below as ex.
                SessionManager.getInstance().syncUser(user);
                AnalyticsTracker.getInstance().logSignUp(user.getEmailAddress(), "FB", false);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception ex) {
                // Success needs both no exception and a still-authenticated session; when ex is
                // null and the session is not authenticated, neither branch runs.
                if (ex == null && SessionManager.getInstance().isAuthenticated()) {
                    showStatusView(successImage);
                    // The success image stays for 1000 ms; then the store preference is cleared so
                    // a later sign-up starts without it, and navigation and finish follow.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferencesHelper.putString(PREF_FAV_STORE, "");
                            FacebookLoginManager.navigateAfterLogin(CompleteRegistrationActivity.this, true, true);
                            CompleteRegistrationActivity.this.finish();
                        }
                    }, 1000);

                } else if (ex != null) {
                    showStatusView(errorImage);
                    showErrorDialog(com.seltatix.NomNomCoreSDK.helpers.ErrorUtils.getErrorMessage(ex));
                    // Re-enabled so the user can retry after the error dialog.
                    setSignUpButtonClickable(true);
                }
            }
        });
    }


    /**
     * A non-empty zip for which AppUtils.isQuebecAddress is true leads to the location alert
     * first; any other zip goes straight to completeRegistration.
     */
    private void submitWithZipCheck() {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                String zip = zipCode.getText().toString();
                final boolean zipValid = (!TextUtils.isEmpty(zip) && (AppUtils.isQuebecAddress(zip)));
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (zipValid) {
                            showLocationAlert();
                        } else {
                            completeRegistration();
                        }
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            // Acts only on failure: if the check throws, registration continues without the alert.
            // On normal completion the posted inner callback makes the choice.
            @Override
            public void onResult(Exception ex) {
                if (ex != null) {
                    completeRegistration();
                }
            }
        });
    }

    /**
     * Registration continues only when the Continue button is tapped.
     */
    private void showLocationAlert() {
        AlertUtils.showAlert(
                this, getString(R.string.albertaLocationAlert),
                getString(R.string.texasLocationHead), "Continue",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeRegistration();
                    }
                },
                false
        );
    }

    private void showErrorDialog(String message) {
        // The dialog's button only closes it.
        AlertUtils.showAlert(this, message, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, true);
    }

    /**
     * Each validator is stored before the && so short-circuiting cannot skip one and leave its
     * field without an error; email is checked only for Facebook users.
     */
    protected boolean validateForm() {
        boolean isEmailValid = isFacebookUser() ? validateEmail() : true;
        boolean isZipValid = validateZip();
        boolean isPhoneValid = validatePhone();
        boolean isPrivacyValid = validatePrivacy();
        boolean isTermsValid = validateTerms();
        return isEmailValid && isZipValid && isPhoneValid && isPrivacyValid && isTermsValid;
    }

    protected boolean validateZip() {
        String zip = zipCode.getText().toString();

        // The zip is optional: empty passes, otherwise AppUtils.isValidPostalCode must accept it
        // with 6 as its length argument.
        boolean isValidZip = zip.isEmpty() || AppUtils.isValidPostalCode(zip, 6);
        if (!isValidZip) {
            zipCode.setError(getString(R.string.validateNeedZip));
        }
        return isValidZip;
    }

    protected boolean validateEmail() {
        boolean isValidEmail = PhoneUtils.isValidEmail(emailAddress.getText().toString());
        if (!isValidEmail) {
            emailAddress.setError("Enter valid email address.");
        }
        return isValidEmail;
    }

    private boolean isFacebookUser() {
        if (SessionManager.getInstance().isAuthenticated()) {
            User currentUser = SessionManager.getInstance().getUser();
            String emailAddress = currentUser.getEmailAddress();
            String scEmail = currentUser.getSecondaryEmailAddress();
            // The primary email must contain the Facebook domain, and the secondary must be blank
            // or contain it too; once another secondary address is saved the user no longer counts
            // as a Facebook user.
            return (emailAddress != null && emailAddress.contains(User.FACEBOOK_EMAIL_DOMAIN) &&
                    (scEmail == null || scEmail.isEmpty() || scEmail.contains(User.FACEBOOK_EMAIL_DOMAIN)));
        }
        return false;
    }

    private boolean hasPhoneOnFile() {
        // Returns false only for an authenticated user whose contact number is non-null and empty;
        // a null number or no session counts as having a phone.
        if (SessionManager.getInstance().isAuthenticated()) {
            User currentUser = SessionManager.getInstance().getUser();
            if (currentUser.getContactNumber() != null && currentUser.getContactNumber().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    protected void setupPhoneFormatting() {
        phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        InputFilter[] fArray = new InputFilter[1];
        // This array replaces any earlier filters on the field; the length filter gets 10.
        fArray[0] = new PhoneNumberLengthFilter(10);
        phoneNumber.setFilters(fArray);
    }

    protected boolean validatePhone() {
        String phone = phoneNumber.getText().toString();
        boolean isValidPhone = false;
        // An empty number is always invalid and gets the error; otherwise PhoneUtils.isValidPhone
        // decides, with 10 as its length argument.
        if (!phone.isEmpty()) {
            isValidPhone = PhoneUtils.isValidPhone(phone, 10);
        }
        if (!isValidPhone) {
            phoneNumber.setError(getString(R.string.validateNeedPhone));
        }
        return isValidPhone;
    }

    /**
     * Clears its error by emptying the text, while validateTerms shows and hides its message view
     * instead.
     */
    protected boolean validatePrivacy() {
        if (!checkPrivacyPolicy.isChecked()) {
            privacyErrorMessage.setText(getString(R.string.checking_privacy_is_mandatory));
        } else {
            privacyErrorMessage.setText("");
        }
        return checkPrivacyPolicy.isChecked();
    }

    protected boolean validateTerms() {
        if (!checkTermsAndConditions.isChecked()) {
            termsErrorMessage.setText(getString(R.string.checking_tc_is_mandatory));
            termsErrorMessage.setVisibility(View.VISIBLE);
        } else {
            termsErrorMessage.setVisibility(View.GONE);
        }
        return checkTermsAndConditions.isChecked();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    private void setupTermsLink() {
        String termsTextLabel = termsText.getText().toString();
        ViewStyler.applyLinkStyle(termsText, termsTextLabel);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlLauncher.openTermsAndConditions(CompleteRegistrationActivity.this);
            }
        });
    }

    private void setupLinks() {

        String privacyPolicy = privayPolicyButton.getText().toString();
        ViewStyler.applyLinkStyle(privayPolicyButton, privacyPolicy);
        String webPlaceholder = accessibilityText.getText().toString();
        ViewStyler.applyLinkStyle(accessibilityText, webPlaceholder);

        privayPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlLauncher.openPrivacyPolicy(CompleteRegistrationActivity.this);
            }
        });
        accessibilityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlLauncher.openAccessibility(CompleteRegistrationActivity.this);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by every watched field: any edit replaces an earlier success or error icon with
        // the button label and re-checks completeness.
        showStatusView(signUpButtonText);
        updateSignUpButton();
    }

    private boolean isFormComplete() {
        String favStore = PreferencesHelper.getString(PREF_FAV_STORE, "");
        // The button is offered only with a stored favourite store, a non-empty phone, both boxes
        // checked and, for Facebook users, a non-empty email; zip and birthday are not needed
        // here, and format checks wait for validateForm.
        return ((!isFacebookUser() || !emailAddress.getText().toString().isEmpty()) &&
                !favStore.isEmpty() &&
                !phoneNumber.getText().toString().isEmpty() &&
                checkPrivacyPolicy.isChecked() &&
                checkTermsAndConditions.isChecked());
    }

    private void updateSignUpButton() {
        if (isFormComplete()) {
            showSignUpButton();
        } else {
            hideSignUpButton();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A validator runs only when its box becomes checked, which clears its error; unchecking
        // just updates the button, and the error returns on the next validateForm.
        if (buttonView.getId() == R.id.checkPrivacyPolicy) {
            if (checkPrivacyPolicy.isChecked()) {
                validatePrivacy();
            }
            updateSignUpButton();
        } else if (buttonView.getId() == R.id.checkTermsAndConditions) {
            if (checkTermsAndConditions.isChecked()) {
                validateTerms();
            }
            updateSignUpButton();
        } else if (buttonView.getId() == R.id.emailSubscription) {
            emailSubscribed = isChecked;
        }
    }

    private void showSignUpButton() {
        signUpButton.setVisibility(View.VISIBLE);
    }

    private void hideSignUpButton() {
        signUpButton.setVisibility(View.GONE);
    }

    private void showStatusView(View viewToShow) {
        // The four status views share one slot: all go INVISIBLE, keeping their space, then only
        // viewToShow is shown.
        progressBar.setVisibility(View.INVISIBLE);
        successImage.setVisibility(View.INVISIBLE);
        errorImage.setVisibility(View.INVISIBLE);
        signUpButtonText.setVisibility(View.INVISIBLE);
        viewToShow.setVisibility(View.VISIBLE);
    }

    private void setSignUpButtonClickable(Boolean state) {
        signUpButton.setClickable(state);
    }


    //Birthday dialog


    @OnClick
    public void showBirthdayDialog() {
        // Until a date is chosen the picker is seeded with year, month and day all 0.
        DatePickerHelper.showDatePicker(this, this, getString(R.string.dateSelectBDay), birthYear, birthMonth, birthDay);
    }

    private Date getBirthdayDate() {
        // Keeps the current time of day; month is zero-based, so onDateSet(1990, 4, 7) gives 7 May
        // 1990.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, birthYear);
        cal.set(Calendar.MONTH, birthMonth);
        cal.set(Calendar.DAY_OF_MONTH, birthDay);
        return cal.getTime();
    }

    protected String getFormattedBirthday() {
        if (birthdaySelected) {
            // After onDateSet(1990, 4, 7) this returns "1990-05-07".
            SimpleDateFormat format = FormatUtils.createFormat("yyyy-MM-dd");
            return format.format(getBirthdayDate());
        } else {
            return null;
        }
    }

    private void showBirthdayText() {
        // Shows only month name and two-digit day, e.g. "May 07" with English month names, and
        // clears the floating label because the text now fills the field.
        SimpleDateFormat format = FormatUtils.createFormat("MMMM dd");
        birthday.setText(format.format(getBirthdayDate()));
        birthday.setFloatingLabelText("");
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.birthYear = year;
        this.birthMonth = month;
        this.birthDay = dayOfMonth;
        birthdaySelected = true;
        showBirthdayText();
    }

    @OnClick
    public void showStoresForFavLocation() {
        ParticipatingLocationsActivity.start(this, true);
    }
}
