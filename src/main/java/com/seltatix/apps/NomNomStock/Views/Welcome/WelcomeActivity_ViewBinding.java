/*
 * Generated binding for WelcomeActivity. The constructor assigns the disclaimer text view and
 * attaches debounced click listeners to the sign-up, log-in, guest and Facebook buttons, each
 * forwarding to the matching activity method. The button views are kept in fields so unbind can
 * detach their listeners and drop every reference. unbind works once; a second call throws.
 */
package com.seltatix.apps.NomNomStock.Views.Welcome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;
    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View signUpView;
    private View logInView;
    private View continueAsGuestView;
    private View loginWithFbView;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsAndConditions'", TextView.class);
        // findRequiredView throws if the layout lacks the id; the description string names the
        // method in that error.
        signUpView = Utils.findRequiredView(source, R.id.signUp, "method 'signUp'");
        // The debouncing listener ignores clicks that arrive before the first one has been
        // handled, so a quick double tap opens one screen.
        signUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.signUp();
            }
        });
        logInView = Utils.findRequiredView(source, R.id.logIn, "method 'loginPressed'");
        logInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.loginPressed();
            }
        });
        continueAsGuestView = Utils.findRequiredView(source, R.id.continueAsGuest, "method 'continueAsGuest'");
        continueAsGuestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.continueAsGuest();
            }
        });
        loginWithFbView = Utils.findRequiredView(source, R.id.loginWithFb, "method 'connectWithFb'");
        loginWithFbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.connectWithFb();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.termsAndConditions = null;

        // Listeners are removed before the fields are nulled, so the views can no longer call into
        // the released activity.
        signUpView.setOnClickListener(null);
        signUpView = null;
        logInView.setOnClickListener(null);
        logInView = null;
        continueAsGuestView.setOnClickListener(null);
        continueAsGuestView = null;
        loginWithFbView.setOnClickListener(null);
        loginWithFbView = null;
    }
}
