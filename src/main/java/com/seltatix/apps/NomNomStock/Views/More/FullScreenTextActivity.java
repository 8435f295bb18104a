/*
 * Shows a block of text full screen, with the toolbar title and the text both read from the launch
 * extras under "title" and "text". The view is bound in onCreate before showText fills it, and
 * with no extras both are left as they were.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class FullScreenTextActivity extends ToolbarActivity {

    /// MARK: Properties

    @BindView(R.id.textView) TextView textView;

    /// MARK: Activity

    @Override
    protected  void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_text_fullscreen);
        ButterKnife.bind(this);
        showText();
    }

    /// MARK: Private
    private void showText() {
        // Bundle.getString returns null for a missing key, and that null goes on unchanged to
        // setToolbarTitle or ViewStyler.applyText.
        Bundle bundle = ActivityLauncher.getExtras(this);
        if (bundle != null) {
            String title = bundle.getString("title");
            String text = bundle.getString("text");
            setToolbarTitle(title);
            ViewStyler.applyText(textView, text);
        }
    }
}
