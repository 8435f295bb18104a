/*
 * Gives each sign-up screen a shared collapsing toolbar. Because setContentView is overridden, the
 * toolbar is set up right after the layout is inflated. Subclasses only supply the title, the step
 * text and the step description through the three abstract getters.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.TextView;

import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public abstract class BaseSignUpActivity extends ToolbarActivity {


    /**
     * Toolbar setup has to follow super.setContentView, because findViewById finds views only once
     * the layout is inflated. Every layout passed here therefore needs the CollapsingToolbarLayout
     * and step views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    protected abstract String getToolbarTitle();
    protected abstract String getStepText();
    protected abstract String getStepDescription();
    protected void initToolbar() {
        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout)findViewById(R.id.CollapsingToolbarLayout);

        // This installs the support action bar that the getSupportActionBar calls below read to
        // turn on the home and up buttons.
        setSupportActionBar(toolbar);
        ctl.setTitle(getToolbarTitle());
        ctl.setContentDescription(getToolbarTitle());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ctl.setExpandedTitleTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));
        ctl.setCollapsedTitleTypeface(FontUtils.getInstance().getTypeface(this, getString(R.string.fontAppBold)));

        setNavigationIcon(R.drawable.back_btn, getString(R.string.adaBackBtn));

        // The step view displays getStepText, but screen readers announce getStepDescription
        // instead.
        TextView titleTxt = (TextView) findViewById(R.id.step);
        titleTxt.setText(getStepText());
        titleTxt.setContentDescription(getStepDescription());
    }


}
