/*
 * Runs the referral-code page that ends either a new sign-up or the completion of an existing
 * registration, chosen by the completeRegistration extra. createAccount fills the User from the
 * launching intent with the code, a push opt-in and any saved favourite store, then hands syncUser
 * or registerUser to TaskRunner. The result callback counts success as no error plus an
 * authenticated session. On success it logs sign-up analytics by Facebook or email source, then
 * after one second clears the store and moves on. On error it shows an alert and re-enables the
 * button.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.helpers.ErrorUtils;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

public class SignUpThirdActivity extends BaseSignUpActivity {

    @BindView(R.id.referralCodeLabel)
    CustomTextInputLayout referralCodeLabel;
    @BindView(R.id.referralCode)
    MaterialEditText referralCode;
    @BindView(R.id.signUpButton)
    RelativeLayout signUpButton;
    @BindView(R.id.signUpButtonText)
    TextView signUpButtonText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.errorImage)
    ImageView errorImage;
    @BindView(R.id.successImage)
    ImageView successImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    protected void setupViews() {
        setContentView(R.layout.activity_signup_third_screen);
        ButterKnife.bind(this);
        setToolbarTitle("");
        setupLabelTypeface();
    }

    @Override
    protected String getStepText() {
        // The completeRegistration extra sets the count: true gives "2/2", and false or absent
        // gives "3/3", since Bundle.getBoolean defaults to false.
        if (isCompleteRegistration()) {
            return "2/2";
        } else {
            return "3/3";
        }
    }

    @Override
    protected String getStepDescription() {
        if (isCompleteRegistration()) {
            return getString(R.string.page_2_of_2);
        } else {
            return getString(R.string.page_3_of_3);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return "  ";
    }

    protected boolean hasBackButton() {
        return true;
    }

    private void setupLabelTypeface() {
        referralCodeLabel.setCollapsedTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
    }


    @OnClick(R.id.signUpButton)
    public void createAccount() {
        // Before the task starts, the label is emptied, the spinner is shown and clicks are
        // disabled; only the error path makes the button clickable again.
        setButtonText("");
        DisplayUtils.hideKeyboard(this);
        hideView(errorImage);
        showView(progressBar);
        setButtonClickable(false);
        final User user = getSignUpUser();
        user.setInviteCode(getReferralCode());
        // This page always opts the user into push notifications and offers no checkbox for it.
        user.setPushNotificationSubscription(true);
        String favStore = PreferencesHelper.getString(CompleteRegistrationActivity.PREF_FAV_STORE, "");
        // A missing store does not stop the request; the user is simply sent without a favourite
        // location.
        if (!favStore.isEmpty()) {
            user.setFavouriteLocations(favStore);
        }
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Finishing an existing registration syncs the user, while a new account goes
                // through registerUser.
                if (isCompleteRegistration()) {
                    SessionManager.getInstance().syncUser(user);
                } else {
                    SessionManager.getInstance().registerUser(user);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                hideView(progressBar);
                // Success needs no error and an authenticated session. When there is neither an
                // error nor a session, only the spinner is hidden.
                if (error == null && SessionManager.getInstance().isAuthenticated()) {
                    showView(successImage);
                    // Analytics are logged only after success and tagged "FB" or "Email/Pass" by
                    // user type. They include the referral flag and, when a code was typed, a
                    // second referral event.
                    if (user.isFacebookUser()) {
                        AnalyticsTracker.getInstance()
                                .logSignUp(user.getEmailAddress(), "FB",
                                        hasReferralCode());
                        if (hasReferralCode()) {
                            AnalyticsTracker.getInstance()
                                    .logSignUpWithReferral(user.getEmailAddress(), "FB", getReferralCode());
                        }
                    } else {
                        AnalyticsTracker.getInstance()
                                .logSignUp(user.getEmailAddress(), "Email/Pass",
                                        hasReferralCode());
                        if (hasReferralCode()) {
                            AnalyticsTracker.getInstance()
                                    .logSignUpWithReferral(user.getEmailAddress(), "Email/Pass", getReferralCode());
                        }
                    }
                    // The one-second delay keeps the success icon on screen before the store is
                    // cleared and navigation happens.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.clearFavoriteStore();
                            FacebookLoginManager.navigateAfterLogin(SignUpThirdActivity.this, true, true);
                            finish();
                        }
                    }, 1000);
                } else if (error != null) {
                    showView(errorImage);
                    showErrorAlert(ErrorUtils.getErrorMessage(error));
                    // Re-enables the button so the user can retry; the label returns when the
                    // alert is dismissed.
                    setButtonClickable(true);
                }
            }
        });
    }

    /**
     * True only for a non-empty code. The text is not trimmed, so whitespace counts as a code.
     */
    private Boolean hasReferralCode() {
        return getReferralCode() != null && !getReferralCode().isEmpty();
    }

    private void showErrorAlert(String msg) {
        AlertUtils.showAlert(this, msg, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideView(errorImage);
                setButtonText(getString(R.string.signUpCreateAccount));

            }
        }, true);
    }

    private User getSignUpUser() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        return Parcels.unwrap(bundle.getParcelable("user"));
    }

    /**
     * Read from the launching extras on each call; an absent key means a new sign-up.
     */
    private boolean isCompleteRegistration() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        return bundle.getBoolean("completeRegistration");
    }

    private String getReferralCode() {
        return referralCode.getText().toString();
    }

    private void setButtonText(String text) {
        signUpButtonText.setText(text);
    }

    private void showView(View icon) {
        // Besides making the view visible, announces the loading string through an accessibility
        // toast.
        icon.setVisibility(View.VISIBLE);
        AppUtils.showAccessibilityToast(this, getString(R.string.loading));
    }

    private void hideView(View icon) {
        // INVISIBLE keeps the view's space, so the button does not resize.
        icon.setVisibility(View.INVISIBLE);
    }


    private void setButtonClickable(Boolean value) {
        signUpButton.setClickable(value);
    }
}
