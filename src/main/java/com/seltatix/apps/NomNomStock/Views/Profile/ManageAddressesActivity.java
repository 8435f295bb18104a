/*
 * Lists the user's saved delivery addresses and lets the user delete them. The addresses are
 * fetched from SessionManager on a background task and copied into the addresses list that the
 * adapter was built with. Pull-to-refresh repeats the load. The edit menu item or a long press
 * starts an action mode that shows the delete buttons. A delete removes the address on the server
 * first, and from the list only on success. Each load or delete cancels the earlier one of its
 * kind, and onDestroy cancels both.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.EdgeSpacingItemDecoration;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ManageAddressesActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, ActionMode.Callback, DeliveryAddressAdapter.OnAddressActionListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * setUpList sets the adapter, and the load callback checks it for null.
     */
    protected DeliveryAddressAdapter adapter;
    /**
     * This is the one list object handed to the adapter, so loads and deletes change it in place
     * rather than replacing it.
     */
    List<DeliveryAddress> addresses = new ArrayList<>();
    Subscription loadSubscription;
    Subscription deleteSubscription;
    /**
     * This is non-null while an action mode is showing, so the menu and long press start at most
     * one.
     */
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_addresses);
        ButterKnife.bind(this);

        setToolbarTitle(getString(R.string.manageAddresses));

        // Loading starts before setUpList creates the adapter, which is why the load callback
        // checks the adapter for null.
        loadAddresses();
        setUpList();
        setUpRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            if (actionMode == null) {
                actionMode = startActionMode(this);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setUpRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(android.support.v4.content.ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
    }

    /**
     * cancelLoad runs first, so only the newest load stays subscribed. postCallback carries the
     * result back before any view is touched.
     */
    private void loadAddresses() {
        swipeRefreshLayout.setRefreshing(true);

        cancelLoad();
        loadSubscription = TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final List<DeliveryAddress> addressList = SessionManager.getInstance().getDeliveryAddresses();

                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception ex) {
                        // A closing activity does not touch its views.
                        if (isFinishing()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);

                        // On error the old entries stay shown. A null result also keeps the old
                        // entries, but the adapter is still notified.
                        if (ex == null && adapter != null) {
                            if (addressList != null) {
                                addresses.clear();
                                addresses.addAll(addressList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    protected void setUpList() {
        adapter = new DeliveryAddressAdapter(this, this, addresses);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeSpacingItemDecoration(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(0)));

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddressDeleted(View v, int position) {
        deleteAddress(position);
    }

    @Override
    public void onAddressLongClicked(View v, int position) {
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
    }


    /**
     * Positions past the end are ignored. The address is captured now and later removed with
     * List.remove, which matches by equals, so a shift in positions during the request does not
     * remove a different entry.
     */
    public void deleteAddress(final int position) {
        if (position >= addresses.size()) return;

        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));

        cancelDelete();

        final DeliveryAddress address = addresses.get(position);

        deleteSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The background task only calls the server; the shown list is changed on the main thread.
                SessionManager.getInstance().deleteDeliveryAddress(address);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();

                // A failed delete is only logged and the entry stays. The adapter is refreshed in
                // both cases.
                if (error != null) {
                    timber.log.Timber.e(error);
                } else {
                    addresses.remove(address);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Entering edit mode shows the delete button on each item, and onDestroyActionMode hides them
     * again.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        mode.setTitle(getString(R.string.deliveryAddressActionMode));
        adapter.setShowDeleteButtons(true);
        return true;
    }

    /**
     * Returning false tells the framework the menu was not changed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * The delete action only closes the mode. Addresses are deleted through each item's own
     * button.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                mode.finish();
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (actionMode != null) {
            actionMode = null;
        }
        adapter.setShowDeleteButtons(false);
    }

    /**
     * The spinner is set here, loadAddresses sets it again, and the load callback clears it.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadAddresses();
    }

    private void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    private void cancelDelete() {
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
            deleteSubscription.unsubscribe();
        }
    }

    /**
     * Both the pending load and the pending delete are unsubscribed when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDelete();
        cancelLoad();
    }
}
