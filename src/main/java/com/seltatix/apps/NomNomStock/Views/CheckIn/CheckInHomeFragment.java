/*
 * Dashboard page that lists loyalty rewards and store value cards in one RecyclerView, with
 * pull-to-refresh and a poor-connection banner. onCreateView builds the view only once: it binds
 * the views, hands the adapter the same rewards and storeValueCards lists the fragment fills
 * later, registers a broadcast receiver and checks freshness. Data comes from loadData, which runs
 * on each resume and on each received broadcast. The load task fetches and sorts the rewards,
 * fetches the cards and settles selectedCard, and a posted callback then refills the shared lists
 * and notifies the adapter. A swipe forces a DataRefresher refresh of account status and gift
 * cards, and finishRefreshIfFresh stops the spinner once both are fresh.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.DividerItemDecoration;
import com.seltatix.NomNomUISDK.Utils.EdgeSpacingItemDecoration;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.SelectionState;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.PoorConnectionViewHolder;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * <p>The CheckIn home page, listing the rewards and the Store Value Cards.</p>
 */

@SuppressWarnings("WeakerAccess")
public class CheckInHomeFragment extends DashboardPageFragment
                                 implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener
{



    /**
     * These bound views stay null until ButterKnife.bind runs in onCreateView. loadData and its
     * callbacks take a null swipeRefreshLayout to mean the view is not bound.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.poorConnectionViewContainer)
    View poorConnectionViewContainer;
    @BindView(R.id.parent)
    View parent;
    /**
     * The adapter holds references to storeValueCards and rewards, so those lists are only changed
     * in place and then announced through refreshList.
     */
    CheckInRewardsAdapter adapter;
    private PoorConnectionViewHolder poorConnectionView;

    /**
     * The adapter reads this same instance; this class only clears and refills it and never
     * replaces it.
     */
    public List<StoreValueCard> storeValueCards = new ArrayList<>();
    /**
     * Settled again on every load and set by onActivityResult. It is null only when there are no
     * cards.
     */
    public StoreValueCard selectedCard;


    // ---- Load data ---
    Subscription subscription;
    /**
     * Raw list of LoyaltyReward objects shared with the adapter, refilled from each load.
     */
    ArrayList rewards = new ArrayList();
    /**
     * onResume passes this source to loadData each time; this class never assigns it.
     */
    public DataSource dataRequest;

    // -- Broadcast Receiver to check for any changes to the data -- //
    BroadcastReceiver receiver;

    /**
     * Returns the bound root view rather than the inflated view field.
     */
    @Override
    public View getContentView() {
        return parent;
    }

    /**
     * Returns 8, which equals View.GONE.
     */
    @Override
    public int getToolbarVisibility() {
        return 8;
    }

    @Override
    public String getTitle() {
        // Reads the global payOrEarnMode each time it is called, so the title depends on that mode
        // at the moment of the call.
        return getString(AppConstants.payOrEarnMode == AppConstants.PayOrEarn.Pay ? R.string.pay : R.string.earn);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns it as is, without binding again,
        // registering the receivers twice or adding more scroll listeners and decorations.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_checkin_home, parent, false);
            // Must come first, because every setup step after it uses the bound fields.
            ButterKnife.bind(this, view);
            updateTitle();
            setUpRecyclerView();
            registerReceivers();
            setUpRefresh();
            // Creates poorConnectionView, so it has to run before finishRefreshIfFresh, which
            // updates that banner.
            setUpAppBar();
            finishRefreshIfFresh();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so data changed while the page was hidden shows up when it
        // returns.
        loadData(dataRequest);
    }

