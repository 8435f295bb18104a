/*
 * ButterKnife binding for LogInActivity. The constructor looks up ten views in the given layout,
 * assigns them to the activity's fields, and attaches debounced click listeners that call
 * showPassword, onClick and forgotPassword. unbind reverses all of this by nulling the activity
 * fields and removing the three listeners, and it may be called only once.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class LogInActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the check in unbind uses this to reject a second call.
     */
    private LogInActivity target;

    /**
     * forgotPasswordView has no matching activity field, so this reference is the only way unbind
     * can remove its listener.
     */
    private View forgotPasswordView;

    private View logInButtonView;

    private View showView;

    public LogInActivity_ViewBinding(final LogInActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up at bind time rather than later as a null field.
        target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", MaterialEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", MaterialEditText.class);
        target.emailLabel = Utils.findRequiredViewAsType(source, R.id.emailLabel, "field 'emailLabel'", CustomTextInputLayout.class);
        target.passwordLabel = Utils.findRequiredViewAsType(source, R.id.passwordLabel, "field 'passwordLabel'", CustomTextInputLayout.class);
        View view = Utils.findRequiredView(source, R.id.show, "field 'show' and method 'showPassword'");
        target.show = Utils.castView(view, R.id.show, "field 'show'", TextView.class);
        this.showView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap triggers the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPassword();
            }
        });
        // The same local is reused for each click-bound view, and its value is copied into a field
        // before it is reassigned.
        view = Utils.findRequiredView(source, R.id.logInButton, "field 'logInButton' and method 'onClick'");
        target.logInButton = Utils.castView(view, R.id.logInButton, "field 'logInButton'", RelativeLayout.class);
        this.logInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.successImage = Utils.findRequiredViewAsType(source, R.id.successImage, "field 'successImage'", ImageView.class);
        target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
        target.logInButtonText = Utils.findRequiredViewAsType(source, R.id.logInButtonText, "field 'logInButtonText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'forgotPassword'");
        this.forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgotPassword();
            }
        });
    }

    @Override
    public void unbind() {
        LogInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailAddress = null;
        target.password = null;
        target.emailLabel = null;
        target.passwordLabel = null;
        target.show = null;
        target.logInButton = null;
        target.progressBar = null;
        target.successImage = null;
        target.errorImage = null;
        target.logInButtonText = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        logInButtonView.setOnClickListener(null);
        logInButtonView = null;
        showView.setOnClickListener(null);
        showView = null;
    }
}
