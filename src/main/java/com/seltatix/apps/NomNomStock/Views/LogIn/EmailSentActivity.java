/*
 * Confirmation screen that ForgotPasswordActivity opens after a reset email is sent. It has an
 * empty toolbar title and one ButterKnife-bound click that returns to the forgot-password form.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class EmailSentActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sent);
        setToolbarTitle("");
        ButterKnife.bind(this);
    }

    @OnClick
    public void onClick() {
        // Finishing right after the launch removes this screen from the back stack, so going back
        // from the new form skips it.
        ActivityLauncher.start(this, ForgotPasswordActivity.class);
        finish();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
