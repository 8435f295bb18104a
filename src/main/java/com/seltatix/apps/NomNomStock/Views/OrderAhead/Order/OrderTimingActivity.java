/*
 * Lets the user pick a day and a 15-minute time slot from a store's order-ahead schedule, then
 * saves that choice to the basket. onCreate reads the store from the launch extras and loads the
 * schedule on a background task, whose callback fills the day spinner. Each day selection rebuilds
 * the time slot list, and each time selection sets selectedTime. The start button either saves the
 * time at once when an order is being updated, or first starts a store order, then saves the time,
 * then sets the delivery address when one was passed in. Schedule and order requests are held in
 * two Subscription fields that onDestroy cancels, and a successful save ends in finishWithResult.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.FragmentStackActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery.SearchDeliveryAddressActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.joda.time.DateTime;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import timber.log.Timber;

public class OrderTimingActivity extends FragmentStackActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    @BindView(R.id.startOrderButton)
    Button startOrder;
    @BindView(R.id.daySpinner)
    Spinner daySpinner;
    @BindView(R.id.timeSpinner)
    Spinner timeSpinner;

    /**
     * Handle for the schedule load, kept so onDestroy can cancel it if the screen closes before
     * the load ends.
     */
    Subscription scheduleRequest;
    /**
     * Shared by saveBasketTime and setDeliveryAddress; each assignment replaces the previous
     * handle, so only the most recent of the two can be cancelled later.
     */
    Subscription orderRequest;
    Store store;
    StoreSchedule storeSchedule;
    ArrayAdapter<Date> timeAdapter;
    List<Date> timeSlots;
    /**
     * A null value means "as soon as possible" or nothing picked yet; onClick turns it into a null
     * BasketTimeWanted, which clears the basket's wanted time.
     */
    Date selectedTime = null;
    /**
     * Keyed by date strings formatted with the storeScheduleDateFormat resource; the same strings
     * are shown in the day spinner and passed back into loadTimeSlots.
     */
    Map<String, StartEndTime> orderTimes;
    /**
     * The real key of the first schedule day, kept because its spinner label may be replaced by
     * the "Today" text, which onItemSelected maps back to this key.
     */
    String firstDay = "";
    String selectedDay = "";

    /**
     * Builds the extras that getStore, getOrderType, getDeliveryAddress and isUpdatingOrder read
     * back. The order type is always Dispatch from this entry point, and the request code lets the
     * caller match the result set in finishWithResult. Nothing happens when the activity is null
     * or already finishing.
     */
    public static void start(Activity activity, Store store, DeliveryAddress deliveryAddress, boolean isUpdatingOrder) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putParcelable("store", Parcels.wrap(store));
        extras.putString("orderType", FulfillmentType.Dispatch.label);
        extras.putParcelable("deliveryAddress", Parcels.wrap(deliveryAddress));
        extras.putBoolean("updatingOrder", isUpdatingOrder);
        ActivityLauncher.launch(activity, OrderTimingActivity.class, extras, 7075);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_timing);
        ButterKnife.bind(this);
        // Must run before loadSchedule, because the schedule request reads the store field.
        store = getStore();
        setUpScreen();
        loadSchedule();
        AppUtils.setAdjustResize(this);
    }

    /**
     * Called from both onCreate and onResume, so it must stay safe to repeat; a repeat run
     * re-registers the same listeners and switches the button to the update label once a basket
     * exists.
     */
    protected void setUpScreen() {
        setToolbarTitle(getString(R.string.orderTimeTitle));
        daySpinner.setOnItemSelectedListener(this);
        timeSpinner.setOnItemSelectedListener(this);
        if (BasketManager.getInstance().getBasket() != null) {
            startOrder.setText(getString(R.string.orderUpdate));
        }
        startOrder.setOnClickListener(this);
    }

    public void loadSchedule() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        scheduleRequest = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Both lookups run inside the background task; the advance-day count from the
                // first call is passed into the schedule request.
                int advanceDays = StoreManager.getInstance().getAdvanceOrderDays(store, DataSource.OriginalData);
                storeSchedule = StoreManager.getInstance().getScheduleForType(store, getOrderType(), advanceDays, DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                // On failure populateSpinners is never called, so both spinners stay without
                // adapters and no time can be picked.
                if (e != null) {
                    AlertUtils.showMessage(null, getString(R.string.storeScheduleError));
                    Timber.e(e);
                } else {
                    OrderTimingActivity.this.populateSpinners();
                }
            }
        });
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    /**
     * Utility methods for reading activity arguments
     */
    protected Store getStore() {
        return (Store) Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("store"));
    }

    protected String getOrderType() {
        return ActivityLauncher.getExtras(this).getString("orderType");
    }

    protected boolean isUpdatingOrder() {
        return ActivityLauncher.getExtras(this).getBoolean("updatingOrder");
    }

    public void populateSpinners() {
        List<String> dateToDisplay = new ArrayList<>();
        orderTimes = storeSchedule.getOrderAheadSchedule(getString(R.string.storeScheduleDateFormat));
        Date currentDate = new Date();
        int i = 0;
        // Only the first key the map yields is handled specially: it is stored in firstDay, left
        // out of the list when the store has no hours that day or closes within 15 minutes, and
        // otherwise may be relabelled as today.
        for (String dateString : orderTimes.keySet()) {
            if (i == 0) {
                i++;
                // Get first day.
                firstDay = dateString;
                StartEndTime timeRange = orderTimes.get(dateString);
                Calendar specifiedCalendar = Calendar.getInstance();
                specifiedCalendar.setTime(timeRange.getStartTime());
                Calendar currentCalendar = Calendar.getInstance();
                // Example: with closing at 21:00 the cutoff is 20:45, so at 20:50 the first day is
                // skipped and the list starts at the next day, while firstDay still holds the
                // skipped key.
                if (!timeRange.hasHours() || currentDate.after(new Date(timeRange.getEndTime().getTime() - 1000 * 60 * 15))) {
                    continue;
                }
                // The first day is shown as "Today" when the current date is at or past its
                // start. The comparison uses year and day-of-year.
                if (currentCalendar.get(Calendar.YEAR) > specifiedCalendar.get(Calendar.YEAR)
                        || (currentCalendar.get(Calendar.YEAR) == specifiedCalendar.get(Calendar.YEAR)
                        && currentCalendar.get(Calendar.DAY_OF_YEAR) >= specifiedCalendar.get(Calendar.DAY_OF_YEAR))) {
                    dateString = getString(R.string.orderTimeSelectorToday);
                }
            }
            dateToDisplay.add(dateString);
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.nomnom_spinner_item, dateToDisplay);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.nomnom_spinner_item);
        daySpinner.setAdapter(spinnerArrayAdapter);

        // Now populate the time spinner.
        timeSlots = new ArrayList<Date>();
        // The time list starts empty; loadTimeSlots clears and refills this same list object and
        // then notifies timeAdapter, so this instance must stay the one the adapter uses.
        timeAdapter = new DateSpinnerAdapter(this, R.layout.nomnom_spinner_item, timeSlots);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.nomnom_spinner_item);
        timeSpinner.setAdapter(timeAdapter);
    }

    @Override
    public void onClick(View view) {
        final BasketTimeWanted basketTimeWanted;

        // No chosen slot, or the "as soon as possible" entry, yields a null time wanted, which
        // saveBasketTime turns into clearTimeWanted.
        if (selectedTime != null) {
            basketTimeWanted = new BasketTimeWanted(new DateTime(selectedTime), true);
        } else {
            basketTimeWanted = null;
        }

        // When updating, the time is saved directly; for a new order startStoreOrder must report
        // success first, and on failure nothing is saved and the screen stays open.
        if (isUpdatingOrder()) {
            saveBasketTime(basketTimeWanted);
        } else {
            Activity activity = OrderTimingActivity.this;
            LoadingDialog.showLoading(activity, getString(R.string.pleaseWait));
            OrderStartDialogs.startStoreOrder(activity, store, new OrderStartDialogs.CompletionCallback() {
                @Override
                public void onResult(boolean success) {
                    LoadingDialog.dismissLoading();
                    if (success) {
                        saveBasketTime(basketTimeWanted);
                        AnalyticsTracker.getInstance().logOrderRestaurantSelection(store);
                    }
                }
            }, true);
        }
    }


    protected void saveBasketTime(final BasketTimeWanted timeWanted) {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        // Any earlier time or address request still running is cancelled before its handle is
        // overwritten.
        cancelOrderRequest();
        final Activity activity = this;
        orderRequest = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                if (timeWanted != null) {
                    BasketManager.getInstance().setTimeWanted(timeWanted);
                } else {
                    BasketManager.getInstance().clearTimeWanted();
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                if (e != null) {
                    AlertUtils.showMessage(activity, e.getMessage());
                    Timber.e(e);
                } else if (!isUpdatingOrder() && getDeliveryAddress() != null) {
                    setDeliveryAddress();
                } else {
                    finishWithResult();
                }
            }
        });
    }

    /**
     * Example: at 10:07 on a day running 09:00 to 12:00, the time rounds down to the 15-minute
     * boundary 10:00 and 30 minutes are added, giving null, 10:30, 10:45 and so on up to 12:00. At
     * 10:07 on a day running 11:00 to 12:00, the list is 11:15, 11:30, 11:45, 12:00 with no null
     * entry.
     */
    private void loadTimeSlots(String dateString) {
        selectedDay = dateString;
        StartEndTime timeRange = orderTimes.get(selectedDay);
        // An unknown day key leaves the previous slots and selection untouched.
        if (timeRange != null) {
            Date currentDate = new Date();
            Date startDate = timeRange.getStartTime();
            Date endDate = timeRange.getEndTime();
            timeSlots.clear();
            Date currentSlot;
            if (currentDate.before(startDate)) {
                currentSlot = new Date(startDate.getTime() + 1000 * 60 * 15);
            } else {
                // A null entry stands for "as soon as possible".
                currentSlot = new Date((currentDate.getTime() / (1000 * 60 * 15)) * 1000 * 60 * 15 + 1000 * 60 * 30);
                // The null entry is offered only when the first rounded slot falls strictly more
                // than 15 minutes before closing.
                if (currentSlot.before(new Date(endDate.getTime() - 1000 * 60 * 15))) {
                    timeSlots.add(null);
                }
            }
            // The end time itself is included, and every slot is 15 minutes after the previous
            // one.
            while (currentSlot.before(endDate) || currentSlot.equals(endDate)) {
                timeSlots.add(currentSlot);
                currentSlot = new Date(currentSlot.getTime() + 1000 * 60 * 15);
            }
            // The first entry is preselected so that pressing the button without touching the time
            // spinner still uses a listed choice; with no slots, selectedTime is not changed here.
            if (timeSlots.size() > 0) {
                selectedTime = timeSlots.get(0);
                timeSpinner.setSelection(0);
            }
            timeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Both spinners share this listener and are told apart by identity; time items are Dates
        // (null for as soon as possible), and day items are the displayed strings.
        if (adapterView == timeSpinner) {
            selectedTime = (Date) adapterView.getItemAtPosition(i);
        } else {
            String timeString = (String) adapterView.getItemAtPosition(i);
            // The "Today" label is not a map key, so it is swapped back for the stored first-day
            // key.
            if (timeString.equals(getString(R.string.orderTimeSelectorToday))) {
                timeString = firstDay;
            }
            loadTimeSlots(timeString);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Reached from saveBasketTime for a new order with a delivery address; it reuses orderRequest,
     * so onDestroy cancels it like the time request.
     */
    protected void setDeliveryAddress() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        final Activity activity = this;
        orderRequest = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                BasketManager.getInstance().setDispatchAddress(getDeliveryAddress());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                if (e != null) {
                    // A rejected address shows its error as the dialog title and offers two ways
                    // on: edit the address, or switch the order to pickup.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    NomNomTextView titleTextView = (NomNomTextView) activity.getLayoutInflater().inflate(R.layout.alert_title, null);
                    builder.setCustomTitle(titleTextView);
                    titleTextView.setText(e.getMessage());
                    builder.setPositiveButton(getString(R.string.deliveryAddressEdit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reopens the address search with the current address and closes this
                            // screen without setting a result.
                            SearchDeliveryAddressActivity.start(activity, getDeliveryAddress(), true);
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.deliveryAddressPickup), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setPickupOrderType();
                        }
                    });
                    builder.show();
                } else {
                    finishWithResult();
                }
            }
        });
    }

    /**
     * Switches the basket to pickup after the delivery address was rejected; an error is shown as
     * a plain message and leaves the screen open.
     */
    protected void setPickupOrderType() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        final Activity activity = this;
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                BasketManager.getInstance().setFulfillmentType(FulfillmentType.Pickup);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                if (e != null) {
                    AlertUtils.showMessage(activity, e.getMessage());
                } else {
                    finishWithResult();
                }
            }
        });
    }

    protected void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("orderType", getOrderType());
        setResult(Activity.RESULT_OK, returnIntent);
        // setResult runs first so the result is already set when the superclass back handling
        // runs.
        OrderTimingActivity.super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running setUpScreen on every resume picks up a basket that did not exist when the button
        // label was last set.
        setUpScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing both pending requests stops their result callbacks from reaching this
        // destroyed activity.
        cancelScheduleRequest();

        cancelOrderRequest();
    }

    /**
     * Returns null when no address extra was passed, which saveBasketTime reads as "skip the
     * dispatch address step".
     */
    private DeliveryAddress getDeliveryAddress() {
        Parcelable deliveryAddressParcel = ActivityLauncher.getExtras(this).getParcelable("deliveryAddress");
        if (deliveryAddressParcel != null) {
            return (DeliveryAddress) Parcels.unwrap(deliveryAddressParcel);
        }
        return null;
    }

    /**
     * The null check covers the time before loadSchedule has run; a subscription that has already
     * ended or been cancelled is left alone.
     */
    private void cancelScheduleRequest() {
        if (scheduleRequest != null && !scheduleRequest.isUnsubscribed()) {
            scheduleRequest.unsubscribe();
        }
    }

    private void cancelOrderRequest() {
        if (orderRequest != null && !orderRequest.isUnsubscribed()) {
            orderRequest.unsubscribe();
        }
    }
}
