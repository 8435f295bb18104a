/*
 * Custom layout that shows one store: a name line taken from the street, a city/state/zip line,
 * the distance from a given location, and the hours for a chosen order type. Child views are
 * looked up once in onFinishInflate, so the show methods must run only after inflation.
 * showStoreWithFlow fills the static text and shows a loading message. loadStoreHours then either
 * fills the hours at once, or first loads the schedule on a background task and fills them in the
 * callback. Any pending load is unsubscribed before a new one starts.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import java.util.Collection;
import java.util.List;

import rx.Subscription;

public class StoreView extends RelativeLayout {

    public TextView storeNameView;
    public TextView storeAddressView;
    public TextView distanceView;
    public TextView milesView;
    public TextView orderTypeView;
    public TextView orderHoursView;
    public LinearLayout orderTypeLayout;
    public LinearLayout amenitiesLayout;
    public View infoView;
    public View arrowView;
    public RelativeLayout storeDetailLayout;
    public boolean highlighted;
    ImageView orderingTagView;
    ImageView paymentTagView;
    protected Store store;
    FulfillmentType orderType;
    Subscription subscription;
    /**
     * Checked only in onFinishInflate, so setShowStoreDetails affects the tags only if it is
     * called before inflation finishes; showStoreWithFlow hides both tags anyway.
     */
    boolean showStoreDetails = true;

    public StoreView(Context context) {
        super(context);
    }

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        storeNameView = (TextView) findViewById(R.id.storeName);
        storeAddressView = (TextView) findViewById(R.id.storeAddress);
        distanceView = (TextView) findViewById(R.id.distance);
        orderingTagView = (ImageView) findViewById(R.id.orderingTag);
        paymentTagView = (ImageView) findViewById(R.id.paymentTag);
        milesView = (TextView) findViewById(R.id.milesLabel);
        orderTypeView = (TextView) findViewById(R.id.orderType);
        orderHoursView = (TextView) findViewById(R.id.orderHours);
        orderTypeLayout = (LinearLayout) findViewById(R.id.orderTypeLayout);
        storeDetailLayout = (RelativeLayout) findViewById(R.id.storeDetail);
        arrowView = findViewById(R.id.arrow);
        infoView = findViewById(R.id.infoView);
        amenitiesLayout = (LinearLayout) findViewById(R.id.amenitiesView);
        // amenitiesView is optional in the layout; a null is tolerated here and in both amenity
        // methods.
        if (amenitiesLayout != null) {
            amenitiesLayout.setVisibility(View.GONE);
        }
        // paymentTag and orderingTag are not null-checked, so layouts using this view must contain
        // them.
        if (!showStoreDetails) {
            paymentTagView.setVisibility(View.GONE);
            orderingTagView.setVisibility(View.GONE);
        }
    }

    public void showStore(Store store, Location fromPosition) {
        // Shows the store with no source tab and Pickup as the order type.
        showStoreWithFlow(store, fromPosition, null, FulfillmentType.Pickup);
    }

    public void showStoreWithFlow(Store store, Location fromPosition, AppConstants.HomeTab source, FulfillmentType type) {

        this.store = store;
        this.orderType = type;

        // The store's street line is shown as the name, coloured app blue.
        storeNameView.setTextColor(getResources().getColor(R.color.app_blue));
        storeNameView.setText(store.getAddress().getStreet());

        //Sets text to the format address (city, state, zipcode)
        String addressText = String.format(getContext().getString(R.string.format_address), store.getAddress().getCity(), store.getAddress().getState(), store.getAddress().getZip());
        storeAddressView.setText(addressText);

        hideTags();

        // Only a positive result is shown, with two decimal places and the unit label; 0 or less
        // hides the label and clears the text.
        double distance = store.kiloMetersToLocation(fromPosition);

        if (distance > 0.0) {
            milesView.setVisibility(View.VISIBLE);
            distanceView.setText(FormatUtils.formatDecimal(distance, 2));
        } else {
            milesView.setVisibility(View.GONE);
            distanceView.setText("");
        }

        // The placeholder stays until loadStoreHours reaches updateOrderType, either right away or
        // in its callback.
        orderHoursView.setVisibility(View.VISIBLE);
        orderHoursView.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorGrey10));
        orderHoursView.setText(R.string.loadingStoreHours);

        loadStoreHours();
    }

    protected void updateOrderType(FulfillmentType value) {
        // An Unknown type is shown as Pickup, so the label and schedule lookups always use a
        // concrete mode.
        if(value == FulfillmentType.Unknown) {
            value = FulfillmentType.Pickup;
        }

        orderHoursView.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorGrey10));

        String orderTypeText = AppUtils.getHandoffModeLabel(store, value);
        // An empty label hides the order-type row entirely. A label for an unsupported mode hides
        // the row too, but still sets the not-supported text and clears the hours.
        if (!orderTypeText.isEmpty()) {
            orderTypeLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isHandoffModeSupported(store, value)) {
                String fullOrderType = orderTypeText + ":";
                orderTypeView.setText(fullOrderType);

                String handoffMode = value.label;
                // The schedule is looked up by the order type's label string.
                StoreSchedule info = store.getStoreSchedule(handoffMode);
                // Availability is checked before the schedule, so an unavailable store shows the
                // unavailable text in red even when it has hours; otherwise missing or empty hours
                // show the no-hours text in red.
                if (!store.isAvailable()) {
                    orderHoursView.setText(getContext().getString(R.string.location_temp_unavailable));
                    orderHoursView.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.red));
                } else if ((info != null) && (info.hasSchedule())) {
                    orderHoursView.setText(info.getImmediateStoreOpenTimingsAlternative(getContext().getString(R.string.openTodayInitials)));
                    orderHoursView.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorGrey10));
                } else {
                    orderHoursView.setText(getContext().getString(R.string.storeNoHours));
                    orderHoursView.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.red));
                }
            } else {
                orderTypeLayout.setVisibility(View.GONE);
                String fullOrderType = String.format(getContext().getString(R.string.storeOrderTypeNotSupported), orderTypeText);
                orderTypeView.setText(fullOrderType);
                orderHoursView.setText("");
            }

        } else {
            orderTypeLayout.setVisibility(View.GONE);
        }
    }

    private void hideTags() {
        orderingTagView.setVisibility(View.GONE);
        paymentTagView.setVisibility(View.GONE);
    }

    public boolean getShowStoreDetails() {
        return showStoreDetails;
    }

    public void setShowStoreDetails(boolean storeDetails) {
        showStoreDetails = storeDetails;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void hideAmenities() {
        if (amenitiesLayout == null){
            return;
        }
        amenitiesLayout.setVisibility(View.GONE);
    }

    public void showAmenities() {
        if (amenitiesLayout == null){
            return;
        }
        // Cleared first so repeated calls don't stack icons.
        amenitiesLayout.removeAllViews();
        List<StoreFeature> storeFeatures = store.getSupportedAmenities();
        List<StoreFeature> sorted = AppUtils.reorderAmenities(storeFeatures);
        for (StoreFeature feature : sorted) {
            int res = AppUtils.getAmenityIconRes(feature);
            // Features without an icon resource (0 or less) are skipped; the order from
            // reorderAmenities is kept.
            if (res > 0) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                ImageView v = (ImageView) inflater.inflate(R.layout.amenity_icon, amenitiesLayout, false);
                v.setImageResource(res);
                amenitiesLayout.addView(v);
            }
        }
        amenitiesLayout.setVisibility(View.VISIBLE);
    }

    protected void loadStoreHours() {
        // Cancels any load started for a previously shown store.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Schedules are fetched only for an available store that has none yet; an unavailable
        // store goes straight to updateOrderType, which shows the unavailable text.
        if (!store.isStoreScheduleAvailable() && store.isAvailable()) {
            subscription = TaskRunner.runDelayed(new TaskRunner.Task() {

                @Override
                public void execute() throws Exception {
                    new AppUtils.StoreScheduleLoader(store).loadSchedules();
                }
            }, new TaskRunner.ResultCallback() {

                @Override
                public void onResult(Exception ex) {
                    // On failure only the text is set, so the colour stays the grey set in
                    // showStoreWithFlow.
                    if (ex != null) {
                        orderHoursView.setText(getContext().getString(R.string.storeNoHours));
                    } else {
                        // Reads the current orderType field, not a copy taken when the load
                        // started.
                        updateOrderType(orderType);
                    }
                }
            });
        } else {
            updateOrderType(orderType);
        }
    }
}
