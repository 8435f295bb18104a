/*
 * Shows the user's redeemable loyalty rewards as a dashboard page with pull-to-refresh and reloads
 * driven by broadcasts. onCreateView builds the view only while it is null, sets up the grid,
 * loads rewards from the cache and registers a receiver, which onDestroy unregisters. A pull
 * forces an account status refresh, and the later DataDownloaded broadcast reloads the cached list
 * only if that category is fresh. History and redemption events reload it at once. Loading goes
 * through TaskRunner.runDelayed, with the list swap and menu update posted back through
 * TaskRunner.postCallback. Subclasses replace the adapter, the refresh categories and the loader.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;

import java.util.ArrayList;
import java.util.List;

import logging.log.Logger;

public class RewardCatalogFragment extends DashboardPageFragment implements SwipeRefreshLayout.OnRefreshListener {


    protected RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    GridSpacingItemDecoration decoration;
    SwipeRefreshLayout swipeRefresh;
    ImageView backgroundImage;
    LinearLayout emptyDealsBackground;
    /**
     * Backing list for the rewards; it is cleared before each refill so entries from an earlier
     * load don't pile up.
     */
    List<LoyaltyRedeemableReward> deals = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The view is kept across calls, so inflation, view lookup, the first load and receiver
        // registration happen only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rewards_catalog, container, false);
            recyclerView = view.findViewById(R.id.recyclerView);
            swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
            backgroundImage = view.findViewById(R.id.rewardBackgroundImage);
            emptyDealsBackground = view.findViewById(R.id.emptyDealsBackground);
            // 1 selects the grid layout with two columns.
            setupRecyclerView(1);
            // Must come after setupRecyclerView, because the load's callback notifies the adapter
            // that setupRecyclerView creates.
            loadDeals(DataSource.CachedData);
            setupSwipeRefresh();
            registerReceivers();

        }
        return view;
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
    }

    private void registerReceivers() {
        BroadcastHelper.registerReceiver(getContext(), receiver, EventType.AccountHistoryUpdated);
        BroadcastHelper.registerReceiver(getContext(), receiver, EventType.LoyaltyRedemptionUpdated);
        BroadcastHelper.registerReceiver(getContext(), receiver, EventType.DataDownloaded);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DataDownloaded reloads only when account status is fresh; any other registered event
            // calls updateFragmentView and reloads from the cache straight away.
            if (BroadcastHelper.isAction(intent, EventType.DataDownloaded.label))
                reloadIfFresh();
            else {
                updateFragmentView();
                loadDeals(DataSource.CachedData);
            }
        }
    };

    @Override
    public void onRefresh() {
        // The spinner is switched off only by loadDeals's completion callback, which is reached
        // through the DataDownloaded broadcast and reloadIfFresh.
        swipeRefresh.setRefreshing(true);
        DataRefresher.forceRefresh(DataRefresher.DataCategory.AccountStatus);
    }

    protected void reloadIfFresh() {
        if (DataRefresher.areFresh(DataRefresher.DataCategory.AccountStatus))
            loadDeals(DataSource.CachedData);
    }

    protected void loadDeals(DataSource dataSource) {
        // The task reads the account details from the given source. If fetchDetails throws, the
        // posted update never runs and the list keeps its old contents, while the second callback
        // still stops the spinner.
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<LoyaltyRedeemableReward> list = AccountService.getInstance().fetchDetails(dataSource).getRedeemableRewards();
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        deals.clear();
                        deals.addAll(list);
                        adapter.notifyDataSetChanged();
                        recyclerView.scheduleLayoutAnimation();
                        // The style menu items are shown only when at least one reward was loaded.
                        setMenuItemsVisible(!deals.isEmpty());
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }


    private void setupRecyclerView(int viewType) {
        createAdapter(viewType);
        // viewType 0 gives one column; any other value gives two.
        int noOfColumns = viewType == 0 ? 1 : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), noOfColumns);
        // Created and added once, because adding it again would add its offsets again; later calls
        // only update its span count.
        if (decoration == null) {
            // 2dp on each side, so neighbouring cells sit 4dp apart.
            int spacing = DisplayUtils.dpToPx(2);
            decoration = new GridSpacingItemDecoration(noOfColumns, spacing, true);
            recyclerView.addItemDecoration(decoration);
        }
        decoration.setSpanCount(noOfColumns);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    // Sub-classes override this to supply their own adapter
    protected void createAdapter(int viewType) {
        adapter = new DealCatalogAdapter(this, viewType);
    }


    /**
     * Takes the balance from the cached loyalty summary and truncates it, so 12.9 becomes 12; if
     * any exception is thrown it is logged and the result is 0.
     */
    private int getRewardCount() {
        double rewardBalance = 0;
        try {
            rewardBalance = LoyaltyService.getInstance().getSummary(DataSource.CachedData).getBalance();
        } catch (Exception e) {
            Logger.logError(e);
            return (int) rewardBalance;
        }
        return (int) rewardBalance;
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceivers in onCreateView.
        BroadcastHelper.unregisterReceiver(getContext(), receiver);
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        // The reward count is passed as the format argument of the title string.
        return getString(R.string.rewardCatalog, getRewardCount());
    }

    @Override
    public int getToolbarVisibility() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears entries already in the menu, so only this page's list/grid style items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_list_style_format, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private MenuItem listStyleItem;
    private MenuItem gridStyleItem;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until both style items are set; when set, both always get the same visibility.
     */
    protected void setMenuItemsVisible(boolean visible) {
        if (listStyleItem != null && gridStyleItem != null) {
            listStyleItem.setVisible(visible);
            gridStyleItem.setVisible(visible);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }
}
