/*
 * Displays a title in the toolbar and a body text below it, both passed in as launch extras. open
 * is the entry point: it packs title, body and an isUrl flag into a Bundle under the keys below
 * and starts the activity through ActivityLauncher. onCreate sets the layout and then reads the
 * extras back through ActivityLauncher.getExtras.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class TermsAndConditionsActivity extends ToolbarActivity {

    public static void open(Activity activity, String title, String body,
                            boolean isUrl) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TITLE, title);
        extras.putString(EXTRA_BODY, body);
        extras.putBoolean(EXTRA_IS_URL, isUrl);

        ActivityLauncher.launch(activity, TermsAndConditionsActivity.class, extras);
    }

    /**
     * Keys shared by open and the getters; changing one side alone makes the getters return null.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_BODY = "body";
    private static final String EXTRA_IS_URL  = "isUrl";

    private String getTitleText() {
        return getExtras().getString(EXTRA_TITLE);
    }

    private String getBodyText() {
        return getExtras().getString(EXTRA_BODY);
    }

    /**
     * Both getters read from this bundle, so they depend on the activity having been started
     * through open or with the same keys.
     */
    private Bundle getExtras() {
        return ActivityLauncher.getExtras(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before showContent looks up R.id.text.
        setContentView(R.layout.activity_terms_and_conditions);
        showContent();
    }

    private void showContent() {
        setToolbarTitle(getTitleText());
        TextView textView = (TextView) findViewById(R.id.text);
        // A null or missing body is passed straight to ViewStyler.applyText.
        ViewStyler.applyText(textView, getBodyText());
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
