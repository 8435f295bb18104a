/*
 * Shows the signed-in user's profile for editing and saves the changes. The name, read-only email,
 * phone, birthday and zip fields, plus two subscription checkboxes, are filled from the
 * SessionManager user. A stored phone or birthday locks its field. Every text edit or checkbox
 * toggle re-runs hasChanges, which shows or hides the save button. The birthday is held as three
 * Calendar fields set by a date picker. Saving validates every field, writes the values into the
 * session user, and syncs that user on a background task. It then closes the screen on success or
 * shows the error.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.NameTextWatcher;
import com.seltatix.apps.NomNomStock.Managers.EmailSuppressionManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.PhoneNumberTextWatcher;
import com.seltatix.apps.NomNomStock.Views.Generic.DatePickerHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * The activity acts as its own text watcher, date listener and checkbox listener, so every edit
 * ends up in afterTextChanged or onCheckedChanged and then in hasChanges.
 */
public class AccountSettingsActivity extends ToolbarActivity implements
        DatePickerDialog.OnDateSetListener, TextWatcher,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.firstName)
    MaterialEditText firstName;
    @BindView(R.id.lastName)
    MaterialEditText lastName;
    @BindView(R.id.emailAddress)
    MaterialEditText emailAddress;
    @BindView(R.id.phoneNumber)
    MaterialEditText phoneNumber;
    @BindView(R.id.birthday)
    MaterialEditText birthday;
    @BindView(R.id.birthdaylock)
    ImageView birthdayLock;
    @BindView(R.id.phonelock)
    ImageView phonelock;
    @BindView(R.id.zipCode)
    MaterialEditText zipCode;
    @BindView(R.id.pushNotifications)
    CheckBox pushNotifications;
    @BindView(R.id.emailSubscription)
    CheckBox emailSubscription;
    @BindView(R.id.emailText)
    TextView emailText;
    @BindView(R.id.notText)
    TextView notText;
    @BindView(R.id.saveButton)
    Button saveButton;

    /**
     * These three fields hold the selected birthday as Calendar values. The month is zero-based,
     * as DatePickerDialog and Calendar.MONTH both use it, so March is 2.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * While this is false, onCreate seeds the birthday fields with today's date.
     */
    boolean hasDefaultBirthday = false;
    /**
     * Only onDateSet sets this flag. While it is false, formatBirthday returns null and
     * validateBirthday skips the age check.
     */
    boolean birthdayPicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        ButterKnife.bind(this);

        setToolbarTitle(getString(R.string.profileAccountTitle));
        // The fields are filled before setUpWatchers attaches the listeners, so filling them in
        // does not run hasChanges or move the save button.
        fillUserFields();
        updateFieldLocks();
        if (!hasDefaultBirthday) {
            initBirthdayDate();
        }

        setUpWatchers();

        // loadPreferences sets the checkbox states before it attaches their listeners, so the
        // initial values raise no toast.
        loadPreferences();
    }

    /**
     * The name and phone fields each get both this activity and a formatting watcher. The phone
     * formatter may rewrite the text, but getPhoneNumber strips the formatting before any
     * comparison.
     */
    private void setUpWatchers() {
        firstName.addTextChangedListener(this);
        lastName.addTextChangedListener(this);
        firstName.addTextChangedListener(new NameTextWatcher(firstName));
        lastName.addTextChangedListener(new NameTextWatcher(lastName));
          phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneNumber.addTextChangedListener(this);

        birthday.addTextChangedListener(this);
        zipCode.addTextChangedListener(this);
        zipCode.addTextChangedListener(new PhoneNumberTextWatcher());
        // AllCaps upper-cases letters as they are typed, so any letters in a postal code are
        // stored upper-case.
        zipCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * With no user in session every field stays empty. The zip field is hidden in every case.
     */
    private void fillUserFields() {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            firstName.setText(user.getFirstName());
            lastName.setText(user.getLastName());

            String formattedPhone = "";
            if (user.getContactNumber() != null) {
                // The formatNumber overload that takes a country exists only from Lollipop on.
                // Passing the US country formats the value as a US number, while older devices use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    formattedPhone = PhoneNumberUtils.formatNumber(user.getContactNumber(), java.util.Locale.US.getCountry());
                } else {
                    formattedPhone = PhoneNumberUtils.formatNumber(user.getContactNumber());
                }
            }
            phoneNumber.setText(formattedPhone);

            birthday.setText(AppUtils.formatBirthday(user));

            if (!TextUtils.isEmpty(user.getZipCode())) zipCode.setText(user.getZipCode());

            loadEmail(user);
        }
        zipCode.setVisibility(View.GONE);
    }

    /**
     * This shows the communication email and makes the field read-only. validateEmail still checks
     * it on save.
     */
    private void loadEmail(User user) {

        String comEmail = user.communicationEmail();
        emailAddress.setText(comEmail);
        AppUtils.disableEditing(emailAddress);
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    /**
     * A stored birthday or phone passes isEnabled false, so the lock icon shows and editing is
     * disabled. Facebook users get no change-password entry.
     */
    private void updateFieldLocks() {
        updateBirthdayLock(!hasBirthday());
        updatePhoneLock(!hasPhoneNumber());
        emailAddress.setActivated(false);
        User user = SessionManager.getInstance().getUser();
        if (user != null)
            if (user.isFacebookUser()) {
                findViewById(R.id.changePassword).setVisibility(View.GONE);
            }
    }

    /**
     * A null stored number and an empty one both count as none, which leaves the phone field
     * editable.
     */
    private boolean hasPhoneNumber() {
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getContactNumber() != null)
            return !user.getContactNumber().isEmpty();
        return false;
    }

    private boolean hasBirthday() {
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getBirthday() != null) {
            return !user.getBirthday().isEmpty();
        }
        return false;
    }

    /**
     * This seeds the picker's starting date with today.
     */
    private void initBirthdayDate() {
        Calendar c = Calendar.getInstance();
        birthYear = c.get(Calendar.YEAR);
        birthMonth = c.get(Calendar.MONTH);
        birthDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * displayBirthday rewrites the field text, which fires afterTextChanged and so refreshes the
     * save button.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        birthYear = year;
        birthMonth = monthOfYear;
        birthDay = dayOfMonth;
        birthdayPicked = true;

        displayBirthday();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any watched field change re-runs the full comparison, and the edited text itself is not
     * used.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateSaveButton(hasChanges());
    }

    /**
     * This returns false when no session is authenticated. Each field is compared against the
     * stored user. The phone uses its digit-only value, so a stored 5551234567 and a field showing
     * (555) 123-4567 count as unchanged. A null stored phone or birthday counts as changed only
     * when the field is non-empty.
     */
    public boolean hasChanges() {
        if (SessionManager.getInstance().isAuthenticated()) {
            final User user = SessionManager.getInstance().getUser();

            final boolean emailPromoChanged = user.isEmailSubscription() != emailSubscription.isChecked();
            final boolean pushNotifChanged = user.isPushNotificationSubscription() != pushNotifications.isChecked();
            // A null stored zip and an empty one both become the empty string, so an empty field
            // matches either one.
            String defaultUserZip = TextUtils.isEmpty(user.getZipCode()) ? "" : user.getZipCode();
            final boolean zipCodeChanged = !defaultUserZip.equals(getZipCode());

            if (!user.getFirstName().equals(getFirstName()) ||
                    !user.getLastName().equals(getLastName()) ||
                    (user.getContactNumber() == null && !getPhoneNumber().isEmpty()) ||
                    (user.getContactNumber() != null && !user.getContactNumber().equals(getPhoneNumber())) ||
                    (user.getBirthday() == null && !getBirthday().isEmpty()) ||
                    (user.getBirthday() != null && !user.getBirthday().equals(getBirthday())) ||
                    emailPromoChanged ||
                    pushNotifChanged ||
                    zipCodeChanged) {
                return true;
            }
        }
        return false;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the button's layout space, so the form does not shift when the
     * button appears.
     */
    public void updateSaveButton(boolean enabled) {
        saveButton.setActivated(enabled);
        saveButton.setEnabled(enabled);
        if (enabled) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When isEnabled is false this shows the lock icon and disables editing. When it is true this
     * only hides the icon and does not re-enable editing.
     */
    public void updateBirthdayLock(boolean isEnabled) {
        birthday.setActivated(isEnabled);
        if (!isEnabled) {
            birthdayLock.setVisibility(View.VISIBLE);
            AppUtils.disableEditing(birthday);
        } else {
            birthdayLock.setVisibility(View.GONE);
        }
    }

    public void updatePhoneLock(boolean isEnabled) {
        phoneNumber.setActivated(isEnabled);
        if (!isEnabled) {
            phonelock.setVisibility(View.VISIBLE);
            AppUtils.disableEditing(phoneNumber);
        } else {
            phonelock.setVisibility(View.GONE);
        }
    }

    /**
     * Every validator runs before the results are combined, instead of a short-circuit &&, so each
     * invalid field shows its own error at once.
     */
    private boolean validateAll() {
        boolean firstnameValid = validateFirstName();
        boolean lastnameValid = validateLastName();
        boolean emailValid = validateEmail();
        boolean phoneValid = validatePhone();
        boolean birthdayValid = validateBirthday();
        boolean zipCodeVaild = validateZip();

        return firstnameValid && lastnameValid && emailValid && phoneValid && birthdayValid && zipCodeVaild;
    }

    private boolean validateFirstName() {
        boolean isValid = PhoneUtils.isNotEmpty(getFirstName());
        if (!isValid) {
            firstName.setError(getString(R.string.validateNeedFirstName));
        }
        return isValid;
    }

    private boolean validateLastName() {
        boolean isValid = PhoneUtils.isNotEmpty(getLastName());
        if (!isValid) {
            lastName.setError(getString(R.string.validateNeedLastName));
        }
        return isValid;
    }

    private boolean validateEmail() {
        boolean isValid = PhoneUtils.isValidEmail(getEmail());
        if (!isValid) {
            emailAddress.setError(getString(R.string.validateNeedEmail));
        }
        return isValid;
    }

    /**
     * An empty phone is accepted. Otherwise PhoneUtils.isValidPhone decides, with 10 as its second
     * argument.
     */
    private boolean validatePhone() {
        boolean isValid = true;
        String phoneNum = getPhoneNumber();

        if (!phoneNum.isEmpty()) {
            isValid = PhoneUtils.isValidPhone(phoneNum, 10);
        }

        if (!isValid) {
            phoneNumber.setError(getString(R.string.validateNeedPhone));
        }
        return isValid;
    }

    /**
     * This reads the zip field directly. An empty value passes; otherwise
     * AppUtils.isValidPostalCode decides, with 6.
     */
    protected boolean validateZip() {
        boolean isValid = true;
        String zip = zipCode.getText().toString();
        if (!zip.isEmpty()) {
            isValid = AppUtils.isValidPostalCode(zip, 6);
        }
        if (!isValid) {
            zipCode.setError(getString(R.string.validateNeedZip));
        }
        return isValid;
    }

    /**
     * A failed validation leaves the screen as it is. The save button is disabled before the
     * request, so a second tap cannot start another sync.
     */
    @OnClick
    public void onClick() {
        if (validateAll()) {
            DisplayUtils.hideKeyboard(this);
            saveButton.setEnabled(false);

            // The session user object is changed in place, and its setters run before the
            // background sync reads it.
            final User user = SessionManager.getInstance().getUser();
            user.setFirstName(getFirstName());
            user.setLastName(getLastName());
            user.setContactNumber(getPhoneNumber());
            user.setBirthday(formatBirthday());

            // This value is read before setEmailSubscription overwrites it. The resubscribe call
            // below runs only when the user goes from unsubscribed to subscribed.
            final boolean wasEmailSubscribed = user.isEmailSubscription();
            final boolean emailSubscribed = emailSubscription.isChecked();

            user.setEmailSubscription(emailSubscribed);
            user.setPushNotificationSubscription(pushNotifications.isChecked());
            user.setZipCode(getZipCode());

            LoadingDialog.showLoading(this, getString(R.string.profileUpdatingInfo));

            // The sync, the optional resubscribe and the account-updated broadcast all run in one
            // task. Any exception they throw reaches onResult as error.
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    SessionManager.getInstance().syncUser(user);

                    if (!wasEmailSubscribed && emailSubscribed) {
                        EmailSuppressionManager.resubscribeToEmails();
                    }

                    BroadcastHelper.sendAction(NomNomApplication.getInstance(), getString(R.string.broadcastAccountUpdated));
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    LoadingDialog.dismissLoading();

                    if (error == null) {
                        // On success the screen closes through the back action.
                        onBackPressed();
                    } else {
                        AppUtils.showError(AccountSettingsActivity.this, error);
                    }
                }
            });
        }
    }

    /**
     * This returns yyyy-MM-dd only for a date picked on this screen. For example, 5 March 2001
     * (month 2) gives 2001-03-05. Otherwise it returns null, which onClick stores as the birthday.
     */
    private String formatBirthday() {
        if (birthdayPicked)
            return FormatUtils.createFormat("yyyy-MM-dd").format(getBirthdayDate());
        else
            return null;
    }

    /**
     * Each getter returns an empty string instead of null, so callers can call equals and isEmpty
     * without checks.
     */
    private String getFirstName() {
        return firstName.getText() != null ? firstName.getText().toString() : "";
    }

    private String getLastName() {
        return lastName.getText() != null ? lastName.getText().toString() : "";
    }

    private String getEmail() {
        return emailAddress.getText() != null ? emailAddress.getText().toString() : "";
    }

    // Digits only; formatting characters are stripped
    private String getPhoneNumber() {
        return phoneNumber.getText() != null ? phoneNumber.getText().toString().replaceAll("[^\\d]+", "") : "";
    }

    private String getBirthday() {
        return birthday.getText() != null ? birthday.getText().toString() : "";
    }

    private String getZipCode() {
        return zipCode.getText() != null ? zipCode.getText().toString() : "";
    }

    /**
     * Only the month and day are shown. If formatting fails, the error is logged and the field
     * keeps its old text.
     */
    private void displayBirthday() {
        try {
            birthday.setText(FormatUtils.formatDate(getBirthdayDate(), FormatUtils.DateFormatStyle.MonthAndDay));
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    /**
     * Only the date fields are set, so the returned Date carries the current time of day.
     */
    private Date getBirthdayDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, birthYear);
        cal.set(Calendar.MONTH, birthMonth);
        cal.set(Calendar.DAY_OF_MONTH, birthDay);
        return cal.getTime();
    }

    /**
     * The age check, with 13 passed to isOldEnough, runs only for a date picked on this screen. An
     * untouched or locked birthday passes.
     */
    private boolean validateBirthday() {
        boolean isValid = true;
        if (birthdayPicked) {
            isValid = PhoneUtils.isOldEnough(birthYear, birthMonth, birthDay, 13);
        }
        if (!isValid) {
            birthday.setError(getString(R.string.validateNeedBDay));
        }
        return isValid;
    }

    /**
     * The picker opens at the held fields, which start as today's date and then follow the last
     * pick.
     */
    @OnClick
    public void showBirthdayDialog() {
        DatePickerHelper.showDatePicker(this, this, getString(R.string.dateSelectBDay), birthYear, birthMonth, birthDay);
    }

    private void loadPreferences() {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            pushNotifications.setChecked(user.isPushNotificationSubscription());
            emailSubscription.setChecked(user.isEmailSubscription());
        }

        pushNotifications.setOnCheckedChangeListener(this);
        emailSubscription.setOnCheckedChangeListener(this);
    }

    /**
     * This shows an accessibility toast describing the toggled preference, then re-runs
     * hasChanges.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.pushNotifications:
                AppUtils.showAccessibilityToast(this, getString(R.string.notificationPrefsPromoPushContentDesc));
                break;
            case R.id.emailSubscription:
                AppUtils.showAccessibilityToast(this, getString(R.string.notificationPrefsPromoEmailsContentDesc));
                break;
        }
        updateSaveButton(hasChanges());
    }

    @OnClick
    void changePassword() {
        ActivityLauncher.launch(this, UpdatePasswordActivity.class);
    }
}
