/*
 * First step of the basket checkout curbside flow: the user picks a vehicle type, and the matching
 * custom field from the current basket is filled with the picked view's tag. The field is saved
 * through BasketManager, and then the colour step opens with the same guest user and flags. It
 * reuses the type picker layout and selection handling of PendingSelectCarTypeActivity. It
 * replaces where fields come from, where they go and where manual entry leads. Backing out while
 * starting an order deletes the basket.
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
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCustomFieldsActivity;

import org.parceler.Parcels;

public class CheckoutSelectCarTypeActivity extends PendingSelectCarTypeActivity {

    /**
     * Shortcut with no guest user and with startingOrder false.
     */
    public static void launchCheckoutCarType(Activity launcher, boolean isFromBasket) {
        launchCheckoutCarType(launcher, null, false, isFromBasket);
    }

    /**
     * Shortcut for a guest user, with both flags false.
     */
    public static void launchCheckoutCarType(Activity launcher, User guestUser) {
        launchCheckoutCarType(launcher, guestUser, false, false);
    }

    /**
     * The guest user is stored only when non-null; both flags are always stored for this screen
     * and the colour step to read back.
     */
    public static void launchCheckoutCarType(Activity launcher, User guestUser, boolean isStartingOrder, boolean isFromBasket) {
        Bundle extras = new Bundle();
        if (guestUser != null) {
            extras.putParcelable("guestUser", Parcels.wrap(guestUser));
        }
        extras.putBoolean("startingOrder", isStartingOrder);
        extras.putBoolean("isFromBasket", isFromBasket);
        ActivityLauncher.launch(launcher, CheckoutSelectCarTypeActivity.class, extras);
    }

    @Override
    @OnClick
    public void enterManually() {
        CheckoutCustomFieldsActivity.start(this, getGuestUser(), isStartingOrder(), isFromBasket());
    }

    @Override
    @OnClick
    public void continueBtn() {
        if (selectedView != null) {
            submitSelection();
        } else {
            AppUtils.showErrorMessage(this, getString(R.string.select_car_error));
        }
    }

    @Override
    protected void loadCustomFields() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            // carTypeField stays null when there is no basket or when no label matches.
            findCarTypeField(basket.customFields);
        }
    }

    @Override
    protected void submitSelection() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The field is set and saved before the colour step opens. On failure, the error
                // is shown and the user stays on this screen to retry.
                carTypeField.setValue((String) selectedView.getTag());
                BasketManager.getInstance().addCustomField(carTypeField);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();

                if (e != null) {
                    AppUtils.showError(CheckoutSelectCarTypeActivity.this, e);
                } else {
                    // The guest user and both flags are forwarded, so the colour step can choose
                    // the same final destination this flow started with.
                    CheckoutSelectCarColorActivity.launchCheckoutCarColor(CheckoutSelectCarTypeActivity.this, getGuestUser(), isStartingOrder(), isFromBasket());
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

    @Override
    public void onBackPressed() {
        // super runs first. Then the basket is deleted only when startingOrder is true; in the
        // basket and checkout flows, the basket survives going back.
        super.onBackPressed();
        if (isStartingOrder()) {
            BasketManager.getInstance().deleteBasket();
        }
    }
}
