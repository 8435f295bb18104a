/*
 * Builds the rewards home page of the dashboard: a greeting, a points tile styled by reward tier,
 * carousels of deals and the favourite store, a list of reward messages and a promo tile.
 * onCreateView inflates and wires everything once, then fills each section from cached data;
 * deals, messages and the favourite store are each fetched through TaskRunner and applied in a
 * posted callback. App-wide broadcasts, received through one receiver on the application context,
 * refresh single sections. Pull-to-refresh reloads the same sections from original data. The
 * receiver and the three subscriptions live until onDestroy, which releases them.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.EdgeSpacingItemDecoration;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomRelativeLayout;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.Model.IntSet;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.CustomPTRView;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Dashboard.MessagesActivity;
import com.seltatix.apps.NomNomStock.Views.Points.GuestsDealsFragment;
import com.seltatix.apps.NomNomStock.Views.Points.PointsInfoActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.PaddedSpacingDecoration;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.RewardCatalogFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.UserDealsFragment;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Implements the pull-to-refresh listener so onRefresh can reload every section from original
 * data.
 */
public class RewardsHomeFragment extends DashboardPageFragment implements CustomPTRView.OnRefreshListener {
    RewardsAdapter messagesAdapter;
    RewardsDealsPagerAdapter dealsAdapter;
    StorePagerAdapter locationAdapter;

    @BindView(R.id.messagesView)
    View messagesView;

    /**
     * Handles to the running loads, kept only so onDestroy can unsubscribe them; each new load
     * overwrites the previous handle.
     */
    private rx.Subscription dealsSubscription;
    private rx.Subscription storeSubscription;
    private rx.Subscription messagesSubscription;

    @BindView(R.id.userMessagesRecycler)
    RecyclerView userMessagesRecycler;

    @BindView(R.id.viewDeals)
    NomNomTextView viewDeals;

    @BindView(R.id.userPoints)
    TextView userPoints;

    @BindView(R.id.userPointsForRewards)
    TextView userPointsForRewards;

    @BindView(R.id.dealsViewPagerContainer)
    PagerContainer dealsViewPagerContainer;

    @BindView(R.id.locationProgress)
    ProgressBar locationProgress;

    @BindView(R.id.locationPagerContainer)
    PagerContainer locationPagerContainer;

    @BindView(R.id.nextPointsUntil)
    TextView nextPointsUntil;

    @BindView(R.id.messageCount)
    TextView messageCount;

    @BindView(R.id.rewardRowBg)
    NomNomImageView rewardRowBg;

    @BindView(R.id.promoTileView)
    PromoTileView promoTileView;

    @BindView(R.id.dealsParent)
    View dealsParent;

    @BindView(R.id.viewAllLocations)
    NomNomTextView viewAllLocations;

    @BindView(R.id.pointsButtonsContainer)
    View pointsButtonsContainer;

