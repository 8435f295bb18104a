/*
 * Help screen for paying and earning, shown under the check-in title with a close button. start
 * launches it through ActivityLauncher only when the caller is non-null and not finishing, so
 * launches from a closing screen are dropped.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.app.Activity;
import android.os.Bundle;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class PayAndEarnHelpActivity extends ToolbarActivity {
    public static void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ActivityLauncher.launch(activity, PayAndEarnHelpActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_and_earn_help);
        setToolbarTitle(getString(R.string.checkInTitle));
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
