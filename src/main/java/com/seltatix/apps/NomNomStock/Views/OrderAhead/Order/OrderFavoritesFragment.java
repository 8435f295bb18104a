/*
 * Lists the user's favorite orders in a RecyclerView with pull-to-refresh. Favorites load on a
 * TaskRunner task into one shared list that the adapter was built on, so the list is cleared and
 * refilled in place rather than replaced. Pull-to-refresh asks DataRefresher to force a refresh.
 * An OrdersUpdated broadcast reloads the list, while a DataDownloaded broadcast only stops the
 * spinner once recent and favorite orders are fresh. The receiver is registered on the application
 * context in onCreateView and unregistered in onDestroy.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class OrderFavoritesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyView;


    private FavoritesAdapter adapter;
    /**
     * Starts as CachedData, and each OrdersUpdated broadcast sets it back to CachedData before
     * reloading.
     */
    private DataSource dataSource = DataSource.CachedData;
    /**
     * Shared with the adapter, so it is changed only in place, inside the callback posted from
     * fetchFavorites.
     */
    private List<FavoriteOrder> favorites = new ArrayList<>();
    /**
     * Handle for the current load, kept so cancelLoading can stop it before a new load starts or
     * when the view is destroyed.
     */
    private Subscription subscription;


    public static OrderFavoritesFragment newInstance() {
        OrderFavoritesFragment fragment = new OrderFavoritesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, rootView);
        registerReceivers();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAccessibility(isVisibleToUser);
    }

    /**
     * When hidden, the root view and the empty view are marked NO_HIDE_DESCENDANTS so
     * accessibility services skip the fragment and its children; when visible, both are set back
     * to YES. Each null check skips a view that does not exist yet.
     */
    public void updateAccessibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (getView() != null) {
                getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (emptyView != null) {
                emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        } else {
            if (getView() != null) {
                getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (emptyView != null) {
                emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }



    private void registerReceivers() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.OrdersUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.DataDownloaded);
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastHelper.isAction(intent, EventType.OrdersUpdated.label)) {
                dataSource = DataSource.CachedData;
                loadFavorites();

            } else if (BroadcastHelper.isAction(intent, EventType.DataDownloaded.label)) {
                onDataDownloaded();
            }
        }
    };

    private void onDataDownloaded() {
        // The spinner stops only when both recent and favorite orders report fresh; otherwise it
        // keeps spinning until a later download.
        if (DataRefresher.areFresh(DataRefresher.DataCategory.RecentOrders, DataRefresher.DataCategory.FavoriteOrders)) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    private void loadFavorites() {
        // A broadcast or onResume can arrive before onCreateView has bound the views, so the load
        // is skipped when there is no layout.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Any earlier load is cancelled, so only the newest result updates the list.
        cancelLoading();
        subscription =  TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                fetchFavorites();
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                // Errors are only logged; the spinner stops either way, with a null check in case
                // the view is gone by then.
                if (exception != null) {
                    Logger.logError(exception);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void fetchFavorites() throws Exception {
        final List<FavoriteOrder> orders = OrderHistoryService.getInstance().fetchFavorites(dataSource);
        // The fetched list is applied in a posted callback rather than in the task, so each change
        // to the adapter's list is paired with notifyDataSetChanged.
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                favorites.clear();
                favorites.addAll(orders);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter is built before loadFavorites runs, so the fetch callback always has an
        // adapter to notify.
        adapter = new FavoritesAdapter(this, favorites);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setClipChildren(false);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(true);
        loadFavorites();
    }


    @Override
    public void onRefresh() {
        // Only requests a refresh from DataRefresher; onDataDownloaded turns the spinner off
        // later, once both categories are fresh.
        swipeRefreshLayout.setRefreshing(true);
        DataRefresher.forceRefresh(DataRefresher.DataCategory.RecentOrders, DataRefresher.DataCategory.FavoriteOrders);

    }


    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }

    private void cancelLoading() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending load so its callback does not run against views that are being torn
        // down.
        cancelLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same application context that registerReceivers used.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), updateReceiver);
    }
}
