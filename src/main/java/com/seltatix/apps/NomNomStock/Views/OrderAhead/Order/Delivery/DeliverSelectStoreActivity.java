/*
 * Shows the stores that can deliver to an address passed in through the launch extras, and lets
 * the user pick one. start packs the address and an update flag into a bundle. onCreate binds the
 * views and calls loadStores, which geocodes the address, fetches nearby stores filtered for
 * dispatch and hands the list to handleStores. handleStores picks one of three outcomes: an alert
 * offering pickup when no store is found, a closed-for-delivery dialog when none is open now, or
 * the list itself through showStoreList. Choosing pickup broadcasts an action and closes this
 * screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.LocationBounds;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.List;

public class DeliverSelectStoreActivity extends ToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.storesFoundMessage)
    NomNomTextView storesFoundMessage;

    /**
     * Fulfillment type used both to filter the fetched stores in loadStores and, through its
     * label, to pick the schedule that noStoresOpen checks.
     */
    public final static FulfillmentType DISPATCH_TYPE = FulfillmentType.Dispatch;

    /**
     * Unwraps the address that start stored under the "deliveryAddress" key; the extras are read
     * again on every call, not cached.
     */
    public DeliveryAddress getDeliveryAddress() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("deliveryAddress"));
    }

    /**
     * Reads the flag that start stored under "updatingOrder"; if the key is missing,
     * Bundle.getBoolean yields false.
     */
    public boolean isUpdatingOrder() {
        return ActivityLauncher.getExtras(this).getBoolean("updatingOrder");
    }

    /**
     * The keys written here must match the ones read by getDeliveryAddress and isUpdatingOrder;
     * Parceler wraps the address so it can be stored as a Parcelable.
     */
    public static void start(Activity activity, DeliveryAddress address, boolean updatingOrder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("deliveryAddress", Parcels.wrap(address));
        bundle.putBoolean("updatingOrder", updatingOrder);
        ActivityLauncher.start(activity, DeliverSelectStoreActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_select_store);

        setToolbarTitle(getString(R.string.selectAStore));

        // Binding must follow setContentView so the views exist, and must come before loadStores,
        // whose callbacks use storesFoundMessage and recyclerView.
        ButterKnife.bind(this);

        loadStores();
    }

    private void loadStores() {
        // The loading dialog is dismissed only in the result callback below, on both success and
        // failure.
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Geocodes the full address text into bounds whose location becomes the search
                // centre; an exception here or in the store fetch skips handleStores and goes to
                // the error callback instead.
                LocationBounds geocodingLocation = LocationHelper.geocodeAddress(getDeliveryAddress().getCompleteAddress());
                // StoreManager returns the stores sorted by distance from that location, and
                // AppUtils then filters them for DISPATCH_TYPE.
                final List<Store> stores = AppUtils.fetchAndFilterStores(
                        StoreManager.getInstance().findSortedStoresNear(geocodingLocation.getLocation(), DataSource.OriginalData).stores, DISPATCH_TYPE);

                // The list leaves the task through postCallback, which calls handleStores with the
                // final local list captured here.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        handleStores(stores);
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                // A non-null error means the task threw, and only then is an error shown;
                // otherwise closing the dialog is all that happens here.
                if (error != null) {
                    AppUtils.showError(DeliverSelectStoreActivity.this, error);
                }
            }
        });
    }

    /**
     * The count message is hidden first and shows again only if showStoreList runs. The empty case
     * is checked before noStoresOpen, which would also return true for an empty list.
     */
    private void handleStores(final List<Store> stores) {

        storesFoundMessage.setVisibility(View.GONE);

        if (stores.isEmpty()) {
            // Logs the unavailable delivery with empty strings as the two middle arguments and the
            // same message text as the alert.
            AnalyticsTracker.getInstance().logDeliveryUnavailable(getDeliveryAddress().getCompleteAddress(), "", "", getString(R.string.noStoreToDeliverAtAddress));
            // The positive button goes through switchToPickUp, and cancel finishes this screen.
            AlertUtils.showAlert(this, getString(R.string.noStoreToDeliverAtAddress), null, getString(R.string.switchPickUp), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switchToPickUp();
                }
            }, getString(R.string.confirmationCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, false);
        } else {
            // Stores exist but none is open now, so the dialog offers three choices: see the list
            // anyway to schedule a later order, cancel, or switch to pickup.
            if (noStoresOpen(stores)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.closedForDelivery);
                builder.setMessage(R.string.notStoreForDelivery);
                builder.setPositiveButton(R.string.scheduleForFuture, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showStoreList(stores);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.confirmationCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNeutralButton(R.string.switchPickUp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchToPickUp();
                    }
                });
                builder.show();
            } else {
                showStoreList(stores);
            }
        }
    }

    private void showStoreList(List<Store> stores) {

        storesFoundMessage.setVisibility(View.VISIBLE);

        // Uses the singular string for exactly one store and the plural one otherwise; both are
        // formatted with the count, so 3 stores gives deliveryStoreFound formatted with 3.
        String message = stores.size() == 1
                ? String.format(getString(R.string.deliveryStoreFoundOne), stores.size())
                : String.format(getString(R.string.deliveryStoreFound), stores.size());
        storesFoundMessage.setText(message);

        // A new adapter and layout manager are set on each call, replacing whatever the list
        // showed before.
        StoreAdapter adapter = new StoreAdapter(this, stores);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the "openPickUpFragment" broadcast action before finishing this screen.
     */
    private void switchToPickUp() {
        BroadcastHelper.sendAction(this, "openPickUpFragment");
        finish();
    }

    /**
     * Returns false as soon as one store has a schedule whose dispatch entry is open now. A store
     * without a schedule never counts as open, so a list where no store has a schedule returns
     * true.
     */
    private boolean noStoresOpen(List<Store> stores) {
        for (Store store : stores) {
            if (store.isStoreScheduleAvailable() && store.getStoreSchedule(DISPATCH_TYPE.label).isOpenNow()) {
                return false;
            }
        }
        return true;
    }
}
