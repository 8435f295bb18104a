/*
 * Deals page for a user who is not signed in, opened by GuestPointsFragment.openUserDeals. Its one
 * action is a sign-up/login button wired by GuestsDealsFragment_ViewBinding. As in
 * GuestPointsFragment, the view is inflated and bound only while the inherited view field is null,
 * and is reused afterwards.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

public class GuestsDealsFragment extends DashboardPageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.deals_fragment, container, false);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public String getTitle() {
      return  getString(R.string.DealsFragmentTitle);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getToolbarVisibility() {
        return 0;
    }

    /**
     * Opens the welcome screen and finishes the current activity, so Back does not return to it.
     * Nothing happens if the fragment is detached.
     */
    @OnClick
    void signUpLogInButton() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityLauncher.launch(activity, WelcomeActivity.class);
            activity.finish();
        }
    }

    /**
     * This page enables back navigation and turns the logo off.
     */
    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }
}
