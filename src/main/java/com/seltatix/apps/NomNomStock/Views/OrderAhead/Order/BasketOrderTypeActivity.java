/*
 * Lets the user change the fulfillment type of the current basket, reusing the order-type screen
 * it inherits from ConfirmOrderTypeActivity. initOrderType seeds the inherited orderType from the
 * basket. submitButtonPressed sends the chosen orderType to BasketManager on a background task
 * while a loading dialog shows. On success it records tracking, closes the screen and, if the
 * basket still lacks required fields, opens the screen that collects them.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCustomFieldsActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.CheckoutSelectCarTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.ConfirmOrderTypeActivity;

public class BasketOrderTypeActivity extends ConfirmOrderTypeActivity {

    /**
     * Opens this screen with no extras, so every starting value comes from BasketManager.
     */
    public static void start(Activity activity) {
        ActivityLauncher.launch(activity, BasketOrderTypeActivity.class);
    }

    /**
     * Set the initial values based on the basket
     */
    @Override
    protected void initOrderType() {
        setTitle(R.string.orderChangeTypeTitle);
        // The basket can be null; orderType then keeps its prior value and showOrderTypeContainer
        // is skipped.
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            orderType = basket.getDeliveryMode();
            showOrderTypeContainer();
        }
    }

    @Override
    protected void submitButtonPressed() {
        // A null orderType makes the button do nothing. The loading dialog is dismissed in the
        // callback on both failure and success, so it does not stay up after an error.
        if (orderType != null) {
            LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    BasketManager.getInstance().setFulfillmentType(orderType);
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    LoadingDialog.dismissLoading();
                    if (error != null) {
                        AppUtils.showError(BasketOrderTypeActivity.this, error);
                    } else {
                        // Tracking and the follow-up screen run only after the basket has accepted
                        // the new type.
                        trackOrderType();
                        openRequiredFields();
                    }
                }
            });
        }
    }

    /**
     * Make sure all of the custom fields are filled in
     */
    private void openRequiredFields() {
        // finish() only schedules this activity to close, so it can still start the next screen
        // below, and back from that screen skips this one.
        finish();

        Basket basket = BasketManager.getInstance().getBasket();
        FulfillmentType deliveryMode = basket.getDeliveryMode();
        // Curbside orders go to the car-type screen and every other mode goes to the custom-fields
        // form. When no required field is missing, no screen opens and the flow ends with this
        // activity closing.
        if (AppUtils.hasMissingRequiredFields(basket)) {
            if(deliveryMode == FulfillmentType.Curbside) {
                CheckoutSelectCarTypeActivity.launchCheckoutCarType(this,true);
            }else{
                CheckoutCustomFieldsActivity.start(this, null, false, true);
            }
        }
    }

}
