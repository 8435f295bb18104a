/*
 * Help screen that shows a version label and three tappable entries. onCreate binds views, writes
 * the version text and sets the toolbar title, and onClick sends each entry to onboarding, the
 * contact-us page or the FAQ.
 */
package com.seltatix.apps.NomNomStock.Views.Feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Onboarding.OnBoardingActivity;

public class HelpAndFeedbackActivity extends ToolbarActivity {

    //region controls

    @BindView(R.id.buildNumber)
    TextView buildNumber;

    //endregion

    //region super

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);

        // Must run before showVersion, which writes to the bound buildNumber field.
        ButterKnife.bind(this);
        showVersion();
        setToolbarTitle(getString(R.string.helpScreenTitle));


    }

    //endregion

    //region methods

    private void showVersion() {
        // The version is a fixed literal appended to the localized label, not read from the build.
        String versionText = getString(R.string.versionText) + "2.0.5.1943";
        buildNumber.setText(versionText);
    }

    @OnClick({R.id.tourApp, R.id.contactUs, R.id.faqs})
    public void onClick(View view) {
        // Only the three ids in the annotation reach here, and any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.tourApp:
                OnBoardingActivity.start(this, true);
                break;
            case R.id.contactUs:
                UrlLauncher.openContactUs(this);
                break;
            case R.id.faqs:
                UrlLauncher.openFaq(this);
                break;
        }
    }
    //endregion
}
