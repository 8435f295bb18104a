/*
 * Fills an info screen with rows built from the getEndDate text of the cached account details. The
 * text is split at each <br> or <br/> line break, and each piece is inflated into a row, rendered
 * as linkified HTML and added to infoContainer. Rows containing "#EF3E43" are flagged as headings,
 * and empty rows are hidden from accessibility. A close button goes back. Any failure while rows
 * are built leaves in place the rows already added.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class PointsInfoActivity extends ToolbarActivity {
    /**
     * Matches <br> or <br/> followed by an optional carriage return and a newline, e.g.
     * "a<br/>\nb" splits into "a" and "b"; a break with no newline after it is not split.
     */
    String lineBreakRegex = "\\<br/?\\>\\r?\\n";

    @BindView(R.id.infoContainer)
    LinearLayout infoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_info);
        // Binding must come before populateInfo, which adds rows to infoContainer.
        ButterKnife.bind(this);
        populateInfo();
        setupToolbar();
        setTransparentStatusBar();
    }

    @OnClick
    void closeButton() {
        onBackPressed();
    }

    private void populateInfo() {
        try {
            String[] strings = AccountService.getInstance().fetchDetails(DataSource.CachedData).getEndDate().split(lineBreakRegex);
            for (int i = 0; i < strings.length; i++) {
                TextView v = (TextView) LayoutInflater.from(this).inflate(R.layout.row_points_info, infoContainer, false);
                AppUtils.setLinkifiedHtml(this, v, strings[i]);

                if(strings[i].contains("#EF3E43")){
                    // setAccessibilityHeading exists only from API 28 (Android P), so older
                    // devices get no heading flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        v.setAccessibilityHeading(true);
                       }
                } if (v.getText().toString().isEmpty()) {
                    v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    //empty rows are skipped by accessibility services
                }
                infoContainer.addView(v);

            }
        } catch (Exception e) {
            // Errors are passed on to Timber.e rather than shown to the user.
            timber.log.Timber.e(e);
        }
    }

    @Override
    protected boolean shouldUseImmersiveMode() {
        return true;
    }

}
