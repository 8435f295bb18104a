/*
 * Runs the sign-up form. After binding its views, it formats name and phone input and keeps the
 * create button active only while the required fields hold text. A date picker fills the year,
 * month, dayOfMonth and dateSelected fields with the birthday. On submit, createAccount validates
 * every field and builds a User with a digits-only phone, a yyyy-MM-dd birthday and any stored
 * favourite locations. It then hands registration to TaskRunner, whose callback dismisses the
 * loading dialog and either moves on when the session is authenticated or shows the error. A tap
 * on the optional facebookButton starts favLocationManager, and onActivityResult forwards results
 * to it.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.NameTextWatcher;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.DatePickerHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignUpActivity extends ToolbarActivity implements DatePickerDialog.OnDateSetListener, TextWatcher, View.OnClickListener {

	/**
	 * Bound fields are package-private because SignUpActivity_ViewBinding, in the same package,
	 * assigns them directly.
	 */
	@BindView(R.id.firstName)
	MaterialEditText firstName;

	@BindView(R.id.lastName)
	MaterialEditText lastName;

	@BindView(R.id.emailAddress)
	MaterialEditText emailAddress;

	@BindView(R.id.password)
	MaterialEditText password;

	@BindView(R.id.phoneNumber)
	MaterialEditText phoneNumber;

	@BindView(R.id.birthday)
	MaterialEditText birthday;

	@BindView(R.id.validationAlert)
	protected LinearLayout validationAlert;

	@BindView(R.id.facebook_button)
	RelativeLayout facebookButton;

	@BindView(R.id.createAccount)
	Button createAccountButton;


	/**
	 * Null until showFavLocationPicker runs; onActivityResult skips forwarding while it is null.
	 */
	private FacebookLoginManager favLocationManager;

	/**
	 * Birthday parts in Calendar terms, so month is zero-based (0 is January); they hold today's
	 * date until onDateSet replaces them.
	 */
	private int year;
	private int month;
	private int dayOfMonth;
	/**
	 * False until the user picks a date; only after that do validation and getBirthdayString use
	 * the fields above.
	 */
	private boolean dateSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpScreen();
	}

	protected void setUpScreen() {
		// The layout must be set before bind, and bind must run before the setUp steps, because
		// those steps read the bound fields.
		setContentView(R.layout.activity_sign_up);
		ButterKnife.bind(this);
		setToolbarTitle(getString(R.string.signUpTitle));
		initBirthdayDate();
		setUpPhoneFormatting();
		setUpFacebookButton();
		setUpNameWatchers();
		setUpFormWatchers();
		// Runs once here so the button starts inactive on an empty form; afterTextChanged repeats
		// it on every edit.
		updateCreateButton();
	}

	private void setUpNameWatchers() {
		// These watchers are added before setUpFormWatchers, so on each edit the name watcher runs
		// ahead of this activity's own watcher.
		firstName.addTextChangedListener(new NameTextWatcher(firstName));
		lastName.addTextChangedListener(new NameTextWatcher(lastName));
	}

	private void setUpFacebookButton() {
		// facebookButton is bound as optional and is null when the layout lacks that id.
		if (facebookButton != null){
			facebookButton.setOnClickListener(this);
		}
	}

	private void setUpFormWatchers() {

		firstName.addTextChangedListener(this);
		lastName.addTextChangedListener(this);
		emailAddress.addTextChangedListener(this);
		password.addTextChangedListener(this);
		// phoneNumber is not watched because it is optional and isFormFilled ignores it.
		birthday.addTextChangedListener(this);
	}

	protected void setUpPhoneFormatting() {
		phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
	}

	/**
	 * Seeds the date fields with today's date for the picker's initial position.
	 */
	protected void initBirthdayDate() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

	}

	@OnClick(R.id.createAccount)
	public void createAccount() {
		if (validateForm()) {
			validationAlert.setVisibility(View.GONE);
			DisplayUtils.hideKeyboard(this);
			LoadingDialog.showLoading(this, getString(R.string.signUpPleaseWait));
			final User user = new User();

			user.setFirstName(firstName.getText().toString());
			user.setLastName(lastName.getText().toString());
			user.setEmailAddress(emailAddress.getText().toString());
			user.setPassword(password.getText().toString());
			// Strips every non-digit, so a formatted entry such as (555) 123-4567 is sent as
			// 5551234567.
			user.setContactNumber(phoneNumber.getText().toString().replaceAll("[^\\d]+", ""));
			// validateForm has passed, so dateSelected is true and this gets a date string rather
			// than null.
			user.setBirthday(getBirthdayString());
			user.setEmailSubscription(true);
			user.setPushNotificationSubscription(true);
			// The empty-string default means nothing is stored, and in that case the user's
			// favourite locations are left unset.
			String storedLocations = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
			if (!storedLocations.isEmpty()) {
				user.setFavouriteLocations(storedLocations);
			}
			TaskRunner.runDelayed(new TaskRunner.Task() {
				@Override
				public void execute() throws Exception {
					SessionManager.getInstance().registerUser(user);
				}
			}, new TaskRunner.ResultCallback() {
				@Override
				public void onResult(Exception ex) {
					LoadingDialog.dismissLoading();
					// Success is judged by session state, not by whether ex is null. On success
					// the activity finishes, so Back does not return to the form.
					if (SessionManager.getInstance().isAuthenticated()) {
						FacebookLoginManager.navigateAfterLogin(SignUpActivity.this, true, true);
						SignUpActivity.this.finish();
					} else {
						AppUtils.showError(SignUpActivity.this, ex);
					}
				}
			});
		} else {
			validationAlert.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.birthday)
	public void showBirthdayDialog() {
		DatePickerHelper.showDatePicker(this, this, getString(R.string.dateSelectBDay), year, month, dayOfMonth);
	}

	/**
	 * Returns true only when every field passes.
	 */
	protected boolean validateForm() {
		// Each check runs on its own line so that every invalid field gets its error set; a single
		// && chain would stop at the first failure.
		boolean isFirstName = isFirstNameValid();
		boolean isLastName = isLastNameValid();
		boolean isEmail = isEmailValid();
		boolean isPass = isPasswordValid();
		boolean isPhone = isPhoneValid();
		boolean isBDay = isBirthdayValid();

		return isFirstName && isLastName && isEmail && isPass && isBDay && isPhone;
	}

	private boolean isFirstNameValid() {
		boolean valid = PhoneUtils.isValidName(firstName.getText().toString());
		if (!valid) {
			firstName.setError(getString(R.string.validateNeedFirstName));
		}
		return valid;
	}

	private boolean isLastNameValid() {
		boolean valid = PhoneUtils.isValidName(lastName.getText().toString());
		if (!valid) {
			lastName.setError(getString(R.string.validateNeedLastName));
		}
		return valid;
	}

	protected boolean isEmailValid() {
		boolean valid = PhoneUtils.isValidEmail((CharSequence) emailAddress.getText().toString());
		if (!valid) {
			emailAddress.setError(getString(R.string.validateNeedEmail));
		}
		return valid;
	}

	protected boolean isPasswordValid() {
		// The limits 8 and 20 are passed to isLengthInRange; a failure reuses the new-password
		// hint text as the error.
		boolean valid = PhoneUtils.isLengthInRange(password.getText().toString(), 8, 20);
		if (!valid) {
			password.setError(getString(R.string.changePasswordNewHint));
		}
		return valid;
	}

	protected boolean isPhoneValid() {
		boolean valid;
		String phone = phoneNumber.getText().toString();
		// An empty phone counts as valid because the field is optional; non-empty input goes to
		// isValidPhone with the value 10.
		if (phone.isEmpty()) {
			valid = true;
		} else {
			valid = PhoneUtils.isValidPhone(phone, 10);
		}
		if (!valid) {
			phoneNumber.setError(getString(R.string.validateNeedPhone));
		}
		return valid;
	}

	protected boolean isBirthdayValid() {
		boolean valid = false;
		// If no date was picked, the seeded date is never tested and the check fails.
		if (dateSelected) {
			valid = PhoneUtils.isOldEnough(year, month, dayOfMonth, 13);
		}
		if (!valid) {
			birthday.setError(getString(R.string.validateNeedBDay));
		}
		return valid;
	}

	private Date getBirthdayDate() {
		// Starts from the current moment and overwrites only year, month and day, so the time of
		// day stays current; callers format only the date part.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return cal.getTime();
	}

	protected String getBirthdayString() {
		if (dateSelected) {
			// Example: after onDateSet(2000, 0, 5) this returns 2000-01-05, since MM prints the
			// zero-based month plus one.
			SimpleDateFormat sd = FormatUtils.createFormat("yyyy-MM-dd");
			Date d = getBirthdayDate();
			String text = sd.format(d);
			return text;
		}
		// Null when no date was picked.
		return null;
	}

	private void updateBirthdayField() {
		SimpleDateFormat sd = FormatUtils.createFormat("MMM dd, yyyy");
		Date d = getBirthdayDate();
		String text = sd.format(d);
		birthday.setText(text);
	}

	@Override
	public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {
		year = mYear;
		month = mMonth;
		dayOfMonth = mDay;
		dateSelected = true;
		// Setting the field text also fires afterTextChanged, so picking a date can activate the
		// create button.
		updateBirthdayField();
	}

	public void showFavLocationPicker() {
		favLocationManager = new FacebookLoginManager();
		favLocationManager.login(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.setAdjustResize(this);
		// favLocationManager stays null unless the picker was started, so other results only get
		// the base handling and the resize call.
		if (favLocationManager != null) {
			favLocationManager.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		// facebookButton is the only view given this listener, so every click here starts the
		// picker.
		showFavLocationPicker();
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Re-evaluates the button after each change to any watched field.
		updateCreateButton();
	}

	private void updateCreateButton() {
		// setActivated drives the button's activated state, and setClickable(false) stops the
		// bound createAccount listener from receiving taps.
		if (isFormFilled()) {
			createAccountButton.setClickable(true);
			createAccountButton.setActivated(true);
		}
		else {
			createAccountButton.setClickable(false);
			createAccountButton.setActivated(false);
		}
	}

	private boolean isFormFilled() {
		// Checks only for non-empty text; formats and the age rule are left to validateForm on
		// submit.
		return !firstName.getText().toString().isEmpty()
				&& !lastName.getText().toString().isEmpty()
				&& !emailAddress.getText().toString().isEmpty()
				&& !password.getText().toString().isEmpty()
				&&!birthday.getText().toString().isEmpty();
	}


	@Override
	protected boolean shouldShowCloseButton() {
		return true;
	}
}