    @BindView(R.id.rowRewardPoints)
    RelativeLayout rowRewardPoints;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.dealParentContainer)
    NomNomRelativeLayout dealParentContainer;

    @BindView(R.id.belowNavContainer)
    View belowNavContainer;

    @BindView(R.id.useNowText)
    TextView useNowText;

    @BindView(R.id.pointsView)
    TextView pointsView;

    @BindView(R.id.navDrawerIcon)
    ImageView navDrawerIcon;

    @BindView(R.id.userPointsContainer)
    View userPointsContainer;

    @BindView(R.id.signUpLogButton)
    View signUpLogButton;

    @BindView(R.id.youHave)
    TextView youHave;

    @BindView(R.id.youHave1)
    TextView youHave1;

    @BindView(R.id.name)
    NomNomTextView name;

    @BindView(R.id.welcomeText)
    NomNomTextView welcomeText;

    @BindView(R.id.learnMoreRewards)
    View learnMoreRewards;

    @BindView(R.id.zeroPointsText)
    NomNomTextView zeroPointsText;

    @BindView(R.id.zeroPointsDisclaimer)
    NomNomTextView zeroPointsDisclaimerText;

    @BindView(R.id.swipeRefreshLayout)
    CustomPTRView swipeRefreshLayout;

    /**
     * Backing list for the deals carousel, filled in place by setDeals so its identity never
     * changes.
     */
    public List<DealItem> deals = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<RewardItem> messages = new ArrayList<>();
    /**
     * Guards that stop a second deals or locations load while one is running; onRefresh clears
     * them to force fresh loads.
     */
    boolean dealsLoading = false, locationLoading = false;
    /**
     * The first favourite store, or null when there is none; set by setLocation.
     */
    Store selectedStore;
    int pageIndex = 0;
    /**
     * Four reward tiers built by buildRewardTiers; each gives a points range (first to second), a
     * background drawable (third) and the view ids in values that are shown for that tier.
     */
    List<IntSet> rewardTiers;

    @Override
    public int getToolbarVisibility() {
        // Returns 8, the value of View.GONE, so the dashboard hides its toolbar on this page.
        return 8;
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.statusBarTransparency;
    }

    @Override
    public String getTitle() {
        return getString(R.string.rewards);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so this setup runs only once per fragment instance
        // even when the view is requested again. Binding must come first because the receivers and
        // setup touch bound views, and buildRewardTiers must precede setUpViews because setUpViews
        // draws the current tier.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_reward_home, container, false);
            setHasOptionsMenu(true);

            ButterKnife.bind(this, view);
            registerReceivers();
            buildRewardTiers();
            setUpViews();
            loadData(DataSource.CachedData);
            loadLocations(DataSource.CachedData);
            // Starts with an empty deals list, which hides the view-deals link until the deferred
            // deals load delivers items.
            setDeals(new ArrayList<>());
            updateMessageCount();
        }
        return view;
    }

    private void setUpViews() {
        zeroPointsDisclaimerText.setText(RemoteConfigManager.getInstance().getLoyaltyTile());

        updateGreeting();
        showRewardTier();
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Threshold of 55 dp in pixels. Scrolling up while below it shows the bar under
                // the nav and hides the drawer icon; scrolling down, or being above it, does the
                // reverse. For example scrollY 300 after 320 scrolls up and shows the bar, while
                // 30 after 40 sits above the threshold and hides it.
                int top = DisplayUtils.dpToPx(55);
                if (scrollY < oldScrollY && scrollY > top) {
                    belowNavContainer.setVisibility(View.VISIBLE);
                    navDrawerIcon.setVisibility(View.GONE);
                } else if (scrollY < top || scrollY > oldScrollY) {
                    belowNavContainer.setVisibility(View.GONE);
                    navDrawerIcon.setVisibility(View.VISIBLE);
                }
            }
        });


        dealsAdapter = new RewardsDealsPagerAdapter(this);
        ViewPager dealViewPager = dealsViewPagerContainer.getViewPager();
        // Unclipped children plus three offscreen pages keep neighbouring deal cards drawn at the
        // sides of the coverflow.
        dealViewPager.setClipChildren(false);
        dealViewPager.setOffscreenPageLimit(3);
        dealViewPager.setAdapter(dealsAdapter);
        applyCoverflow(dealViewPager);

        locationAdapter = new StorePagerAdapter(this);
        ViewPager locationPager = locationPagerContainer.getViewPager();
        locationPager.setAdapter(locationAdapter);
        locationPager.setClipChildren(false);
        applyCoverflow(locationPager);

        rowRewardPoints.setVisibility(View.VISIBLE);
        // Guests get the sign-up/login button in place of the deals section and the points
        // buttons; signed-in users see the reverse.
        if (!SessionManager.getInstance().isAuthenticated()) {
            viewDeals.setVisibility(View.GONE);
            dealsParent.setVisibility(View.GONE);
            signUpLogButton.setVisibility(View.VISIBLE);
            pointsButtonsContainer.setVisibility(View.GONE);
        } else {
            dealsParent.setVisibility(View.VISIBLE);
            signUpLogButton.setVisibility(View.GONE);
            pointsButtonsContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.signUpLogButton)
    void signUpLogButtonPressed() {
        AppUtils.openLoginSignUp(getActivity());
    }

    private void updatePromoTile() {
        // Null-checked because this runs from the remote-config broadcast as well as from
        // loadData.
        if (promoTileView != null)
            promoTileView.setPromoData(getActivity());
    }

    private void loadData(final DataSource source) {
        loadDeals(source);
        loadMessages(source);
        updatePromoTile();
    }

    /**
     * Unlike deals and locations there is no loading guard here, so overlapping calls each run and
     * each apply their own result.
     */
    private void loadMessages(DataSource source) {
        messagesSubscription = TaskRunner.run(new TaskRunner.Task() {
            List<RewardItem> messages;

            @Override
            public void execute() throws Exception {
                messages = RewardsMessages.loadRewards(source);

                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        // Drops the result when the fragment is no longer attached to an activity.
                        if (getActivity() == null) return;

                        setMessages(messages);
                    }
                });
            }
        });
    }

    private void loadDeals(final DataSource source) {
        // Ignores the call while a deals load is in progress; the flag is cleared only in the
        // completion callback given to runDelayed, or by onRefresh.
        if (dealsLoading) return;
        dealsLoading = true;

        dealsSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            List<DealItem> deals;

            @Override
            public void execute() throws Exception {
                deals = DealManager.getDeals(source);
                AnalyticsTracker.getInstance().logHomeDealsTotal(deals.size());

                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        if (getActivity() == null) return;

                        // Deals arriving also refresh the greeting and the points tier, since the
                        // session user and points balance may have changed with them.
                        setDeals(deals);
                        updateGreeting();
                        showRewardTier();
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                dealsLoading = false;
            }
        });
    }

    private void loadLocations(final DataSource source) {
        if (locationLoading) return;
        locationLoading = true;
        // The spinner stays visible until the completion callback hides it.
        locationProgress.setVisibility(View.VISIBLE);

        storeSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            Store store;

            @Override
            public void execute() throws Exception {
                List<Store> stores = StoreManager.getInstance().getFavoriteStores(source);
                // Only the first favourite store is shown; an empty list yields null.
                store = stores.isEmpty() ? null : stores.get(0);

                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        if (getActivity() == null) return;

                        setLocation(store);
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                // When detached this returns before clearing locationLoading, so the flag stays
                // set.
                if (getActivity() == null) return;
                locationLoading = false;
                locationProgress.setVisibility(View.GONE);
            }
        });
    }

    private void updateGreeting() {
        User user = SessionManager.getInstance().getUser();
        // Guests get the plain welcome name and keep whatever welcomeText the layout already has;
        // only signed-in users get the returning message.
        if (user != null) {
            name.setText(String.format(getString(R.string.home_name), user.getFirstName()));
            welcomeText.setText(getString(R.string.welcomeMessageReturning));
        } else {
            name.setText(R.string.home_welcome);
        }

    }

    private void buildRewardTiers() {
        rewardTiers = new ArrayList<>();
        rewardTiers.add(new IntSet(0, 0, R.drawable.home_reward_bg_1, R.id.zeroPointsText, R.id.zeroPointsDisclaimer));
        rewardTiers.add(new IntSet(1, 249, R.drawable.home_reward_bg_2, R.id.forkImage, R.id.youHave, R.id.userPoints, R.id.nextPointsUntil));
        rewardTiers.add(new IntSet(250, 499, R.drawable.home_reward_bg_3, R.id.youHave, R.id.userPoints, R.id.useNowText));
        rewardTiers.add(new IntSet(500, Integer.MAX_VALUE, R.drawable.home_reward_bg_4, R.id.youHave1, R.id.userPointsContainer, R.id.points));
    }

    private void showRewardTier() {
        // Hides every tier's views first, then shows the chosen tier's, so a view shared by two
        // tiers (youHave, userPoints) ends up visible when its tier is chosen.
        // updatePointsDescription reads these visibilities, so it has to run last.
        hideRewardTierViews();

        IntSet rewardTier = findRewardTier();
        applyRewardTier(rewardTier);

        for (int viewId : rewardTier.values)
            view.findViewById(viewId).setVisibility(View.VISIBLE);

        updatePointsDescription();
    }

    private void updatePointsDescription() {
        String desc = "";
        // Builds the accessibility description from whichever set of tier views is visible, ending
        // with the tap-to-open hint; if none matches, an empty description is set.
        if (zeroPointsText.getVisibility() == View.VISIBLE && zeroPointsDisclaimerText.getVisibility() == View.VISIBLE) {
            desc = String.format(getString(R.string.adaConcat3), zeroPointsText.getText().toString(), zeroPointsDisclaimerText.getText().toString(), getActivity().getString(R.string.tap_to_open_points_screen));
        } else if (youHave.getVisibility() == View.VISIBLE && userPoints.getVisibility() == View.VISIBLE && nextPointsUntil.getVisibility() == View.VISIBLE) {
            desc = String.format(getString(R.string.adaConcat4), youHave.getText().toString(), userPoints.getText().toString(), nextPointsUntil.getText().toString(), getActivity().getString(R.string.tap_to_open_points_screen));
        } else if (youHave.getVisibility() == View.VISIBLE && userPoints.getVisibility() == View.VISIBLE && useNowText.getVisibility() == View.VISIBLE) {
            desc = String.format(getString(R.string.adaConcat4), youHave.getText().toString(), userPoints.getText().toString(), useNowText.getText().toString(), getActivity().getString(R.string.tap_to_open_points_screen));
        } else if (youHave1.getVisibility() == View.VISIBLE && pointsView.getVisibility() == View.VISIBLE && userPointsContainer.getVisibility() == View.VISIBLE) {
            // In this branch the number comes from getPoints rather than from view text, because
            // at 500 points and above the number is drawn as separate digit tiles.
            desc = String.format(getString(R.string.adaConcat3s1d), youHave1.getText().toString(), getPoints(), pointsView.getText().toString(), getActivity().getString(R.string.tap_to_open_points_screen));
        }
        rewardRowBg.setContentDescription(desc);
    }

    private void applyRewardTier(IntSet rewardTier) {
        int points = getPoints();
        // These local lookups shadow the bound fields with the same names; the digit loop below
        // also shadows the fragment's view.
        ImageView imageView = (ImageView) view.findViewById(R.id.rewardRowBg);
        imageView.setImageResource(rewardTier.third);
        TextView pointsView = (TextView) view.findViewById(R.id.userPoints);
        pointsView.setText(String.format(getString(R.string.user_pts), points));

        // Distance to the next multiple of 250. For 1234 points, 1234 % 250 is 234, so 16 points
        // remain; at exactly 500 the remainder is 0, so it shows 250.
        int mod = points % 250;
        int until = 250 - mod;
        TextView nextPointsUntil = (TextView) view.findViewById(R.id.nextPointsUntil);
        // Uses the singular string only when exactly one point remains, e.g. at 249 points.
        if (until == 1) {
            nextPointsUntil.setText(String.format(getString(R.string.point_until_next_reward), until));
        } else {
            nextPointsUntil.setText(String.format(getString(R.string.points_until_next_reward), until));
        }

        if (points >= 500) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.userPointsContainer);
            // Clears the previous digit tiles so repeated calls do not pile up.
            linearLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // One tile per digit, added from the last digit to the first
            while (points != 0) {
                // Peels off the lowest digit and inserts its tile at index 0, so the tiles read
                // left to right. For 1234, tiles are added as 4, 3, 2, 1, each in front of the
                // last, giving 1 2 3 4.
                int digit = points % 10;
                points /= 10;

                View view = inflater.inflate(R.layout.row_point, linearLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.pointTextView);
                tv.setText("" + digit);
                linearLayout.addView(view, 0);
            }
        }
    }

    private void hideRewardTierViews() {
        // Hides every view id named by any tier, so no view from an earlier tier stays visible.
        for (IntSet rewardTier : rewardTiers) {
            for (int viewId : rewardTier.values)
                view.findViewById(viewId).setVisibility(View.GONE);
        }
    }

    private IntSet findRewardTier() {
        int points = getPoints();
        // Defaults to the last tier and takes the last range that contains the balance. For
        // example 0 picks the first tier and 300 the 250 to 499 tier, while a negative balance
        // matches no range and keeps the last tier.
        IntSet rewardTier = rewardTiers.get(rewardTiers.size() - 1);
        for (IntSet rewardT : rewardTiers) {
            if (points >= rewardT.first && points <= rewardT.second) {
                rewardTier = rewardT;
            }
        }
        return rewardTier;
    }

    private int getPoints() {
        double points = 0;
        try {
            // Reads the cached loyalty summary; any exception is logged and 0 points are used.
            points = LoyaltyService.getInstance().getSummary(DataSource.CachedData).getPointsBalance();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        // Truncates the double balance, so 249.9 becomes 249 and stays in the 1 to 249 tier.
        return (int) points;
    }

    private void setLocation(Store store) {
        this.selectedStore = store;
        locationAdapter.notifyDataSetChanged();

        final ViewPager viewPager = locationPagerContainer.getViewPager();
        // Only posts when the fragment is attached. After 10 ms it fake-drags the pager by one
        // pixel, which makes it scroll and lay out its pages again after the data change; failures
        // are logged and ignored.
        if (isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        viewPager.beginFakeDrag();
                        viewPager.fakeDragBy(1);
                        viewPager.endFakeDrag();
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
            }, 10);
        }
    }

    private void setDeals(List<DealItem> deals) {
        // A null list leaves the current deals untouched, while an empty list clears them and
        // hides the view-deals link.
        if (deals == null) return;

        // Fills the existing list in place rather than replacing it, so the fragment keeps a
        // single deals list across loads.
        this.deals.clear();
        this.deals.addAll(deals);

        dealsAdapter.notifyDataSetChanged();
        final ViewPager viewPager = dealsViewPagerContainer.getViewPager();
        Handler handler = new Handler();
        // Same one-pixel fake drag as in setLocation, applied to the deals pager.
        if (isAdded()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        viewPager.beginFakeDrag();
                        viewPager.fakeDragBy(1);
                        viewPager.endFakeDrag();
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
            }, 10);
        }
        viewDeals.setVisibility(deals.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setMessages(List<RewardItem> messages) {

        FragmentActivity activity = getActivity();
        // An empty result keeps the previously loaded messages in the list and only hides the
        // section below.
        if (activity != null && !messages.isEmpty()) {
            this.messages.clear();
            this.messages.addAll(messages);
            // The adapter and both item decorations are created only on the first non-empty load,
            // so the decorations are not added again; later loads just ask the existing adapter to
            // refresh.
            if (messagesAdapter == null) {
                messagesAdapter = new RewardsAdapter(activity, this);
                userMessagesRecycler.setLayoutManager(new LinearLayoutManager(activity));

                // 10 dp spacing between message rows, plus 35 dp at the list edges from the second
                // decoration.
                PaddedSpacingDecoration spacing = new PaddedSpacingDecoration(1, DisplayUtils.dpToPx(10), false);
                userMessagesRecycler.addItemDecoration(spacing);

                final int edgeSpacing = DisplayUtils.dpToPx(35);
                EdgeSpacingItemDecoration edgeSpacingItemDecoration = new EdgeSpacingItemDecoration(0, edgeSpacing);
                userMessagesRecycler.addItemDecoration(edgeSpacingItemDecoration);
                userMessagesRecycler.setAdapter(messagesAdapter);
            } else {
                messagesAdapter.scheduleRefresh();
            }
        }

        if (messages.isEmpty()) {
            messagesView.setVisibility(View.GONE);
        } else {
            messagesView.setVisibility(View.VISIBLE);
        }
    }

    private void applyCoverflow(ViewPager viewPager) {
        me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        coverFlow.with(viewPager);
        // A negative margin of 20 dp makes neighbouring pages overlap the current one for the
        // coverflow look.
        coverFlow.pagerMargin(-DisplayUtils.dpToPx(20));
        coverFlow.spaceSize(15);
        coverFlow.build();
    }

    @OnClick(R.id.userPointsForRewards)
    void userPointsForRewards() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null) {
            RewardCatalogFragment fragment = new RewardCatalogFragment();
            // Opens the reward catalog inside this fragment's own container through the child
            // fragment manager, so Back returns here.
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("RewardsCatalogFragment").commit();
        }
    }

    @OnClick(R.id.useNowText)
    void addPointsFragment() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        // Both flags are passed as false; the no-argument showPointsTab below is used for the
        // points view instead.
        if (activity != null)
            activity.showPointsTab(false, false);
    }

    @OnClick(R.id.pointsView)
    void scanToEarnPoints() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null) {
            activity.showPointsTab();
        }
    }

    @OnClick(R.id.viewAllLocations)
    void viewAllLocations() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null)
            activity.showFindTab(true);
    }

    @OnClick(R.id.viewDeals)
    public void viewAllDeals() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Signed-in users get their own deals page and guests the guest deals page, both
            // pushed onto the child back stack.
            DashboardPageFragment fragment = SessionManager.getInstance().isAuthenticated() ? new UserDealsFragment() : new GuestsDealsFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("UserDealsFragment").commit();
        }
    }

    @OnClick(R.id.navDrawerIcon)
    void openNavigationDrawer() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null) {
            activity.toggleDrawer();
        }
    }

    @OnClick(R.id.learnMoreRewards)
    void learnMoreRewards() {
        ActivityLauncher.launch(getActivity(), PointsInfoActivity.class);
    }

    @OnClick(R.id.viewAllMessages)
    void viewAllMessages() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityLauncher.launch(activity, MessagesActivity.class);
        }
    }

    /**
     * Every broadcast first refreshes the unread count. Store updates reload the favourite store,
     * account updates redraw the greeting, remote-config updates redraw the promo tile, and every
     * other registered event (news, rich messages, rewards, account status, metadata, data
     * downloaded) reloads deals from cache.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMessageCount();

            if (BroadcastHelper.isAction(intent, EventType.StoresUpdated.label)) {
                loadLocations(DataSource.CachedData);
            } else if (BroadcastHelper.isAction(intent, context.getString(R.string.broadcastAccountUpdated))) {
                if (isValidFragmentState()) {
                    updateGreeting();
                }
            } else if (BroadcastHelper.isAction(intent, "BRRemoteConfig")) {
                if (isValidFragmentState()) {
                    updatePromoTile();
                }
            } else {
                loadDeals(DataSource.CachedData);
            }
        }
    };

    private void registerReceivers() {
        // Registered on the application context, so the receiver outlives the view; onDestroy
        // unregisters it.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.NewsItemsUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.RichMessagesUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.RewardsUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.AccountStatusUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.MetaDataUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.StoresUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.DataDownloaded);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, getString(R.string.broadcastAccountUpdated));
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, "BRRemoteConfig");
    }

    private void updateMessageCount() {
        // Skipped while the fragment cannot update its views.
        if (isValidFragmentState()) {
            int size = RewardsMessages.countUnread();
            messageCount.setText("" + size);
            // The badge is hidden at zero; the description uses the singular string only for
            // exactly one unread message.
            messageCount.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            if (size == 1) {
                messageCount.setContentDescription(String.format(getString(R.string.adaMessageCount), size));
            } else {
                messageCount.setContentDescription(String.format(getString(R.string.adaMessagesCount), size));
            }
        }
    }

    @Override
    public View getContentView() {
        // Returns null; this page builds its view in onCreateView.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and cancels any running loads so their callbacks stop acting on
        // this fragment.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), updateReceiver);
        if (dealsSubscription != null) dealsSubscription.unsubscribe();
        if (storeSubscription != null) storeSubscription.unsubscribe();
        if (messagesSubscription != null) messagesSubscription.unsubscribe();
    }

    @Override
    public void updateFragmentView() {
        super.updateFragmentView();
        // Null-checked because this may be called before the views are bound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.initLoadingView();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the guards so the loads below start even if cached loads are still running.
        dealsLoading = false;
        locationLoading = false;
        swipeRefreshLayout.setRefreshing(true);
        loadData(DataSource.OriginalData);
        loadLocations(DataSource.OriginalData);
        // Stops the spinner after a fixed 3.5 seconds, whether or not the loads have finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 3500);
    }
}
