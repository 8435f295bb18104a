/*
 * Runs the last page of email sign-up: it collects a password, an optional birthday, email and
 * push opt-ins and a favourite store, then registers the User passed in the launching intent. The
 * favourite store exists only as a shared preference under
 * CompleteRegistrationActivity.PREF_FAV_STORE, which onResume, isFormFilled, needsLocationAlert
 * and signUp each read again. ParticipatingLocationsActivity is opened from selectFavLayout, and
 * onResume re-reads the preference on return. Text edits and resume both run updateSubmitButton,
 * so the submit button shows only once a password is typed and a store is saved. Tapping it
 * validates the password, may show a location alert, then hands registration to TaskRunner and
 * moves on once the session is authenticated.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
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
import com.seltatix.NomNomCoreSDK.helpers.ErrorUtils;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.ParticipatingLocationsActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.DatePickerHelper;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import logging.log.Logger;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignUpSecondActivity extends BaseSignUpActivity implements DatePickerDialog.OnDateSetListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.passwordLabel)
    CustomTextInputLayout passwordLabel;
    @BindView(R.id.birthdayLabel)
    CustomTextInputLayout birthdayLabel;

    @BindView(R.id.emailSubscription)
    CheckBox emailSubscription;

    @BindView(R.id.birthday)
    MaterialEditText birthday;

    @BindView(R.id.password)
    MaterialEditText password;

    @BindView(R.id.nextBtn)
    RelativeLayout nextButton;

    @BindView(R.id.relPrefOne)
    RelativeLayout relPrefOne;
    @BindView(R.id.show)
    TextView show;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.successImage)
    ImageView successImage;
    @BindView(R.id.errorImage)
    ImageView errorImage;
    @BindView(R.id.nextButtonText)
    TextView nextButtonText;

    @BindView(R.id.pushNotifications)
    CheckBox pushNotifications;

    @BindView(R.id.selectFavLayout)
    RelativeLayout selectFavLayout;
    @BindView(R.id.selectFavText)
    TextView selectFavText;
    @BindView(R.id.selectFavTextTitle)
    TextView selectFavTextTitle;
    @BindView(R.id.requiredText)
    TextView requiredText;

    /**
     * Mirrors the emailSubscription checkbox through onCheckedChanged; signUp sends this field
     * rather than reading the box.
     */
    boolean emailSubscribed = false;
    /**
     * Tracks whether the password is shown as plain text; only showPassword flips it.
     */
    private boolean passwordVisible = false;
    /**
     * Birthday parts in Calendar terms, with the month zero-based as DatePicker reports it.
     * initBirthdayDate sets them to today so the picker opens on the current date.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Stays false until a date is picked in the dialog, so an untouched birthday is sent as null
     * instead of today's date.
     */
    boolean birthdaySet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    protected void setupViews() {
        setContentView(R.layout.activity_signup_second_screen);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates, and every later step here uses bound views.
        ButterKnife.bind(this);
        setEmailSubscriptionListener();
        addTextWatchers();
        initBirthdayDate();
        setupLabelTypefaces();
        // The listener is registered first so that this call updates emailSubscribed. That only
        // happens if the box starts unchecked, since CompoundButton reports only actual changes.
        emailSubscription.setChecked(true);
        pushNotifications.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each return, for example after backing out of the store picker, this clears any
        // result icon, restores the label and rechecks the form and the store, since the saved
        // store may have changed.
        hideView(successImage);
        hideView(errorImage);
        setButtonText(getString(R.string.submit));
        updateSubmitButton();
        updateFavoriteStoreView();
    }

    private void updateFavoriteStoreView() {
        // An empty string means no store has been chosen; a saved value is parsed as a numeric
        // store id.
        String favStore = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
        if (!favStore.isEmpty()) {
            selectFavTextTitle.setVisibility(View.VISIBLE);
            requiredText.setVisibility(View.GONE);
            try {
                // Uses cached store data only. A non-numeric id or a failed lookup throws; the
                // exception is logged below and the store text stays as it was, though the title
                // and required label have already switched.
                Store store = StoreManager.getInstance().getStoreById(Integer.parseInt(favStore), DataSource.CachedData);
                selectFavText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                selectFavText.setText(store.getAddress().getDescription().trim());
                selectFavText.setTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppRegular)));
                selectFavText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                selectFavText.setTextColor(ContextCompat.getColor(this, R.color.colorGrey10));
                // Screen readers hear the store name and its address on separate lines.
                selectFavText.setContentDescription(store.getName() + "\n" + store.getAddress().getDescription().trim());
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else {
            selectFavTextTitle.setVisibility(View.GONE);
            requiredText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.signUpSecondScreenTitle);
    }

    @Override
    protected String getStepDescription() {
        return getString(R.string.page_2_of_2);
    }

    private void addTextWatchers() {
        password.addTextChangedListener(this);
        birthday.addTextChangedListener(this);
    }

    private void setupLabelTypefaces() {
        passwordLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        birthdayLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }

    private void setEmailSubscriptionListener() {
        emailSubscription.setOnCheckedChangeListener(this);
    }

    /**
     * Reads the User stored under the "user" extra of the launching intent; signUp fills it with
     * this page's values before registering it.
     */
    private User getSignUpUser() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        return Parcels.unwrap(bundle.getParcelable("user"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setButtonText(getString(R.string.submit));
        hideView(errorImage);
        hideView(successImage);
        updateSubmitButton();
    }

    /**
     * Keyboard mode follows the button: resize while the button is shown, pan while it is hidden.
     */
    private void updateSubmitButton() {
        if (isFormFilled()) {
            showNextButton();
            useAdjustResize();
        } else {
            hideNextButton();
            useAdjustPan();
        }
    }

    /**
     * Birthday is optional; only a non-empty password and a saved store count here. Password
     * strength is checked on tap by validatePassword.
     */
    private boolean isFormFilled() {
        String favStore = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
        return !password.getText().toString().isEmpty() && !favStore.isEmpty();
    }

    /**
     * Puts the button into its busy state: blank label, spinner, no icons, and clicks disabled
     * until showNextButton runs again.
     */
    private void showProgress() {
        setButtonText("");
        hideView(errorImage);
        hideView(successImage);
        showView(progressBar);
        setButtonClickable(false);
    }

    @OnClick(R.id.nextBtn)
    public void onNextButtonClick() {
        // For a weak password, validatePassword has already set the field error. The button then
        // shows a spinner for 500 ms before the error icon appears and focus moves to the
        // password.
        if (isFormValid()) {
            confirmLocationAndSignUp();
        } else {
            showProgress();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusPassword();
                    hideView(progressBar);
                    showView(errorImage);
                }
            }, 500);
        }
    }

    private void focusPassword() {
        // Focus is requested on the label layout first and then on the field, so the field ends up
        // focused.
        passwordLabel.setFocusable(true);
        passwordLabel.setFocusableInTouchMode(true);
        passwordLabel.requestFocus();
        password.setFocusable(true);
        password.setFocusableInTouchMode(true);
        password.requestFocus();
    }

    public void confirmLocationAndSignUp() {
        // When the saved store passes AppUtils.isQuebec, signUp runs only after the user taps
        // Continue in the alert; otherwise it runs at once.
        if (needsLocationAlert()) {
            AlertUtils.showAlert(this, getString(R.string.albertaLocationAlert), getString(R.string.texasLocationHead), "Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    signUp();
                }
            }, false);
        } else {
            signUp();
        }
    }

    /**
     * Returns false when no store is saved, because parsing an empty id throws and is caught. It
     * also returns false when the cached lookup fails.
     */
    private boolean needsLocationAlert() {
        String favStore = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
        try {
            Store store = StoreManager.getInstance().getStoreById(Integer.parseInt(favStore), DataSource.CachedData);
            return AppUtils.isQuebec(store);
        } catch (Exception e) {
            Logger.logError(e);
        }
        return false;
    }

    /**
     * Copies the form values onto the user passed in the intent, then registers through
     * registerUser on a background task. The favourite store is checked again because the
     * preference may have been cleared since the button appeared.
     */
    public void signUp() {
        showProgress();
        DisplayUtils.hideKeyboard(this);
        final SignUpSecondActivity activity = this;
        final User user = getSignUpUser();
        // Birthday may be null here when no date was picked (see getBirthdayString).
        user.setPassword(password.getText().toString());
        user.setBirthday(getBirthdayString());
        user.setEmailSubscription(emailSubscribed);
        user.setPushNotificationSubscription(pushNotifications.isChecked());
        final String favStore = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
        // Without a saved store no request is made, and only the selection alert is shown.
        if (!favStore.isEmpty()) {
            user.setFavouriteLocations(favStore);
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // The sign-up event is logged before registerUser runs, so it is recorded even
                    // when registration then fails.
                    AnalyticsTracker.getInstance()
                            .logSignUp(user.getEmailAddress(), "Email/Pass", false);
                    SessionManager.getInstance().registerUser(user);
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    hideView(progressBar);
                    // Success needs both no error and an authenticated session. With no error but
                    // no session, only the spinner is hidden and nothing else changes.
                    if (error == null && SessionManager.getInstance().isAuthenticated()) {
                        showView(successImage);
                        // The one-second delay keeps the success icon visible before moving on.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the saved store after success means a later visit to
                                // this form starts with no store chosen.
                                com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper.putString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
                                FacebookLoginManager.navigateAfterLogin(activity, true, true);
                                finish();
                            }
                        }, 1000);
                    } else if (error != null) {
                        showView(errorImage);
                        // An error with code 422 and detail code 1 gets the device-limit message;
                        // any other error shows ErrorUtils' message in an alert.
                        if (error instanceof PunchhException && ((PunchhException) error).errorCode == 422 && ((PunchhException) error).detailCode == 1) {
                            AppUtils.showErrorMessage(activity, activity.getString(R.string.signUpDeviceLimit));
                        } else {
                            showErrorAlert(ErrorUtils.getErrorMessage(error));
                        }
                    }
                }
            });
        } else {
            AlertUtils.showAlert(this, getString(R.string.fav_loc_select_err_text));
        }
    }

    /**
     * Dismissing the alert hides the error icon and restores the Submit label.
     */
    private void showErrorAlert(String msg) {
        AlertUtils.showAlert(this, msg, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideView(errorImage);
                nextButtonText.setText(getString(R.string.submit));

            }
        }, true);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        emailSubscribed = isChecked;
    }


    protected boolean validatePassword() {
        // On failure the field shows the new-password hint as its error and keeps the typed text.
        boolean valid = AppUtils.isValidPassword(password.getText().toString());
        if (!valid) {
            password.setError(getString(R.string.changePasswordNewHint));
        }
        return valid;
    }

    @OnClick(R.id.birthday)
    public void showBirthdayDialog() {
        // The dialog opens at the last picked date, or at today before any pick.
        DatePickerHelper.showDatePicker(this, this, getString(R.string.dateSelectBDay), this.birthYear, this.birthMonth, this.birthDay);
    }

    /**
     * Only the password is validated here; the store is checked by isFormFilled and again in
     * signUp.
     */
    protected boolean isFormValid() {
        return validatePassword();
    }

    private Date getBirthdayDate() {
        // Starts from the current moment and overwrites only the date fields, so the time of day
        // is today's; both formats used print only the date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.birthYear);
        calendar.set(Calendar.MONTH, this.birthMonth);
        calendar.set(Calendar.DAY_OF_MONTH, this.birthDay);
        return calendar.getTime();
    }

    protected String getBirthdayString() {
        if (this.birthdaySet) {
            // Server format: year 1990, month 4, day 7 gives "1990-05-07", because Calendar months
            // are zero-based and MM prints them one-based.
            SimpleDateFormat formatter = FormatUtils.createFormat("yyyy-MM-dd");
            return formatter.format(getBirthdayDate());
        } else {
            return null;
        }
    }

    private void updateBirthdayText() {
        // Display omits the year: the "MMMM dd" pattern prints the month name and a two-digit day.
        SimpleDateFormat formatter = FormatUtils.createFormat("MMMM dd");
        this.birthday.setText(formatter.format(getBirthdayDate()));
        // The floating label text is cleared once a date is shown.
        this.birthday.setFloatingLabelText("");
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker reports the month zero-based, matching Calendar.MONTH, so it is stored
        // unchanged.
        this.birthYear = year;
        this.birthMonth = month;
        this.birthDay = day;
        this.birthdaySet = true;
        updateBirthdayText();
    }

    @Override
    protected String getStepText() {
        return "2/2";
    }

    protected void initBirthdayDate() {
        Calendar calendar = Calendar.getInstance();
        this.birthYear = calendar.get(Calendar.YEAR);
        this.birthMonth = calendar.get(Calendar.MONTH);
        this.birthDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @OnClick(R.id.show)
    public void showPassword() {
        // A null transformation shows the password in plain text, and a new
        // PasswordTransformationMethod masks it again. Only hiding announces the new state through
        // an accessibility toast.
        if (!passwordVisible) {
            password.setTransformationMethod(null);
            passwordVisible = true;
            show.setText(R.string.logInHide);
            show.setContentDescription(getString(R.string.hide_password));
        } else {
            password.setTransformationMethod(new PasswordTransformationMethod());
            passwordVisible = false;
            show.setText(R.string.logInShow);
            show.setContentDescription(getString(R.string.show_password));
            AppUtils.showAccessibilityToast(this, show.getContentDescription().toString());
        }
    }

    private void useAdjustResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void useAdjustPan() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void showNextButton() {
        // Adds 54 dp of bottom padding to relPrefOne while the button is visible and removes it
        // when the button is hidden.
        relPrefOne.setPadding(0, 0, 0, DisplayUtils.dpToPx(54));
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setClickable(true);
        nextButton.setActivated(true);
    }

    private void hideNextButton() {
        relPrefOne.setPadding(0, 0, 0, 0);
        nextButton.setVisibility(View.GONE);
    }

    private void setButtonText(String text) {
        nextButtonText.setText(text);
    }

    /**
     * Besides making the view visible, announces the loading string through an accessibility
     * toast.
     */
    private void showView(View icon) {
        icon.setVisibility(View.VISIBLE);
        AppUtils.showAccessibilityToast(this, getString(R.string.loading));
    }

    private void hideView(View icon) {
        // INVISIBLE keeps the view's space, so the button layout does not shift as icons come and
        // go.
        icon.setVisibility(View.INVISIBLE);
    }

    private void setButtonClickable(Boolean value) {
        nextButton.setClickable(value);
    }

    @OnClick(R.id.selectFavLayout)
    public void showStoresForFavLocation() {
        ParticipatingLocationsActivity.start(this, false);
    }

    protected boolean hasBackButton() {
        return true;
    }
}