    private void setUpRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Uses the application context, so the colour lookup does not depend on the fragment being
        // attached.
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // only allow pull-to-refresh while the list is scrolled to the top
                int viewTop = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Example: after scrolling, the first visible child's top is -40, so refresh is
                // off; back at the top it is 0, so refresh is on again. An empty list counts as
                // being at the top.
                swipeRefreshLayout.setEnabled(viewTop >= 0);
            }

            // Only delegates; all the enabling logic lives in onScrolled.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    private void registerReceivers() {

        // -- Initialize broadcast receiver to track data changes -- //
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Always reloads with DataSource.CachedData, whatever dataRequest holds.
                loadData(DataSource.CachedData);
                finishRefreshIfFresh();
            }
        };

        // Registered on the application context; onDestroy unregisters it through the same helper.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), receiver, EventType.CardsUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), receiver, EventType.RewardsUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), receiver, EventType.AccountStatusUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), receiver, EventType.MetaDataUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), receiver, EventType.DataDownloaded);
    }

    /**
     * The spinner is stopped only once both AccountStatus and GiftCards are fresh. Whether both
     * are also loaded decides between hiding the banner and showing the last update time. Example:
     * fresh true and loaded false stops the spinner and shows the stored time.
     */
    private void finishRefreshIfFresh() {
        boolean fresh = DataRefresher.areFresh(DataRefresher.DataCategory.AccountStatus, DataRefresher.DataCategory.GiftCards);
        boolean updated = DataRefresher.areLoaded(DataRefresher.DataCategory.AccountStatus, DataRefresher.DataCategory.GiftCards);
        if (fresh)
            finishRefresh(updated);
    }



    /**
     * The "CheckInHome" key used to save the time on success has to match the key used to read it
     * back on failure.
     */
    private void finishRefresh(boolean updated) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (updated) {
            DataRefresher.saveLastUpdateTime("CheckInHome");
            if (poorConnectionView != null) {
                poorConnectionView.hidePoorConnection();
            }
        }
        else {
            // Show when the data was last updated
            final long lastUpdateTime = DataRefresher.getLastUpdateTime("CheckInHome");

            if (poorConnectionView != null) {
                poorConnectionView.showLastUpdated(lastUpdateTime);
            }
        }
    }

    /**
     * Loads the rewards and the Store Value Cards from the given data source.
     */
    private void loadData(final DataSource request) {
        // Without a bound view there is nowhere to show progress or results, so nothing is loaded.
        if (swipeRefreshLayout == null)
            return;
        // Turned off again by the completion callback below, whatever the data's freshness is.
        swipeRefreshLayout.setRefreshing(true);
        // The task builds local lists and copies them into the shared adapter lists only inside
        // the posted callback, so the adapter never sees a half-built list.
        subscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {

                // Drops future rewards, then sorts them. toSortedList emits exactly one list, even
                // an empty one, so single() also succeeds when there are no rewards.
                final List<LoyaltyReward> loyaltyRewards = Observable.from(LoyaltyService.getInstance().getRewards(request))
                        .filter(new rx.functions.Func1<LoyaltyReward, Boolean>() {
                            @Override
                            public Boolean call(LoyaltyReward reward) {
                                // skip future rewards
                                return !reward.isFuture();
                            }
                        })
                        .toSortedList(new rx.functions.Func2<LoyaltyReward, LoyaltyReward, Integer>() {
                            @Override
                            public Integer call(LoyaltyReward reward, LoyaltyReward reward2) {
                                // Rewards with no expiry come first, then the rest by earliest
                                // expiry. Example: pairs (null, null) give 0, (null, date) give
                                // -1, (date, null) give 1, and two dates are compared directly.
                                if (reward.getExpiresOn() == null) {
                                    return reward2.getExpiresOn() == null ? 0 : -1;
                                } else if (reward.getExpiresOn() != null && reward2.getExpiresOn() != null) {
                                    return reward.getExpiresOn().compareTo(reward2.getExpiresOn());
                                } else {
                                    return 1;
                                }
                            }
                        })
                        .toBlocking().single();

                // Cards are read from the same source as the rewards, so both lists match the same
                // refresh.
                final List<StoreValueCard> cards = StoreValueCardManager.getInstance().getCards(request);

                // set the selected card from preferred card if none is selected.
                if (cards.isEmpty()) {
                    selectedCard = null;
                } else if (selectedCard != null) {
                    // if the selected card is not in the list, set selected to null;
                    boolean found = false;
                    for (StoreValueCard card : cards) {
                        if (card.getCardId().equals(selectedCard.getCardId())) {
                            found = true;
                            // use the freshly loaded instance
                            selectedCard = card;
                            break;
                        }
                    }
                    if (!found)
                        selectedCard = null;
                } else {
                    // The preferred card may itself be null, and the fallback to the first card
                    // below covers that case.
                    selectedCard = StoreValueCardManager.getInstance().getPreferredCard();
                }
                if (selectedCard == null && cards.size() > 0) {
                    selectedCard = cards.get(0);
                }

                // Refills both shared lists and notifies the adapter in one posted step, and only
                // if the view still exists.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (swipeRefreshLayout == null)// means destroyed view.
                            return;
                        rewards.clear();
                        rewards.addAll(loyaltyRewards);
                        storeValueCards.clear();
                        storeValueCards.addAll(cards);
                        refreshList();
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            // Completion callback: stops the spinner whether or not the task failed; the error
            // itself is not used.
            @Override
            public void onResult(Exception error) {
                if (swipeRefreshLayout == null)// means destroyed view.
                    return;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



    private void setUpRecyclerView() {
        // The host activity must be a ToolbarActivity, or this cast fails. The adapter receives
        // the very lists that loadData refills later.
        adapter = new CheckInRewardsAdapter((ToolbarActivity) getActivity(), this, storeValueCards, rewards);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider), true));
        recyclerView.addItemDecoration(new EdgeSpacingItemDecoration(DisplayUtils.dpToPx(0), DisplayUtils.dpToPx(10)));

    }



    /**
     * Cancels the pending load task and unregisters the receiver added in onCreateView, so no
     * later broadcast reloads into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            subscription.unsubscribe();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), receiver);
    }

    /**
     * Stops the spinner and its animation, but leaves the cached view and the bound fields as they
     * are.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    /**
     * Forces a refresh of the same two categories that finishRefreshIfFresh checks. The spinner
     * then stays on until a broadcast finds them fresh or a loadData completes.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        DataRefresher.forceRefresh(DataRefresher.DataCategory.AccountStatus, DataRefresher.DataCategory.GiftCards);
    }

    /**
     * <p>Picks up the card selected in another activity.</p>
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any result that carries data replaces the
        // selection.
        if (data == null || adapter == null)
            return;
        // The list is redrawn right away; the new selection is not checked against the loaded
        // cards until the next loadData.
        selectedCard = Parcels.unwrap(data.getParcelableExtra("selectedCard"));
        refreshList();
    }



    /**
     * Clears the shared selection state every time this page leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        SelectionState.clearSelection();
    }

    /**
     * <p>Sets up the toolbar's drawer icon, title color and background.</p>
     */
    private void setUpAppBar() {

        ImageView navDrawerIcon = (ImageView) view.findViewById(R.id.navDrawerIcon);
        navDrawerIcon.setOnClickListener(this);
        AppUtils.tintImage(navDrawerIcon, R.color.toolbarTitle);
        TextView appBarTitle = (TextView) view.findViewById(R.id.title);
        appBarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.toolbarTitle));
        appBarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAction));
        // The banner holder stays null until this runs, which is why finishRefresh checks it for
        // null.
        poorConnectionView = new PoorConnectionViewHolder(poorConnectionViewContainer);
    }

    /**
     * Rebinds the whole list, because the refilled lists can change in any position.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the nav drawer icon uses this listener. The host must be a DashboardActivity, and
     * nothing happens while it is finishing or detached.
     */
    @Override
    public void onClick(View v) {
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            dashboardActivity.toggleDrawer();
        }
    }

    /**
     * Sets the toolbar title text.
     */
    private void updateTitle() {

        // Runs only from the first onCreateView, so the title is not set again on later calls.
        TextView appBarTitle = (TextView) view.findViewById(R.id.title);
        appBarTitle.setText(getTitle());
    }
}
