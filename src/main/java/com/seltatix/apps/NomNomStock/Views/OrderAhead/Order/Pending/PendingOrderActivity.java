/*
 * Shows the user's pending orders in a cover-flow pager and closes on the close button or when an
 * order-cancel broadcast arrives. onCreate hands the location-permission check to
 * PendingOrderPermissions. loadLastLocation stores the device location in the static lastLocation
 * and then calls loadRecentOrders. That method fetches cached order history in a background task,
 * keeps only the orders AppUtils counts as pending, and posts them to setupPager. setupPager
 * builds the adapter and, if an order was passed in, opens on that order's page.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.util.Iterator;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.parceler.Parcels;

public class PendingOrderActivity extends ToolbarActivity {
    /**
     * Static, so the value outlives this activity and is visible to other classes; in this file
     * only loadLastLocation sets it.
     */
    public static Location lastLocation;

    public static void start(Activity activity) {
        // With a null order, the pager opens on its first page.
        startWithOrder(activity, null);
    }

    public static void startWithOrder(Activity activity, RecentOrder order) {
        Bundle bundle = new Bundle();
        // The extra is left out entirely for a null order, and getRecentOrder detects its absence.
        if (order != null) {
            bundle.putParcelable("recentOrder", Parcels.wrap(order));
        }

        ActivityLauncher.start(activity, PendingOrderActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders);
        ImageView imgView = (ImageView) findViewById(R.id.cancel_button);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // Location permission is checked here; permission results are later passed back to the
        // same helper in onRequestPermissionsResult.
        PendingOrderPermissions.loadLastLocationWithCheck(this);

        setStatusBarColor(R.color.app_red);
        // Registered in onCreate and unregistered in onDestroy, so a cancellation closes the
        // screen at any point in the activity's lifetime.
        registerOrderCancelReceiver();
    }

    /**
     * A cancelled order closes this screen the same way the close button does, through
     * onBackPressed.
     */
    BroadcastReceiver orderCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PendingOrderActivity.this.onBackPressed();
        }
    };

    private void loadRecentOrders() {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final List<RecentOrder> orders = OrderHistoryService.getInstance().fetchRecentOrders(DataSource.CachedData);

                // The iterator removes entries in place; removing through the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<RecentOrder> iterator = orders.iterator();
                while (iterator.hasNext()) {
                    RecentOrder o = iterator.next();
                    if (!AppUtils.isPendingFire(o)) {
                        iterator.remove();
                    }
                }

                // setupPager is called from the posted callback, not from execute; the callback's
                // error argument is ignored.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        setupPager(orders);
                    }
                });
            }
        });
    }

    /**
     * Each call creates a new adapter, so every reload rebuilds the pager from scratch.
     */
    private void setupPager(final List<RecentOrder> orderList) {
        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);

        ViewPager pager = container.getViewPager();
        PendingOrderPagerAdapter adapter = new PendingOrderPagerAdapter(this, orderList, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setClipChildren(false);

        // Keeps up to three pages on each side of the current one alive, so neighbouring cards
        // stay rendered in the cover flow.
        pager.setOffscreenPageLimit(3);

        RecentOrder recentOrder = getRecentOrder();
        if (recentOrder != null) {
            // indexOf relies on RecentOrder's equals; if the passed order is not among the pending
            // ones, the pager stays on page 0.
            int index = orderList.indexOf(recentOrder);
            if (index >= 0) {
                pager.setCurrentItem(index);
            }
        }

        me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        coverFlow.with(pager);
        coverFlow.pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin));
        coverFlow.spaceSize(15);
        coverFlow.build();
    }

    void loadLastLocation() {
        // Orders load after the location lookup finishes, whether it succeeded or failed, because
        // the callback does not check the error.
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                lastLocation = LocationHelper.getCurrentLocation(NomNomApplication.getInstance());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                loadRecentOrders();
            }
        });
    }

    /**
     * Both refreshOrders and reloadOrders simply rerun loadRecentOrders, which rebuilds the pager.
     */
    void refreshOrders() {
        loadRecentOrders();
    }
    void reloadOrders() {
        loadRecentOrders();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PendingOrderPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private RecentOrder getRecentOrder() {
        Bundle extras = ActivityLauncher.getExtras(this);
        // Returns null when the activity was started through start() with no order.
        Parcelable parcelable = extras.getParcelable("recentOrder");
        if (parcelable != null) {
            return Parcels.unwrap(parcelable);
        }

        return null;
    }

    private void registerOrderCancelReceiver() {
        BroadcastHelper.registerReceiver(this, orderCancelReceiver, EventType.OrderCancelled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(PendingOrderActivity.this, orderCancelReceiver);
    }
}
