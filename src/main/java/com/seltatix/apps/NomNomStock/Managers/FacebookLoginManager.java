/*
 * Signs a user in to the session through Facebook. login either reuses the current Facebook access
 * token or starts the Facebook login flow, whose result comes back through handleActivityResult
 * and onSuccess. Either way, the token and the Firebase instance token go to SessionManager in a
 * TaskRunner task, and navigateAfterLogin then picks the next screen from the user's profile. The
 * activity passed to login is kept in a field and reused by every callback, so a later login call
 * replaces it.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.SignUp.CompleteRegistrationActivity;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.Arrays;

public class FacebookLoginManager implements com.facebook.FacebookCallback<LoginResult> {

    /**
     * Set only on the path that starts the Facebook login UI, so handleActivityResult needs login
     * to have taken that path first.
     */
    com.facebook.CallbackManager callbackManager;
    Activity activity;

    public void login(Activity activity) {
        if (activity == null || activity.isFinishing()) return;

        com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();

        this.activity = activity;

        // A missing token, or an empty token string, counts as not logged in. Only then is a new
        // callback manager created, this object registered on it, and read permissions requested
        // using the profile and email strings from resources.
        if (accessToken == null || accessToken.getToken() == null || accessToken.getToken().isEmpty()) {
            callbackManager = com.facebook.CallbackManager.Factory.create();

            LoginManager.getInstance().registerCallback(callbackManager, this);
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(activity.getString(R.string.facebookProfile), activity.getString(R.string.facebookEmail)));
        } else {
            loginWithToken(accessToken.getToken());
        }
    }

    // this needs to be called in activity's onActivityResult
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback manager turns the result into a call to onSuccess, onCancel or onError on
        // this object.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        loginWithToken(loginResult.getAccessToken().getToken());
    }

    /**
     * Shows a loading dialog, logs in with the Facebook token and the current Firebase token, logs
     * an "FB" login event if a user is now loaded, and navigates as a new registration. The result
     * callback always dismisses the loading dialog before it looks at the error.
     */
    private void loginWithToken(final String token) {
        LoadingDialog.showLoading(activity, activity.getApplicationContext().getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                String fcmToken = FirebaseInstanceId.getInstance().getToken();
                SessionManager.getInstance().loginWithFacebook(token, fcmToken);

                User user = SessionManager.getInstance().getUser();
                if (user != null) {
                    AnalyticsTracker.getInstance().logLogin(user.getEmailAddress(), "FB");
                }
                FacebookLoginManager.navigateAfterLogin(activity, true, false);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null)
                {
                    // handle error and attempt to retry or log out and go to login
                    // 422: validation error
                    if (error instanceof PunchhException && ((PunchhException)error).errorCode == 422) {
                        PunchhException e = ((PunchhException)error);
                        // A detailCode of 1 shows the device-limit message and then also reaches
                        // showError below, since only the other branch returns.
                        if (e.detailCode == 1) {
                            AppUtils.showErrorMessage(activity, activity.getString(R.string.signUpDeviceLimit));
                        } else {
                            // Any other validation failure logs out of Facebook, when the SDK is
                            // initialised, and restarts login; with the token cleared, login takes
                            // the interactive flow. The return skips the generic error display.
                            if (com.facebook.FacebookSdk.isInitialized()) {
                                LoginManager.getInstance().logOut();
                            }
                            login(activity);
                            return;
                        }
                    }
                    AppUtils.showError(activity, error);
                }
            }
        });
    }

    /**
     * A new registration broadcasts "BRSessionCreated" first. With both a caller and a user, a
     * complete profile opens home, passing loginByEmail on. An incomplete profile goes to
     * CompleteRegistrationActivity for new registrations or non-Facebook users; otherwise the
     * session is reset and the welcome screen opens. A non-null caller is finished in every case,
     * even when no user is loaded.
     */
    public static void navigateAfterLogin(Activity callerActivity, boolean isNewRegistration, boolean loginByEmail) {
        if (isNewRegistration) {
            BroadcastHelper.sendAction(NomNomApplication.getInstance(), "BRSessionCreated");
        }

        User user = SessionManager.getInstance().getUser();
        if (callerActivity != null && user != null)
        {
            boolean isProfileComplete = isProfileComplete(user);

            if (isProfileComplete) {
                // go to dashboard
                AppUtils.openHome(callerActivity, loginByEmail, false);
            } else {
                if (isNewRegistration || !user.isFacebookUser() || isProfileComplete) {
                    ActivityLauncher.launch(callerActivity, CompleteRegistrationActivity.class);
                } else {
                    SessionManager.getInstance().resetSession();
                    ActivityLauncher.launch(callerActivity, WelcomeActivity.class);
                }
            }
        }

        if (callerActivity != null) {
            callerActivity.finish();
        }
    }

    /**
     * Complete means a non-empty contact number and, when the user needs a secondary email, a
     * non-empty secondary address. For example, a number present with needsSecondaryEmail true and
     * an empty secondary email gives false.
     */
    private static boolean isProfileComplete(User user) {
        boolean result = true;
        if (user.getContactNumber() == null || user.getContactNumber().isEmpty()) {
            result = false;
        } else {
            if (user.needsSecondaryEmail() && (user.getSecondaryEmailAddress() == null || user.getSecondaryEmailAddress().isEmpty())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * No loading dialog needs dismissing here, since it is shown only after a token is obtained.
     */
    @Override
    public void onCancel() {
        // don't handle
    }

    /**
     * Logging out of Facebook after the alert means the next login starts with no token and takes
     * the interactive flow.
     */
    @Override
    public void onError(FacebookException error) {
        timber.log.Timber.e(error);
        AlertUtils.showAlert(activity, error.getLocalizedMessage());
        LoginManager.getInstance().logOut();
    }
}
