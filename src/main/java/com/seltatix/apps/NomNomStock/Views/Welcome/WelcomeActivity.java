/*
 * Entry screen for users without a session, offering sign-up, log-in, guest access and Facebook
 * login. onCreate binds views, may play a slide-in transition, and registers for a session-created
 * broadcast that closes the screen. It also makes the disclaimer's two links clickable and raises
 * alerts for a forced logout or an error, based on intent extras. The generated binding routes
 * button taps to the handler methods. The Facebook manager created on a tap is kept in a field so
 * onActivityResult can pass it the login result.
 */
package com.seltatix.apps.NomNomStock.Views.Welcome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.LogInActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpFirstActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends ToolbarActivity {
    @BindView(R.id.termsAndConditions)
    TextView termsAndConditions;

    private FacebookLoginManager facebookManager;

    /**
     * Nothing launches for a null or finishing activity. The flag travels as the "showError" extra
     * that showErrorIfNeeded reads.
     */
    public static void startWelcome(Activity activity, boolean isShowingError) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showError", isShowingError);
            ActivityLauncher.launch(activity, WelcomeActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must come before setupTermsAndConditions, which writes into the bound text view.
        ButterKnife.bind(this);

        applyEnterTransition();
        registerSessionReceiver();
        setupTermsAndConditions();
        // If both flags are set, both alerts are requested, the forced-logout one first.
        showForceLogoutIfNeeded();
        showErrorIfNeeded();
    }

    @Override
    protected boolean shouldUseImmersiveMode() {
        return true;
    }


    private boolean shouldShowAnimation() {
        // An absent key reads as false, so no custom transition is applied.
        return ActivityLauncher.getExtras(this).getBoolean("shouldShowAnimation");
    }

    private void applyEnterTransition() {
        if (shouldShowAnimation()) {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    private void showErrorIfNeeded() {
        boolean isForced = getIntent().getBooleanExtra("showError", false);
        if (isForced) {
            AlertUtils.showAlert(this, getString(R.string.errorMetaAlert));
        }
    }

    private void showForceLogoutIfNeeded() {
        boolean isForced = getIntent().getBooleanExtra("isForceLogout", false);
        if (isForced) {
            AlertUtils.showAlert(this, getString(R.string.errorLoggingAlert));
        }
    }

    @OnClick(R.id.signUp)
    public void signUp() {
        ActivityLauncher.launch(this, SignUpFirstActivity.class);
    }

    @OnClick(R.id.logIn)
    public void loginPressed() {
        ActivityLauncher.launch(this, LogInActivity.class);
    }

    @OnClick(R.id.continueAsGuest)
    public void continueAsGuest() {
        // Home is opened before finish closes this screen.
        AppUtils.openHome(this,false,true);
        // The preference defaults to true, so the first guest entry logs 3 and flips the flag;
        // every later entry logs 0.
        if (PreferencesHelper.getBoolean("isShowingWelcomeFirstTime", true) == true) {
            AnalyticsTracker.getInstance().logContinueAsGuest(3);
            PreferencesHelper.putBoolean("isShowingWelcomeFirstTime", false);
        }else{
            AnalyticsTracker.getInstance().logContinueAsGuest(0);
        }
        finish();
    }

    @OnClick(R.id.loginWithFb)
    public void connectWithFb() {
        // Each tap creates a fresh manager that replaces any earlier one; this field is what
        // onActivityResult later forwards results to.
        facebookManager = new FacebookLoginManager();
        facebookManager.login(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 8100 with RESULT_OK restarts Facebook login when the returned intent sets
        // isFacebook. Every other result, including a cancelled 8100, calls
        // AppUtils.setAdjustResize and is passed to the Facebook manager if one exists.
        if (requestCode == 8100 && resultCode == Activity.RESULT_OK) {
            boolean isFacebook = data.getBooleanExtra("isFacebook", false);
            if (isFacebook) {
                facebookManager = new FacebookLoginManager();
                facebookManager.login(this);
            }
        } else {
            AppUtils.setAdjustResize(this);
            if (facebookManager != null) {
                facebookManager.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Any "BRSessionCreated" broadcast finishes this screen. It is registered in onCreate and
     * unregistered in onDestroy, so it lives exactly as long as the activity.
     */
    BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void registerSessionReceiver() {
        BroadcastHelper.registerReceiver(this, sessionReceiver, "BRSessionCreated");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(this, sessionReceiver);
    }


    private void setupTermsAndConditions() {
        String fullTermAndCondition = getString(R.string.disclaimer_welcome);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlLauncher.openPrivacyPolicy(WelcomeActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The default span styling sets the link colour and an underline; only the
                // underline is switched off here.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan termsAndConditionsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlLauncher.openTermsAndConditions(WelcomeActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // The spans are handed to ViewStyler in this order, privacy policy then terms, together
        // with the disclaimer text.
        List<ClickableSpan> spans = new ArrayList<>();
        spans.add(privacyPolicySpan);
        spans.add(termsAndConditionsSpan);

        ViewStyler.setClickableSpans(termsAndConditions, fullTermAndCondition, spans);

    }
}
