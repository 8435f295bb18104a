/*
 * Shows the signed-in user's loyalty points on a dashboard page: an arc gauge filled against a
 * 500-point scale, an animated total, the points left until the next 250-point step, and a PDF417
 * barcode of the user's QR code value. loadPoints fetches a LoyaltyStatus through TaskRunner and
 * passes its cash balance, cast to int, to updatePointsView and updatePointsUntilNext. Cached data
 * is used on creation and on each AccountStatusUpdated broadcast, and fresh data on
 * pull-to-refresh. currentPoints is the state kept between loads, so the total animates from the
 * value last shown. Buttons swap child fragments into pointsContainer or open PointsInfoActivity.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ArcProgressBar;
import com.seltatix.apps.NomNomStock.Utils.BarcodeUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.RewardCatalogFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.UserDealsFragment;

public class PointsFragment extends DashboardPageFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.arcProgressView)
    ArcProgressBar arcProgressView;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.totalPoints)
    TextView totalPoints;
    @BindView(R.id.pointsUntilNext)
    TextView pointsUntilNext;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pointsDisclaimer)
    TextView pointsDisclaimer;
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * Last total shown, kept so animateTotalPoints can count up or down from it; it is 0 before
     * any load.
     */
    private int currentPoints = 0;
    /**
     * Re-reads the cached summary whenever an AccountStatusUpdated broadcast arrives; it is
     * registered in onCreateView and unregistered in onDestroy, so it lives as long as the
     * fragment rather than its view.
     */
    BroadcastReceiver accountStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPoints(DataSource.CachedData);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // An already built inherited view is returned as is, so binding, receiver registration and
        // the first load happen once; without this guard registerAccountReceiver would run again
        // on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_points, container, false);
            // Binding must come before setupViews and loadPoints, which use the bound views.
            ButterKnife.bind(this, view);
            setHasOptionsMenu(true);
            setupViews();

            registerAccountReceiver();
            updateQrCode();
            loadPoints(DataSource.CachedData);
        }

        return view;
    }
    private void setupViews() {

        swipeRefreshLayout.setOnRefreshListener(this);
        // Placeholder of 0 until the first load replaces it.
        pointsUntilNext.setText(String.format(getString(R.string.point_until_next), 0));
        // Matches the 500-point scale used by updatePointsView.
        arcProgressView.setSuffixText("500");

        String disclaimer = com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager.getInstance().getRewardsAvailableDisclaimer();
        pointsDisclaimer.setText(disclaimer);
    }

    @Override
    public void onMenuStateChanged(boolean opened) {
        // When opened is true, the content can be reached by accessibility services; when false,
        // parent and all its descendants are hidden from them.
        if (opened)
            parent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        else
            parent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public View getContentView() {
        return parent;
    }

    private void registerAccountReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), accountStatusReceiver, EventType.AccountStatusUpdated);
    }

    @Override
    public void onDestroy() {
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), accountStatusReceiver);
        super.onDestroy();
    }

    @OnClick
    public void openRewardCatalog() {
        // Hides the points content from accessibility before a child fragment is placed over it.
        onMenuStateChanged(false);
        RewardCatalogFragment newFragment = new RewardCatalogFragment();

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // Added to the back stack so Back pops the catalog and returns to the points view.
        transaction.replace(R.id.pointsContainer, newFragment);
        transaction.addToBackStack("RewardsCatalogFragment");

        transaction.commit();
    }

    @OnClick
    public void openUserDeals() {
        onMenuStateChanged(false);
        UserDealsFragment newFragment = new UserDealsFragment();

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        transaction.replace(R.id.pointsContainer, newFragment);
        transaction.addToBackStack("UserDealsFragment");

        transaction.commit();
    }

    @OnClick
    void openPointsInfoView() {
        ActivityLauncher.launch(getActivity(), PointsInfoActivity.class);
    }

    private void updateQrCode() {
        // Nothing is rendered when no user is signed in; the value is wrapped in "|" on both sides
        // before it is encoded.
        if (SessionManager.getInstance().isAuthenticated())
            BarcodeUtils.renderPdf417Barcode("|" + SessionManager.getInstance().getUser().getQrCode() + "|", qrCode);
    }

    private void loadPoints(final DataSource source) {

        // The first task does the fetch and posts the UI update; the second callback passed to
        // runDelayed clears the refresh spinner and ignores its error argument.
        TaskRunner.runDelayed(new TaskRunner.Task() {
            LoyaltyStatus status;

            @Override
            public void execute() throws Exception {
                status = LoyaltyService.getInstance().getSummary(source);

                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        // Drops the result if the fragment is no longer attached to an activity or
                        // the fetch returned nothing, leaving the last shown values in place.
                        if (getActivity() == null || status == null) {
                            return;
                        }
                        // The cast drops any fractional part, e.g. 260.9 becomes 260.
                        int points = (int) status.getCashBalance();

                        updatePointsView(points);
                        updatePointsUntilNext(points);
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void updatePointsView(int pointsBalance) {
        int maxPoint = 500;
        int animateDuration = 1000;
        // Example: 260 points gives 26000 / 500 = 52 percent; 700 gives 140, which is capped at
        // 100 so the arc never overfills.
        float percentage = Math.min(100.0f, (pointsBalance * 100) / (float) maxPoint);
        arcProgressView.setProgress((int) percentage, animateDuration);

        // currentPoints is read before animateTotalPoints overwrites it, so it serves as the start
        // value.
        animateTotalPoints(currentPoints, pointsBalance, animateDuration);
    }

    private void animateTotalPoints(int startPoints, int endPoints, int animateDuration) {
        // currentPoints is updated before the animation starts, so a load that arrives
        // mid-animation is compared against the new target. If the value is unchanged, the text is
        // set directly with no animation, which also covers a first load of 0.
        if (currentPoints != endPoints) {
            currentPoints = endPoints;

            final ValueAnimator pointAnimation = ValueAnimator.ofInt(startPoints, endPoints);
            pointAnimation.setDuration(animateDuration);
            pointAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes both the number and a spoken description built from the
                    // adaPoints format.
                    int points = (int) pointAnimation.getAnimatedValue();
                    totalPoints.setText(Integer.toString(points));
                    totalPoints.setContentDescription(String.format(getString(R.string.adaPoints), points, getString(R.string.points)));
                }
            });
            pointAnimation.start();
        } else {
            totalPoints.setText(Integer.toString(endPoints));
            totalPoints.setContentDescription(String.format(getString(R.string.adaPoints), endPoints, getString(R.string.points)));
        }
    }

    private void updatePointsUntilNext(int pointsBalance) {
        int pointsAwardForEach = 250;
        int maxPoints = 500;

        // Example: 260 points gives 250 - (260 % 250) = 240; 249 gives 1, which picks the singular
        // string; 0 gives 250; 500 or more shows points_max instead.
        if (pointsBalance >= maxPoints) {
            pointsUntilNext.setText(R.string.points_max);
        } else {
            int pointsUntilNextInt = pointsAwardForEach - (pointsBalance % pointsAwardForEach);
            if(pointsUntilNextInt == 1) {
                pointsUntilNext.setText(String.format(getString(R.string.point_until_next_reward), pointsUntilNextInt));
            } else {
                pointsUntilNext.setText(String.format(getString(R.string.points_until_next_reward), pointsUntilNextInt));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for OriginalData instead of the cache used elsewhere.
        loadPoints(DataSource.OriginalData);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected int getStatusBarColorRes() {
        return (R.color.statusBarTransparency);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getToolbarVisibility() {
        // 8 equals the value of View.GONE.
        return 8;
    }
}
