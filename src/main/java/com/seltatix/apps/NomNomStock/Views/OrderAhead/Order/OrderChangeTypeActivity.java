/*
 * Screen with pickup, curbside and delivery radio buttons for changing the current basket's
 * fulfillment type. setUpScreen runs on create and again on each resume; it checks the button that
 * matches the basket's mode and stores that mode in deliveryMode. Pressing update maps the checked
 * button to a type. If that type differs from deliveryMode, pickup or curbside is applied in
 * changeDeliveryMode, while delivery first opens OrderDeliveryActivity and the address is applied
 * in onNewIntent. Each change ends with RESULT_OK and finish on success, or an alert on failure.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.FragmentStackActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery.OrderDeliveryActivity;

import rx.Subscription;
import timber.log.Timber;

public class OrderChangeTypeActivity extends FragmentStackActivity implements View.OnClickListener {

    @BindView(R.id.orderUpdateButton)
    Button updateOrder;
    @BindView(R.id.radioPickup)
    RadioButton radioPickup;
    @BindView(R.id.radioCurbside)
    RadioButton radioCurbside;
    @BindView(R.id.radioDelivery)
    RadioButton radioDelivery;

    /**
     * The basket's mode as of the last setUpScreen; onClick compares the requested type with it to
     * decide whether anything needs to change.
     */
    FulfillmentType deliveryMode;
    /**
     * The running changeDeliveryMode task, kept so it can be cancelled by a newer change or on
     * destroy.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_type);
        ButterKnife.bind(this);
        setUpScreen();

        AppUtils.setAdjustResize(this);
    }

    protected void setUpScreen() {
        setToolbarTitle(getString(R.string.orderChangeTypeTitle));

        updateRadioButtons();
        updateOrder.setOnClickListener(this);
    }

    /**
     * Every basket lookup in this class goes through this method, so a subclass can supply a
     * different basket.
     */
    protected Basket getBasket() {
        return BasketManager.getInstance().getBasket();
    }

    public void updateRadioButtons() {
        Basket basket = getBasket();
        // With no basket, no button is checked and deliveryMode keeps its earlier value, which is
        // null on the first run.
        if (basket == null) {
            return;
        }
        deliveryMode = basket.getDeliveryMode();
        if (deliveryMode.equals(FulfillmentType.Pickup)) {
            radioPickup.setChecked(true);
        } else if(deliveryMode.equals(FulfillmentType.Curbside)) {
            radioCurbside.setChecked(true);
        } else if (deliveryMode.equals(FulfillmentType.Delivery) | deliveryMode.equals(FulfillmentType.Dispatch)) {
            radioDelivery.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Pickup is the default when no button is checked. Example: the basket is in Delivery mode
        // and the user checks curbside, so Curbside differs from Delivery and
        // changeDeliveryMode(Curbside) runs.
        FulfillmentType requestedOption = FulfillmentType.Pickup;
        if (radioCurbside.isChecked()) {
            requestedOption = FulfillmentType.Curbside;
        } else if(radioPickup.isChecked()) {
            requestedOption = FulfillmentType.Pickup;
        } else if (radioDelivery.isChecked()) {
            // The delivery button becomes Dispatch or Delivery based on whether the store supports
            // dispatch, the same rule onNewIntent uses.
            Basket basket = getBasket();
            if(basket.store.isSupportsDispatch()) {
                requestedOption = FulfillmentType.Dispatch;
            }else{
                requestedOption = FulfillmentType.Delivery;
            }
        }
        // Example: at a dispatch store whose basket is already Dispatch, checking delivery gives
        // Dispatch, which equals deliveryMode, so the screen closes with RESULT_OK and changes
        // nothing.
        if (!requestedOption.equals(deliveryMode)) {
            if (requestedOption.equals(FulfillmentType.Delivery) || requestedOption.equals(FulfillmentType.Dispatch)) {
                // They'll need the choose the delivery address first so launch the select address view
                Bundle bundle = new Bundle();
                // The flag marks that the address screen was opened to change an existing order;
                // onNewIntent below handles the address that comes back.
                bundle.putBoolean("isChangingOrder", true);
                ActivityLauncher.launch(this, OrderDeliveryActivity.class, bundle);
            } else {
                changeDeliveryMode(requestedOption);
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Sets the type, then fetches the store's schedule for that type and attaches it to the
     * basket's store, all in one background task so a failure at any step produces one alert.
     */
    protected void changeDeliveryMode(final FulfillmentType type) {
        final Basket basket = getBasket();
        if (basket != null) {
            LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
            // Cancels any earlier change still running, so only the newest result can close the
            // screen.
            unsubscribe();
            final OrderChangeTypeActivity activity = this;
            subscription = TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    BasketManager.getInstance().setFulfillmentType(type);
                    // The store's advance-order day count is passed straight into the schedule
                    // request below.
                    int advanceOrderDays = StoreManager.getInstance().getAdvanceOrderDays(basket.store, DataSource.OriginalData);
                    StoreSchedule schedule = StoreManager.getInstance().getScheduleForType(basket.store, type.label, advanceOrderDays, DataSource.OriginalData);
                    // The schedule is stored under type.label, the same key used to fetch it.
                    basket.store.addStoreSchedule(type.label, schedule);

                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    LoadingDialog.dismissLoading();
                    if (error != null) {
                        AlertUtils.showAlert((Activity) activity, error.getMessage());
                        Timber.e(error);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radioPickup:
                break;
            case R.id.radioCurbside:
                break;
            case R.id.radioDelivery:
                break;
        }
    }

    /**
     * Runs when this already-running activity receives a new intent, which carries the chosen
     * address in the deliveryAddress extra. The address and mode are applied on a background task
     * behind a loading dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // They have selected the delivery address
        final Intent fIntent = intent;
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                Bundle bundle = fIntent.getExtras();

                // Workout which type of delivery we need
                DeliveryAddress address = (DeliveryAddress) org.parceler.Parcels.unwrap(bundle.getParcelable("deliveryAddress"));
                FulfillmentType deliveryMode;
                Basket basket = getBasket();
                // Dispatch stores use setDispatchAddress and Delivery stores
                // setDeliveryAddress; the address is applied before the mode is set.
                if(basket.store.isSupportsDispatch()) {
                    deliveryMode = FulfillmentType.Dispatch;
                    BasketManager.getInstance().setDispatchAddress(address);
                }else{
                    deliveryMode = FulfillmentType.Delivery;
                    BasketManager.getInstance().setDeliveryAddress(address);
                }
                BasketManager.getInstance().setFulfillmentType(deliveryMode);

            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AlertUtils.showAlert(OrderChangeTypeActivity.this, error.getMessage());
                    Timber.e(error);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running setUpScreen again refreshes the radio buttons from the basket on return, for
        // example from the address screen. It also sets the update button's click listener again,
        // replacing the previous one.
        setUpScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending change so its callback does not finish or alert on a destroyed activity.
        unsubscribe();
    }

    private void unsubscribe() {
        // Does nothing when no task was started or the task has already been unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
