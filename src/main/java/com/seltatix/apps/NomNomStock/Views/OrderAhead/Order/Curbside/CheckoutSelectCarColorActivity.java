/*
 * Final car-colour step of the basket checkout curbside flow. It reuses the colour picker's layout
 * and selection handling from PendingSelectCarColorActivity, but it finds the colour field in the
 * current basket instead of a recent order. It saves the choice to the basket rather than sending
 * it to order confirmation. The launch extras carry an optional guest user and two flags, which
 * the car-type step passes through. After a successful save, these flags decide whether the user
 * lands on orders, the basket screen or checkout.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.app.Activity;
import android.os.Bundle;

import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCustomFieldsActivity;

import org.parceler.Parcels;

public class CheckoutSelectCarColorActivity extends PendingSelectCarColorActivity {

    /**
     * The guestUser key is written only for a non-null guest. Both booleans are always written, so
     * the getters below return the caller's values rather than their false defaults.
     */
    public static void launchCheckoutCarColor(Activity launcher, User guestUser, boolean isStartingOrder, boolean isFromBasket) {
        Bundle extras = new Bundle();
        if (guestUser != null) {
            extras.putParcelable("guestUser", Parcels.wrap(guestUser));
        }
        extras.putBoolean("startingOrder", isStartingOrder);
        extras.putBoolean("isFromBasket", isFromBasket);
        ActivityLauncher.launch(launcher, CheckoutSelectCarColorActivity.class, extras);
    }

    @Override
    @OnClick
    public void enterManually() {
        // Manual entry leads to the checkout custom-fields screen with the same guest user and
        // flags, instead of the pending-order form the parent opens.
        CheckoutCustomFieldsActivity.start(this, getGuestUser(), isStartingOrder(), isFromBasket());
    }

    @Override
    @OnClick
    public void continueBtn() {
        if (selectedView != null) {
            submitSelection();
        } else {
            AppUtils.showErrorMessage(this, getString(R.string.select_car_color_error));
        }
    }

    @Override
    protected void loadCustomFields() {
        // Only the basket's custom fields are searched; with no basket, customField keeps whatever
        // value it had, null on a fresh screen.
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            findCarColorField(basket.customFields);
        }
    }

    @Override
    protected void submitSelection() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The tag of the chosen view, cast to String, becomes the field value, and the
                // filled field is then added to the basket held by BasketManager.
                customField.setValue((String) selectedView.getTag());
                BasketManager.getInstance().addCustomField(customField);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // The loading dialog is dismissed for both outcomes, before the error is shown or
                // the next screen opens.
                LoadingDialog.dismissLoading();
                if (e != null) {
                    AppUtils.showError(CheckoutSelectCarColorActivity.this, e);
                } else {
                    // startingOrder is checked before isFromBasket, so when both are true the user
                    // goes to orders. When both are false, checkout opens with the guest user.
                    if (isStartingOrder()) {
                        AppUtils.openOrders(CheckoutSelectCarColorActivity.this);
                    } else if (isFromBasket()){
                        BasketActivity.start(CheckoutSelectCarColorActivity.this, BasketManager.getInstance().getBasket());
                    } else {
                        AppUtils.openCheckout(CheckoutSelectCarColorActivity.this, getGuestUser());
                    }
                }
            }
        });
    }

    public User getGuestUser() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("guestUser"));
    }

    public boolean isStartingOrder() {
        return ActivityLauncher.getExtras(this).getBoolean("startingOrder", false);
    }

    private boolean isFromBasket() {
        return ActivityLauncher.getExtras(this).getBoolean("isFromBasket", false);
    }
}
