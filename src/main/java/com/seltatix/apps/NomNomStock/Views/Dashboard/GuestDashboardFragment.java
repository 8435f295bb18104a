/*
 * Base page for dashboard tabs shown to guests. Subclasses supply the description text and decide
 * whether the learn-more button appears; the page's buttons start SignUpFirstActivity or
 * RewardsProgDescriptionActivity. The view is inflated and filled once and kept in the view field
 * from DashboardPageFragment, so later onCreateView calls reuse it and only bind again. A tap on
 * the app bar toggles the host DashboardActivity's drawer.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardsProgDescriptionActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpFirstActivity;

public abstract class GuestDashboardFragment extends DashboardPageFragment {
  @BindView(R.id.descriptionText)
  TextView descriptionText;
  @BindView(R.id.learnMore)
  Button learnMoreBtn;

  public abstract String getDescription();

  @Override
  public int getToolbarVisibility() {
    return 8;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflation, description binding and icon tinting run only the first time; after that the
    // cached view is returned.
    if (view == null) {
      view = inflater.inflate(R.layout.fragment_guest_dashboard, container, false);
      ButterKnife.bind(this, view);
      bindDescription();
      AppUtils.tintImage((ImageView) view.findViewById(R.id.navDrawerIcon), R.color.white);

    }
    // Binding on every call attaches the fields and click handlers to the cached view again.
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.app_bar_layout)
  public void menuPressed() {
    // The host must be a DashboardActivity for this cast; a null host, when the fragment is
    // detached, skips the toggle.
    DashboardActivity activity = ((DashboardActivity) getActivity());
    if (activity != null) {
      activity.toggleDrawer();
    }
  }

  public abstract boolean showsLearnMore();

  @Override
  protected boolean shouldShowLogo() {
    return false;
  }

  private void bindDescription() {
    descriptionText.setText(getDescription());
    if (!showsLearnMore()) {
      learnMoreBtn.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.createAccount)
  public void signUp() {
    ToolbarActivity activity = (ToolbarActivity) getActivity();
    if (activity != null) {
      ActivityLauncher.launch(activity, SignUpFirstActivity.class);
    }
  }

  @OnClick(R.id.learnMore)
  public void learnMorePressed() {
    ToolbarActivity activity = (ToolbarActivity) getActivity();
    if (activity != null) {
      RewardsProgDescriptionActivity.start(activity);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
