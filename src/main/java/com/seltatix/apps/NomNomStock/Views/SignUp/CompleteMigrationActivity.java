/*
 * Finishes sign-up for a user carried over as a MigrationUser passed in the launch extras under
 * "user", asking only for password, phone and birthday because name and email come from that
 * record. setUpScreen builds the form on the inherited SignUpActivity fields and prefills phone
 * and birthday. createAccount validates, then builds a User from the record, the form and any
 * stored favourite store, and registers it through SessionManager in a TaskRunner task. On success
 * the home screen opens and the activity finishes; on failure the loading dialog closes and the
 * error is shown.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.MigrationUser;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import org.parceler.Parcels;

public class CompleteMigrationActivity extends SignUpActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.createAccount)
    Button createAccount;

    @Override
    protected void setUpScreen() {
        setContentView(R.layout.activity_complete_migration);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.signUpCompleteTitle));
        initBirthdayDate();
        setUpPhoneFormatting();
        // Name and email are hidden because createAccount copies them from the MigrationUser,
        // never from these fields.
        hideNameAndEmailFields();
        createAccount.setText(R.string.signUpCreateAccount);
        // Runs after setUpPhoneFormatting, so any formatting attached there also applies to the
        // prefilled number.
        prefillPhoneAndBirthday();
    }

    private void hideNameAndEmailFields() {
        firstName.setVisibility(View.GONE);
        lastName.setVisibility(View.GONE);
        emailAddress.setVisibility(View.GONE);
    }

    private void prefillPhoneAndBirthday() {
        MigrationUser user = getMigrationUser();
        // Null or blank values leave the field untouched.
        if (user.phone != null && !user.phone.isEmpty()) {
            phoneNumber.setText(user.phone);
        }
        if (user.birthday != null && !user.birthday.isEmpty()) {
            birthday.setText(user.birthday);
        }
    }

    @Override
    @OnClick
    public void createAccount() {
        if (validateForm()) {
            MigrationUser user = getMigrationUser();
            validationAlert.setVisibility(View.GONE);
            final User newUser = new User();
            newUser.setFirstName(user.firstName);
            newUser.setLastName(user.lastName);
            newUser.setEmailAddress(user.email);
            newUser.setEmailSubscription(true);
            newUser.setPushNotificationSubscription(true);
            newUser.setPassword(password.getText().toString());
            // Only digits are kept, so "(555) 123-4567" is sent as "5551234567".
            newUser.setContactNumber(phoneNumber.getText().toString().replaceAll("[^\\d]+", ""));
            newUser.setBirthday(getBirthdayString());
            newUser.setEmailSubscription(true);
            newUser.setPushNotificationSubscription(true);
            // Uses the same preference key as CompleteRegistrationActivity; the empty default
            // means no store was picked, and then no favourite is set.
            String favStore = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
            if (!(favStore.isEmpty())) {
                newUser.setFavouriteLocations(favStore);
            }
            // The dialog stays up until the outer result callback dismisses it, whether
            // registration succeeds or fails.
            LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // The home screen is only opened after registerUser returns without throwing; a
                    // failure skips it and reaches the error callback below.
                    SessionManager.getInstance().registerUser(newUser);
                    TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                        @Override
                        public void onResult(Exception ex) {
                            // This callback is only posted after registration succeeded, so its
                            // exception argument is not checked; home opens before the stored
                            // favourite is cleared and the activity finishes.
                            AppUtils.openHome(CompleteMigrationActivity.this, true, false);
                            AppUtils.clearFavoriteStore();
                            finish();
                        }
                    });
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception ex) {
                    // Runs for both outcomes, so the loading dialog never outlives the request.
                    LoadingDialog.dismissLoading();
                    if (ex != null) {
                        AppUtils.showError(CompleteMigrationActivity.this, ex);
                    }
                }
            });
        } else {
            // An invalid form only shows the alert; nothing is sent.
            validationAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean validateForm() {
        // All checks run so that each field shows its own error
        boolean passwordValid = isPasswordValid();
        boolean birthdayValid = isBirthdayValid();
        boolean phoneValid = isPhoneValid();
        return passwordValid && phoneValid && birthdayValid;
    }

    /**
     * Unwraps the Parceler-wrapped record again on every call, so both prefill and createAccount
     * need the activity to have been launched with a "user" extra.
     */
    private MigrationUser getMigrationUser() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("user"));
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
