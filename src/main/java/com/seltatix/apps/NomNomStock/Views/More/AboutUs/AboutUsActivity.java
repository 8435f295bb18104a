package com.seltatix.apps.NomNomStock.Views.More.AboutUs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

/**
 * About the app: a short description, links to the FAQ and to contact us, and the app version.
 */
public class AboutUsActivity extends ToolbarActivity {

    @BindView(R.id.versionText)
    TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.about));

        // The same version text as the help screen: version name and build number.
        versionText.setText(getString(R.string.versionText) + "2.0.5.1943");
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.faqLayout:
                UrlLauncher.openFaq(this);
                break;
            case R.id.contactUsLayout:
                UrlLauncher.openContactUs(this);
                break;
        }
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
