/*
 * Lets the user change how a pending order is handed off, choosing between inside pickup, curbside
 * and drive-thru, and then continue toward confirmation. The order and an optional custom-field
 * list arrive as Parceler-wrapped extras. onCreate binds the views, preselects the order's current
 * mode and hides any option the store does not support, using a background task. Tapping a
 * container sets orderType and highlights that container. Submitting logs the change and then
 * opens a curbside car picker, a custom-field screen, or order confirmation directly, depending on
 * whether the new type's required fields are empty.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.PendingSelectCarTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderCheckoutHelper;
import com.seltatix.olosdk.ApiEndpoints;

import java.util.List;

import org.parceler.Parcels;

public class ConfirmOrderTypeActivity extends ToolbarActivity {
    @BindView(R.id.pickupInsideContainer)
    RelativeLayout pickupInsideContainer;

    @BindView(R.id.curbSideContainer)
    RelativeLayout curbSideContainer;

    @BindView(R.id.driveThruContainer)
    RelativeLayout driveThruContainer;
    /**
     * Stays null until initOrderType or a container tap sets it; submit does nothing while it is
     * null.
     */
    protected FulfillmentType orderType;

    public static void start(Activity activity, RecentOrder recentOrder) {
        startWithCustomFields(activity, recentOrder, null);
    }

    /**
     * start passes null here; getCustomFields later treats a missing entry as null.
     */
    public static void startWithCustomFields(Activity activity, RecentOrder recentOrder, List<BasketCustomField> customFields) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recentOrder", Parcels.wrap(recentOrder));
        bundle.putParcelable("customFieldList", Parcels.wrap(customFields));
        ActivityLauncher.start(activity, ConfirmOrderTypeActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.orderSelectTypeTitle));
        // Runs after ButterKnife.bind because it selects and hides the bound containers.
        initOrderType();
    }

    @OnClick
    protected void submitButtonPressed() {
        if (orderType != null) {
            RecentOrder recentOrder = getRecentOrder();
            // The log pairs the old mode, read from the order's deliveryMode, with the newly
            // chosen one; for example, a pickup order switched to curbside logs both.
            AnalyticsTracker.getInstance().logChangeHandoffMode(recentOrder, FulfillmentType.fromValue(recentOrder.deliveryMode).toString(), orderType.toString());

            // Only the required fields that match the chosen type's label filter are checked, so
            // switching type can make an order that was complete need more input.
            if (recentOrder.isRequiredCustomFieldEmpty(ApiEndpoints.orderTypeFilter(orderType.label))) {
                // Curbside goes to the car-type picker first; the other types go to the generic
                // custom-field screen.
                if (orderType == FulfillmentType.Curbside) {
                    PendingSelectCarTypeActivity.launchCarTypePicker(this, recentOrder, orderType);
                } else {
                    PendingOrderCustomFields.start(this, recentOrder, orderType);
                }
            } else {
                OrderCheckoutHelper.startOrderConfirm(this, getRecentOrder(), orderType, getCustomFields());
            }
            // Tracking runs after the next screen is launched, on each of the three branches.
            trackOrderType();
        }
    }

    protected void initOrderType() {
        RecentOrder recentOrder = getRecentOrder();
        if (recentOrder != null) {
            // Preselects the order's stored mode; a mode that matches none of the three switch
            // cases leaves no container highlighted.
            FulfillmentType mode = FulfillmentType.fromValue(recentOrder.deliveryMode);
            orderType = mode;
            showOrderTypeContainer();
        }

        hideUnsupportedOptions(recentOrder.store);
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    protected void showOrderTypeContainer() {
        switch (orderType) {
            case Curbside:
                selectContainer(curbSideContainer);
                break;
            case Pickup:
                selectContainer(pickupInsideContainer);
                break;
            case DriveThru:
                selectContainer(driveThruContainer);
                break;
        }
    }

    @OnClick({R.id.pickupInsideContainer, R.id.driveThruContainer, R.id.curbSideContainer})
    public void onViewClicked(View view) {
        // Only the three container ids are wired to this handler, so each tap maps to exactly one
        // type.
        switch (view.getId()) {
            case R.id.pickupInsideContainer:
                orderType = FulfillmentType.Pickup;
                break;
            case R.id.driveThruContainer:
                orderType = FulfillmentType.DriveThru;
                break;
            case R.id.curbSideContainer:
                orderType = FulfillmentType.Curbside;
                break;
        }

        selectContainer(view);
    }

    protected void trackOrderType() {
        if (orderType != null) {
            switch (orderType) {
                case Pickup:
                    AnalyticsTracker.getInstance().logOrderTypeSelection("pickup");
                    break;
                case Curbside:
                    AnalyticsTracker.getInstance().logOrderTypeSelection("curbside");
                    break;
                case DriveThru:
                    AnalyticsTracker.getInstance().logOrderTypeSelection("driveThru");
                    break;
            }
        }
    }

    /**
     * All three are cleared first, so only the given view stays selected.
     */
    private void selectContainer(View view) {
        pickupInsideContainer.setSelected(false);
        curbSideContainer.setSelected(false);
        driveThruContainer.setSelected(false);

        view.setSelected(true);
    }

    private RecentOrder getRecentOrder() {
        Bundle extras = ActivityLauncher.getExtras(this);
        // Expects the recentOrder extra that start puts in the bundle.
        Parcelable parcelable = extras.getParcelable("recentOrder");
        return Parcels.unwrap(parcelable);
    }

    private List<BasketCustomField> getCustomFields() {
        Parcelable parcelable = ActivityLauncher.getExtras(this).getParcelable("customFieldList");
        if (parcelable != null) {
            return Parcels.unwrap(parcelable);
        }

        return null;
    }


    protected void hideUnsupportedOptions(final Store selectedStore) {
        // The dialog stays up until the outer result callback dismisses it.
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final Store store = StoreManager.getInstance().attachSecondaryStore(selectedStore, DataSource.CachedData);
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        // Each flag is checked on its own, so any combination of the three options
                        // can stay visible; the inner callback's error argument is not used.
                        if (!store.isSupportDriveThru()) {
                            driveThruContainer.setVisibility(View.GONE);
                        }

                        if (!store.isSupportsCurbside()) {
                            curbSideContainer.setVisibility(View.GONE);
                        }

                        if (!store.isSupportsOrderAhead()) {
                            pickupInsideContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Loading is dismissed whether or not the task failed; an error, for example one
                // from attachSecondaryStore, is also shown to the user.
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(ConfirmOrderTypeActivity.this, error);
                }
            }
        });
    }
}
