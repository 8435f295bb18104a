/*
 * Order type chooser built on ConfirmOrderTypeActivity: it starts with pickup selected, shows the
 * type options and hides those the store from the launch extras does not support. Submitting hands
 * the store, the isSelectingStore flag and the chosen type to AppUtils.startOrder, then records
 * the type for tracking.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.os.Bundle;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.ConfirmOrderTypeActivity;

import org.parceler.Parcels;

public class SelectOrderTypeActivity extends ConfirmOrderTypeActivity {
    public static void start(Activity activity, Store store, boolean isSelectingStore) {
        Bundle extras = new Bundle();
        extras.putParcelable("store", Parcels.wrap(store));
        extras.putBoolean("isSelectingStore", isSelectingStore);
        ActivityLauncher.launch(activity, SelectOrderTypeActivity.class, extras);
    }

    @Override
    protected void initOrderType() {
        setTitle(R.string.orderSelectTypeTitle);
        // Pickup is the selection until the user picks another type.
        this.orderType = FulfillmentType.Pickup;
        showOrderTypeContainer();
        hideUnsupportedOptions(this.getStore());
    }

    private Store getStore() {
        return (Store) Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("store"));
    }

    @Override
    protected void submitButtonPressed() {
        // With no type chosen the button does nothing and nothing is tracked.
        if (this.orderType != null) {
            boolean isSelectingStore = ActivityLauncher.getExtras(this).getBoolean("isSelectingStore");
            AppUtils.startOrder(this, this.getStore(), isSelectingStore, this.orderType);
            trackOrderType();
        }
    }
}
