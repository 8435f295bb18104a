/*
 * Points page shown to a user who is not signed in. It hides the QR code, points and deals
 * sections and instead prompts for sign-up, with a disclaimer taken from RemoteConfigManager.
 * ButterKnife.bind creates GuestPointsFragment_ViewBinding, which wires the four click handlers.
 * Two handlers swap a child fragment into pointsContainer and add it to the back stack; the other
 * two open login/sign-up or the points-info activity.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.RewardCatalogFragment;

public class GuestPointsFragment extends DashboardPageFragment {
    @BindView(R.id.guestLayout)
    View guestLayout;

    @BindView(R.id.pointsUntilNext)
    TextView pointsUntilNext;
    @BindView(R.id.qrContainer)
    View qrContainer;
    @BindView(R.id.signUpLogInButton)
    Button signUpLogInButton;
    @BindView(R.id.pointsDisclaimer)
    TextView pointsDisclaimer;
    @BindView(R.id.guestDisclaimer)
    TextView guestDisclaimer;
    @BindView(R.id.signUpEarnPtsText)
    TextView signUpEarnPtsText;
    @BindView(R.id.dealsAndPointsLayout)
    View dealsAndPointsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across onCreateView calls, so binding and showGuestLayout run only on
        // first inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_points, container, false);
            ButterKnife.bind(this, view);
            setHasOptionsMenu(true);
            showGuestLayout();
        }
        return view;
    }

    private void showGuestLayout() {
        qrContainer.setVisibility(View.GONE);
        guestLayout.setVisibility(View.VISIBLE);
        // The points line is reused as a sign-up prompt because a guest has no balance to show.
        pointsUntilNext.setText(R.string.signUpToStartEarning);
        signUpEarnPtsText.setVisibility(View.VISIBLE);
        dealsAndPointsLayout.setVisibility(View.GONE);
        pointsDisclaimer.setVisibility(View.GONE);
        // The disclaimer text is whatever remote config returns at the moment the layout is first
        // shown.
        String rewardsAvailableDisclaimer = RemoteConfigManager.getInstance().getRewardsAvailableDisclaimer();
        guestDisclaimer.setText(rewardsAvailableDisclaimer);
    }

    /**
     * Fired by the rewardCatalog view, as wired in GuestPointsFragment_ViewBinding.
     */
    @OnClick
    public void openRewardCatalog() {
        RewardCatalogFragment rewardCatalogFragment = new RewardCatalogFragment();
        // Uses the child fragment manager, so the catalog replaces content inside this fragment's
        // pointsContainer. The back-stack entry lets Back return to the guest layout.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pointsContainer, rewardCatalogFragment);
        fragmentTransaction.addToBackStack("RewardsCatalogFragment");
        fragmentTransaction.commit();
    }

    /**
     * Fired by the userDeals view. It follows the same pattern as openRewardCatalog, but with a
     * GuestsDealsFragment.
     */
    @OnClick
    public void openUserDeals() {
        GuestsDealsFragment guestsDealsFragment = new GuestsDealsFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pointsContainer, guestsDealsFragment);
        fragmentTransaction.addToBackStack("GuestsDealsFragment");
        fragmentTransaction.commit();
    }


    /**
     * This page supplies no separate content view and, below, no title.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getToolbarVisibility() {
        return 8;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.statusBarTransparency;
    }
    /**
     * getActivity is null while the fragment is detached, in which case a late click does nothing.
     */
    @OnClick
    void signUpLogInButton() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppUtils.openLoginSignUp(activity);
        }
    }

    /**
     * Fired by the pointsInfoIcon view; launches the points-info screen from the hosting activity.
     */
    @OnClick
    void pointsInfoIcon() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityLauncher.launch(activity, PointsInfoActivity.class);
        }
    }


}
