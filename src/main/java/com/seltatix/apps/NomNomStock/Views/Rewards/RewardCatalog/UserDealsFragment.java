/*
 * Turns the reward catalog page into a combined deals list of DealItem entries from DealManager,
 * with its own adapter and title. Refresh and freshness checks cover both account status and rich
 * messages. An empty result hides the list and background image and shows an empty-state view
 * instead.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.View;

import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.List;

public class UserDealsFragment extends RewardCatalogFragment {

    /**
     * Set at construction, before onCreateView calls createAdapter, so the adapter receives this
     * list and later loads fill it in place.
     */
    List<DealItem> items = new ArrayList<>();

    @Override
    protected void createAdapter(int viewType) {
        adapter = new DealItemsAdapter(this, viewType, items);
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        // Both categories are forced so the freshness check in reloadIfFresh can pass once the
        // downloads finish.
        DataRefresher.forceRefresh(DataRefresher.DataCategory.AccountStatus, DataRefresher.DataCategory.RichMessages);
    }

    @Override
    protected void reloadIfFresh() {
        // Reloads only when both categories are fresh.
        if (DataRefresher.areFresh(DataRefresher.DataCategory.AccountStatus, DataRefresher.DataCategory.RichMessages))
            loadDeals(DataSource.CachedData);
    }

    @Override
    protected void loadDeals(DataSource dataSource) {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<DealItem> list = DealManager.getDeals(dataSource);
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        // An empty result only switches to the empty-state view, leaving items and
                        // the adapter untouched.
                        if (list.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            backgroundImage.setVisibility(View.GONE);
                            emptyDealsBackground.setVisibility(View.VISIBLE);
                        } else {
                            items.clear();
                            items.addAll(list);
                            adapter.notifyDataSetChanged();
                            recyclerView.scheduleLayoutAnimation();
                            recyclerView.setVisibility(View.VISIBLE);
                            backgroundImage.setVisibility(View.VISIBLE);
                            emptyDealsBackground.setVisibility(View.GONE);
                        }
                        setMenuItemsVisible(!items.isEmpty());
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                // Stops the spinner that onRefresh started.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public String getTitle() {
        return getString(R.string.dealsAndReward);
    }
}
