/*
 * Runs the confirm step for a recent order, and lists cached orders that may still be placed.
 * startOrderConfirm shows a loading dialog and, inside a TaskRunner task, checks the user's
 * distance to the store and the store's schedule. Depending on those checks, it opens a
 * not-in-range screen, opens a store-closed screen, or places the order through the order history
 * service. Any exception from the task reaches the result callback, which dismisses the dialog and
 * shows the error. In that case the server's invalid-reward text is swapped for the local message.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.location.Location;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.ErrorUtils;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutSuccessActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalTime;

import logging.log.Logger;

public class OrderCheckoutHelper {

    // Five minutes; orders closer than this to the store's closing time are refused
    private static int maxTimeDifferenceMillis = 300000;

    public static void startOrderConfirm(final Activity activity, final RecentOrder order, final FulfillmentType fulfillmentType, final List<BasketCustomField> customFields) {

        // The dialog is shown before the task starts. It is dismissed in the result callback
        // below.
        LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                double distanceInKM = distanceToStore(order);
                // If the user is more than 10 km away, they go to the not-in-range screen instead
                // of ordering. This includes the case where no location could be read and
                // distanceToStore returned Integer.MAX_VALUE.
                if (distanceInKM > 10) {
                    OrderConfirmNotInRangeActivity.launch(activity, order, fulfillmentType, customFields, distanceInKM);
                    return;
                }
                Store store = order.store;
                int advanceDaysInt = StoreManager.getInstance().getAdvanceOrderDays(store, DataSource.OriginalData);
                // Gets the schedule for the order's delivery mode, looking ahead as many days as
                // the store allows for advance orders.
                StoreSchedule schedule = StoreManager.getInstance().getScheduleForType(store, order.deliveryMode, advanceDaysInt, DataSource.OriginalData);

                // Both times are placed on today's date in epoch millis so they can be subtracted.
                // Because the value is absolute, being up to five minutes past closing also counts
                // as too close. For example, with closing at 21:00 and the time now 20:57, the
                // difference is 180000, which is within 300000.
                long diff = Math.abs(OrderCheckoutHelper.toEpochMillis(schedule.getTodayHours().getLocalEndTime()) - toEpochMillis(LocalTime.now()));

                // A store that is closed, or within maxTimeDifferenceMillis of closing, sends the
                // user to the store-closed screen. The order is placed only in every other case.
                if (!schedule.isOpenNow() || diff <= maxTimeDifferenceMillis) {
                    OrderConfirmStoreClosedActivity.open(activity, order);
                } else {
                    placeOrder(activity, order, fulfillmentType, customFields);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                LoadingDialog.dismissLoading();
                if (exception != null) {
                    showError(activity, exception);
                }
            }
        });
    }

    /**
     * Submits synchronously on the calling thread; only the navigation is posted back, and it runs
     * only after fireOrder returns without throwing.
     */
    public static void placeOrder(final Activity activity, final RecentOrder order, final FulfillmentType fulfillmentType, final List<BasketCustomField> customFields) throws Exception {
        final RecentOrder recentOrder = OrderHistoryService.getInstance().fireOrder(order, fulfillmentType, customFields);
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                // Opens the orders screen first, then starts the success screen for the order
                // returned by fireOrder.
                AppUtils.openOrders(activity);
                CheckoutSuccessActivity.start(activity, recentOrder);
            }
        });
    }

    public static void showError(Activity activity, Exception exception) {
        // Compares the resolved message with the server's invalid-reward string. On a match, the
        // exception is replaced by one that carries the local wording; otherwise it is shown as it
        // is.
        if (ErrorUtils.getErrorMessage(exception).equals(activity.getString(R.string.invalidRewardErrorServer))) {
            exception = new Exception(activity.getString(R.string.invalidRewardErrorLocal));
        }
        AppUtils.showError(activity, exception);
    }

    private static double distanceToStore(RecentOrder order) {
        NomNomApplication app = NomNomApplication.getInstance();
        // If location is unavailable, or reading it throws, the method falls through to
        // Integer.MAX_VALUE, which the caller treats as out of range.
        if (LocationHelper.isLocationAvailable(app)) {
            try {
                Location location = LocationHelper.getCurrentLocation(app);
                return order.store.kiloMetersToLocation(location);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
        return Integer.MAX_VALUE;
    }

    private static long toEpochMillis(LocalTime dateTime) {
        // Puts the time of day on today's date in the default time zone, giving millisecond values
        // that can be compared.
        return dateTime.toDateTimeToday().toDate().getTime();
    }

    public static List<RecentOrder> getCachedRecentOrders() {
        try {
            // Reads from cache only. It then removes, through the iterator, every order that
            // AppUtils.isPendingFire rejects, so the list can be changed while it is being walked.
            List<RecentOrder> recentOrders = OrderHistoryService.getInstance().fetchRecentOrders(DataSource.CachedData);
            Iterator<RecentOrder> iterator = recentOrders.iterator();
            while (iterator.hasNext()) {
                RecentOrder recentOrder = iterator.next();
                if (!AppUtils.isPendingFire(recentOrder)) {
                    iterator.remove();
                }
            }
            return recentOrders;
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Any failure yields an empty list, so callers never receive null.
        return new ArrayList<>();
    }
}
