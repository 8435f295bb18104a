/*
 * Screen titled by screenTitleNotInRange that lets the user place a recent order anyway. launch
 * packs the recent order, the fulfillment type label, the custom fields and the distance into the
 * extras, and the private getters read them back each time they are needed. The button places the
 * order through OrderCheckoutHelper on a background task. On failure it shows the helper's error;
 * on success it logs the order with its distance.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.List;

public class OrderConfirmNotInRangeActivity extends ToolbarActivity {

    /**
     * The type travels as its label and is rebuilt with fromValue, so fulfillmentType must be
     * non-null. The order and the custom fields pass through Parceler wrap and unwrap.
     */
    public static void launch(Activity activity, RecentOrder recentOrder, FulfillmentType fulfillmentType, List<BasketCustomField> basketCustomFields, double distance) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recentOrder", org.parceler.Parcels.wrap(recentOrder));
        bundle.putString("deliveryMode", fulfillmentType.label);
        bundle.putDouble("distance", distance);
        bundle.putParcelable("basketCustomFields", org.parceler.Parcels.wrap(basketCustomFields));
        ActivityLauncher.launch(activity, OrderConfirmNotInRangeActivity.class, bundle);
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_in_range);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.screenTitleNotInRange));
    }

    @OnClick
    public void makeOrderAnywayBtnClicked() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The order, type and fields are all read fresh from the extras inside the
                // background task.
                OrderCheckoutHelper.placeOrder(OrderConfirmNotInRangeActivity.this, getRecentOrder(), getFulfillmentType(), getBasketCustomFields());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    OrderCheckoutHelper.showError(OrderConfirmNotInRangeActivity.this, error);
                } else {
                    // The out-of-range order is logged only after placement succeeds, using the
                    // same extras that were used to place it.
                    AnalyticsTracker.getInstance().logOrderOutsideRange(getRecentOrder(), getDistance());
                }
            }
        });
    }

    private RecentOrder getRecentOrder() {
        return (RecentOrder) org.parceler.Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("recentOrder"));
    }

    private FulfillmentType getFulfillmentType() {
        // Turns the label stored by launch back into the type.
        return FulfillmentType.fromValue(ActivityLauncher.getExtras(this).getString("deliveryMode"));
    }

    private List<BasketCustomField> getBasketCustomFields() {
        // The unwrapped value is cast to a raw List, so its elements are taken to be the
        // BasketCustomField objects that launch stored.
        return ((List) org.parceler.Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("basketCustomFields")));
    }

    private double getDistance() {
        // getDouble returns 0.0 when the distance extra is absent.
        return ActivityLauncher.getExtras(this).getDouble("distance");
    }

}
