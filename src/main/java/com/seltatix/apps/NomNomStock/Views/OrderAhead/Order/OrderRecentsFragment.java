/*
 * Lists recent orders, leaving out those whose status matches the canceled string, in a
 * RecyclerView with pull-to-refresh. A load reads orders on a background task, filters them, and
 * posts the result back to replace the contents of the list the adapter was built on.
 * OrdersUpdated and OrderCancelled broadcasts reload from cache, while DataDownloaded only stops
 * the spinner once both order categories are fresh. Each new load, and onDestroyView, cancels the
 * previous subscription.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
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

import rx.Observable;
import rx.functions.Func1;
import rx.Subscription;
import timber.log.Timber;

public class OrderRecentsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private RecentsAdapter adapter;
    /**
     * Reset to CachedData on every reload broadcast; no other value is assigned in this class.
     */
    private DataSource dataSource = DataSource.CachedData;
    /**
     * The same list instance the adapter holds, so loads change it in place and notify instead of
     * replacing it.
     */
    private List<RecentOrder> orders = new ArrayList<>();
    /**
     * Optional extra view whose accessibility follows page visibility; updateAccessibility skips
     * it while it is null.
     */
    View contentView;

    public static OrderRecentsFragment newInstance() {
        return new OrderRecentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);
        registerReceivers();
        setupRecycler();
        return view;
    }

    /**
     * Registered on the application context; onDestroy unregisters the receiver.
     */
    private void registerReceivers() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.OrdersUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.DataDownloaded);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), updateReceiver, EventType.OrderCancelled);
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastHelper.isAction(intent, EventType.DataDownloaded.label)) {
                stopRefreshIfLoaded();
            } else {
                dataSource = DataSource.CachedData;
                loadOrders();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAccessibility(isVisibleToUser);
    }

    public void updateAccessibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (getView() != null) {
                getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (contentView != null) {
                contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        } else {
            if (getView() != null) {
                getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (contentView != null) {
                contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    /**
     * Stops the spinner only when both recent and favorite orders are fresh, so a download of one
     * category alone keeps it spinning.
     */
    private void stopRefreshIfLoaded() {
        if (DataRefresher.areFresh(DataRefresher.DataCategory.RecentOrders, DataRefresher.DataCategory.FavoriteOrders)) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns early when no view is bound. Otherwise it shows the spinner, cancels any earlier
     * load, and runs loadRecentOrders off the main thread through TaskRunner; the result callback
     * logs any error and hides the spinner.
     */
    private void loadOrders() {
        //Check for view availability
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        cancelLoad();
        // Kept so cancelLoad can unsubscribe it when a newer load starts or the view is destroyed.
        loadSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                loadRecentOrders();
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception ex) {
                if (ex != null) {
                    Timber.e(ex);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Runs inside the background task. It fetches recent orders from dataSource, drops those whose
     * status equals the canceled string ignoring case, and hands the list to the adapter through
     * TaskRunner.postCallback.
     */
    private void loadRecentOrders() throws Exception {
        final List<RecentOrder> recentOrders = Observable.from(OrderHistoryService.getInstance().fetchRecentOrders(dataSource)).filter(new Func1<RecentOrder, Boolean>() {
            @Override
            public Boolean call(RecentOrder order) {
                return !order.status.equalsIgnoreCase(getString(R.string.canceled));
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<RecentOrder>());
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception ex) {
                // Clearing and refilling the shared list keeps the adapter's reference valid, and
                // notifyDataSetChanged redraws every row.
                orders.clear();
                orders.addAll(recentOrders);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private Subscription loadSubscription;

    private void setupRecycler() {
        adapter = new RecentsAdapter(this, orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets row content draw outside its own bounds.
        recyclerView.setClipChildren(false);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(true);
        loadOrders();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        DataRefresher.forceRefresh(DataRefresher.DataCategory.RecentOrders, DataRefresher.DataCategory.FavoriteOrders);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    /**
     * Does nothing unless a subscription exists and is still live.
     */
    private void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoad();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), updateReceiver);
    }

    public void openOrderDetail(RecentOrder recentOrder) {
        OrderDetailActivity.open(getActivity(), recentOrder);
    }
}
