/*
 * Custom-field screen for a pending order whose handoff type is being changed. It reuses
 * CheckoutCustomFieldsActivity, fills that screen's fields from the order's stored customFields
 * and relabels the continue button as submit. On submit it opens order confirmation with the
 * order, the chosen fulfillment type and the edited fields. The type is passed as its label string
 * in the deliverMode extra and turned back into an enum with fromValue.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCustomFieldsActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderCheckoutHelper;

import org.parceler.Parcels;

public class PendingOrderCustomFields extends CheckoutCustomFieldsActivity {
    public static void start(Activity activity, RecentOrder order, FulfillmentType fulfillmentType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recentOrder", Parcels.wrap(order));
        bundle.putString("deliverMode", fulfillmentType.label);
        ActivityLauncher.start(activity, PendingOrderCustomFields.class, bundle);
    }

    @Override
    protected void initCustomFields() {
        // Replaces the base screen's setup and takes the fields from the passed order instead.
        customFields = getRecentOrder().customFields;
        continueButton.setText(R.string.submit);
    }

    @Override
    protected void submitFields() {
        OrderCheckoutHelper.startOrderConfirm(this, getRecentOrder(), getFulfillmentType(), customFields);
    }

    private RecentOrder getRecentOrder() {
        Bundle extras = ActivityLauncher.getExtras(this);
        Parcelable parcelable = extras.getParcelable("recentOrder");
        return Parcels.unwrap(parcelable);
    }

    @Override
    protected boolean shouldShowCloseButton() {
        // Hides the close button that the base screen can show.
        return false;
    }

    private FulfillmentType getFulfillmentType() {
        String label = ActivityLauncher.getExtras(this).getString("deliverMode");
        // If the deliverMode extra is missing, a null type is passed on to confirmation.
        if (label != null) {
            return FulfillmentType.fromValue(label);
        }
        return null;
    }
}
