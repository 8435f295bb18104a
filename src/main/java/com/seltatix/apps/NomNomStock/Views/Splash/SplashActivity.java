/*
 * Chooses the first screen at launch. onCreate checks the app version, then tries two early exits.
 * A push-notification intent with a signed-in user goes straight to the dashboard with rewards
 * open. A launcher intent on a non-root activity skips session loading and fetching settings.
 * Otherwise the activity binds its views, reloads the stored user, fetches settings and navigates.
 * Signed-in users leave at once; others see a two-second splash and then onboarding or the welcome
 * screen, depending on the shownOnBoarding preference.
 */
package com.seltatix.apps.NomNomStock.Views.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Onboarding.OnBoardingActivity;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

public class SplashActivity extends ToolbarActivity {

    @BindView(R.id.progressSpinner)
    ProgressBar progressSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        DataRefresher.checkAppVersion();
        if (handlePushNotificationIntent())
            return;

        if (handleLauncherIntent()) {
            return;
        }

        // Binding comes after the early returns, so progressSpinner stays unset when either early
        // path is taken.
        ButterKnife.bind(this);
        loadSession();
        DataRefresher.fetchSettings();
        navigateNext();
    }

    /**
     * @return Return true if opened from push notification while signed in
     */
    private boolean handlePushNotificationIntent(){
        // Example: with isPushNotification=true and a signed-in user, the dashboard gets a bundle
        // with openRewards=true and the same notificationId. Without a session the method returns
        // false and normal startup continues.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isPushNotification = intent.getBooleanExtra("isPushNotification", false);
            String notificationId = intent.getStringExtra("notificationId");
            if (isPushNotification && SessionManager.getInstance().isAuthenticated()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("openRewards", true);
                bundle.putString("notificationId", notificationId);
                ActivityLauncher.launch(SplashActivity.this, DashboardActivity.class, bundle);
                finish();
                return true;
            }

        }
        return false;
    }


    /**
     * All three checks must hold: the activity is not the task root, the intent has the LAUNCHER
     * category, and the action is MAIN. That is, a launcher intent started this activity on top of
     * an existing task.
     */
    private boolean handleLauncherIntent() {
        // Not the top level activity, so don't check
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            // On this path loadSession is not called, so navigation uses whatever session
            // SessionManager already holds.
            navigateNext();
            return true;
        }
        return false;
    }

    /**
     * A failed reload is logged and the session reset. Startup then goes on to navigateNext
     * instead of the exception escaping onCreate.
     */
    private void loadSession() {
        try {
            SessionManager.getInstance().reloadCurrentUser();
        } catch (Exception ex) {
            Logger.logError(ex);
            if (SessionManager.getInstance() != null)
                SessionManager.getInstance().resetSession();
        }
    }

    private void navigateNext() {
        // The overridePendingTransition(0,0) calls after each launch remove the switch animation.
        if (SessionManager.getInstance().isAuthenticated()) {
            FacebookLoginManager.navigateAfterLogin(this, false, false);
            this.overridePendingTransition(0,0);
            finish();
        } else {
            // The 2000 ms delay runs on the main looper and keeps the splash visible. The runnable
            // finishes this activity in both branches, so back never returns to the splash.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // shownOnBoarding defaults to false, so a device without that preference
                    // stored sees OnBoardingActivity.
                    if(!PreferencesHelper.getBoolean("shownOnBoarding", false)){
                        ActivityLauncher.launch(SplashActivity.this, OnBoardingActivity.class);
                    }else{
                        ActivityLauncher.launch(SplashActivity.this, WelcomeActivity.class);
                    }
                    SplashActivity.this.overridePendingTransition(0,0);
                    SplashActivity.this.finish();
                }
            }, 2000);
        }
    }


    /**
     * Returning true opts the splash screen into the toolbar base class's immersive mode.
     */
    @Override
    protected boolean shouldUseImmersiveMode() {
        return true;
    }
}
