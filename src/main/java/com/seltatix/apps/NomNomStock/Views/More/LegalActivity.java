/*
 * Shows the legal screen, where three rows open the terms and conditions, the privacy policy and
 * the accessibility page through UrlLauncher. A single onClick handler serves all three rows and
 * picks the page from the clicked view's id.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class LegalActivity extends ToolbarActivity {

    // MARK: Activity

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_legal);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.legalScreenTitle));
    }

    @OnClick
    public void onClick(View view) {
        // An id that is not listed in the switch falls through and does nothing.
        switch (view.getId()) {
            case R.id.termsLayout:
                UrlLauncher.openTermsAndConditions(this);
                break;
            case R.id.privacyPolicyLayout:
                UrlLauncher.openPrivacyPolicy(this);
                break;
            case R.id.accessibilityLayout:
                UrlLauncher.openAccessibility(this);
                break;
        }
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
