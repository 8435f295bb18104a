/*
 * Shows one store's detail screen: address, phone, distance, opening hours, amenities, a small
 * static map, and one action button whose label and visibility depend on the flags in the
 * arguments bundle. show() packs the store and flags into the arguments. onCreateView copies the
 * store into store2 once and fills the views, then a background task may reload schedules before
 * refreshStore redraws hours, banners and the button. The map is added as a child fragment after a
 * short delay; once it is ready, the camera, the marker and the marker controller are set up in
 * that order. The arguments bundle is the shared state that most methods read through
 * getStoreArgument, and the favorite and basket tasks write the updated store back into it.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.helpers.DateHelper;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.MapUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneDialer;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.TooltipHelper;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.SelectOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpFirstActivity;
import com.seltatix.apps.NomNomStock.Views.Store.DealStoreSelectorActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeAlternativeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreMapController;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

/**
 * Acts as map click listener, through the controller set up in attachMarkerHelper, and as map
 * ready callback for the child SupportMapFragment started in setupMap.
 */
public class StoreAlternativeDetailFragment extends StoreFragmentBase implements GoogleMap.OnMapClickListener, OnMapReadyCallback {
    @BindView(R.id.callButtonContainer)
    LinearLayout callButtonContainer;
    @BindView(R.id.callText)
    TextView callText;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.directionsText)
    TextView directionsText;
    @BindView(R.id.storeStreet)
    TextView storeStreet;
    @BindView(R.id.storeAddress)
    TextView storeAddress;
    @BindView(R.id.cellNumber)
    TextView cellNumber;
    @BindView(R.id.hoursContainer)
    LinearLayout hoursContainer;
    @BindView(R.id.hoursText)
    TextView hoursText;
    @BindView(R.id.amenitiesContainer)
    FlowLayout amenitiesContainer;
    @BindView(R.id.amenitiesText)
    TextView amenitiesText;
    @BindView(R.id.topScreenInstructionText)
    TextView topScreenInstructionText;
    @BindView(R.id.timeNotAvailableMessage)
    TextView timeNotAvailableMessage;
    @BindView(R.id.parentContainer)
    RelativeLayout parentContainer;
    @BindView(R.id.startNewOrder)
    Button startNewOrder;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.mapFragmentContainer)
    FrameLayout mapFragmentContainer;
    @BindView(R.id.caretImage)
    ImageView caretImage;
    @BindView(R.id.hourDetails)
    NomNomTextView hourDetails;
    @BindView(R.id.opensInScheduleContainer)
    LinearLayout opensInScheduleContainer;

    /**
     * The schedule, miles, open/caret and instruction views below are bound like the ones above;
     * the hour methods switch openAndCaretLayout, hoursContainer and timeNotAvailableMessage
     * between the collapsed and the expanded state.
     */
    @BindView(R.id.storeScheduleContainer)
    View storeScheduleContainer;
    @BindView(R.id.milesLabel)
    TextView milesLabel;
    @BindView(R.id.openAndCaretLayout)
    RelativeLayout openAndCaretLayout;
    @BindView(R.id.timeInstructionLayout)
    RelativeLayout timeInstructionLayout;
    /**
     * Null until onMapReady; every map helper checks it before use.
     */
    private GoogleMap googleMap;
    /**
     * Set when the menu is built or an item is chosen; updateFavoriteIcon does nothing while it is
     * null.
     */
    private MenuItem favoriteItem;
    /**
     * Working copy of the store, read from the arguments the first time the view is inflated; the
     * favorite task and the refresh methods read and change this object.
     */
    private Store store2;
    private DataSource dataSource;
    /**
     * Created in attachMarkerHelper only after the map and marker exist, so selectStoreMarker is a
     * no-op before the map is ready.
     */
    private StoreMapController markerHelper;
    Marker storeMarker;
    /**
     * Set to true by the first tap on the hours row, and nothing here sets it back to false, so
     * the full hours are built only once per instance.
     */
    boolean hoursExpanded = false;

    /**
     * Shorthand for the full overload with isReadOnly false.
     */
    public static void show(FragmentManager fm, Store store, StoreFlow code, boolean selectDealStores, boolean isFromSupportingLoc) {
        StoreAlternativeDetailFragment.show(fm, store, code, selectDealStores, isFromSupportingLoc, false);
    }

    public static void show(FragmentManager fm, Store store, StoreFlow code, boolean selectDealStores, boolean isFromSupportingLoc, boolean isReadOnly) {
        // A null store shows nothing and gives no error, so callers get no signal that the screen
        // was skipped.
        if (store == null) {
            return;
        }
        StoreAlternativeDetailFragment details = new StoreAlternativeDetailFragment();
        Bundle arguments = new Bundle();
        // Parcels.wrap makes the store parcelable; getStoreArgument reverses it with
        // Parcels.unwrap under the same "store" key.
        arguments.putParcelable("store", Parcels.wrap(store));
        arguments.putInt("StoreFlow", code.code);
        arguments.putBoolean("SelectDealStores", selectDealStores);
        arguments.putBoolean("isFromSupportingLoc", isFromSupportingLoc);
        arguments.putBoolean("isReadOnly", isReadOnly);
        details.setArguments(arguments);

        // Replaces whatever sits in R.id.container and adds a back stack entry, so Back returns to
        // the previous screen.
        fm.beginTransaction().replace(R.id.container, details).addToBackStack("StoreAlternativeDetailFragment").commit();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field lives on the base class and survives a back stack round trip; only the
        // first inflation reads the store and fills the views, and later calls just rebind the
        // ButterKnife fields to the kept view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_detail_alternative, container, false);
            ButterKnife.bind(this, view);
            this.dataSource = DataSource.CachedData;
            store2 = getStoreArgument();
            // Must follow the assignment of store2, since showStore and its helpers dereference
            // it.
            showStore();
            setHasOptionsMenu(true);
        } else {
            ButterKnife.bind(this, view);
        }
        // A clickable root consumes taps on empty areas of this screen instead of letting them go
        // elsewhere.
        parentContainer.setClickable(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A hidden page adds no menu items, so another visible page keeps its own.
        if (!isPageVisible()) {
            return;
        }
        // Clearing first drops items left by the host or earlier pages, including search, before
        // the favorite menu is inflated.
        menu.clear();
        menu.removeItem(R.id.action_search);
        inflater.inflate(R.menu.favorite, menu);
        this.favoriteItem = menu.findItem(R.id.addFavorite);
        updateFavoriteIcon();
        AppUtils.tintMenuIcons(menu, R.color.app_red);
        showFavoriteTooltip();
        // The favorite action stays hidden when the screen was opened for a supporting location,
        // when no one is signed in, or when the stored argument is a Quebec store; the same three
        // checks block toggleFavorite.
        if (isFromSupportingLocArg() || !SessionManager.getInstance().isAuthenticated() || AppUtils.isQuebec(getStoreArgument())) {
            favoriteItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showFavoriteTooltip() {
        // The tooltip keeps appearing on each menu build until the user taps it once, which sets
        // the preference flag read here.
        if (!PreferencesHelper.getBoolean("PrefFavStoreTipClicked", false)) {
            TooltipHelper.showTooltip(this, R.id.addFavorite, R.string.setFavLocationToolTip, new TooltipHelper.TooltipClickListener() {
                @Override
                public void onTooltipClicked(boolean isClosed) {
                    PreferencesHelper.putBoolean("PrefFavStoreTipClicked", true);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addFavorite) {
            // Keeps the item passed in so updateFavoriteIcon tints the item that was actually
            // tapped.
            this.favoriteItem = item;
            toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleFavorite() {
        // Leaves without a message when the fragment can no longer safely touch its views or
        // activity.
        if (!isValidFragmentState()) {
            return;
        }
        // All three must hold; otherwise the user only sees the sign-in message at the end of the
        // method.
        if (store2 != null && SessionManager.getInstance().isAuthenticated() && !AppUtils.isQuebec(store2)) {
            LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));
            // The add or clear call runs through TaskRunner, and the loading dialog stays up until
            // the result callback dismisses it in both the success and the error case.
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // The current flag picks the direction: a non-favorite is added, a favorite is
                    // cleared.
                    if (!store2.isFavorite()) {
                        StoreManager.getInstance().addFavoriteStore(store2);
                    } else {
                        StoreManager.getInstance().clearFavoriteStores(store2);
                    }
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    LoadingDialog.dismissLoading();
                    if (error == null) {
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            // Writing store2 back into the arguments lets getStoreArgument and a
                            // rebuilt view see the new favorite state.
                            bundle.putParcelable("store", Parcels.wrap(store2));
                        }
                        updateFavoriteIcon();
                        // Redraws the button label, which for unsupported stores switches between
                        // notify and turn off notification based on isFavorite.
                        refreshStore(store2);
                    } else {
                        AppUtils.showError(getActivity(), error);
                    }
                }
            });
            return;
        }
        AlertUtils.showMessage(getActivity(), getString(R.string.storeErrorLogInForFavorite));
    }

    private void updateFavoriteIcon() {
        if (favoriteItem != null && store2 != null) {
            Drawable favoriteDrawable;
            // Filled icon for a favorite, outline icon otherwise, both tinted with the same red.
            if (store2.isFavorite()) {
                favoriteDrawable = AppUtils.tintDrawable(R.drawable.fave_location_filled, R.color.app_red);
            } else {
                favoriteDrawable = AppUtils.tintDrawable(R.drawable.fave_location, R.color.app_red);
            }
            favoriteItem.setIcon(favoriteDrawable);
            // Reselecting the marker keeps the map highlight in step with the favorite change,
            // once markerHelper exists.
            selectStoreMarker();
        }
    }

    private void selectStoreMarker() {
        if (markerHelper != null) {
            markerHelper.selectMarker(storeMarker);
        }
    }

    private void showStore() {
        // The first updateStoreInfo call passes no location, so the distance is cleared until
        // showStoreLocation fills it with the last known location.
        updateOrderButton(store2);
        updateStoreInfo(store2, null);
        showStoreLocation(store2);
        setupMap();
        showAmenities(store2);
        // Starts the asynchronous schedule load, which ends in refreshStore; the hours and banners
        // are drawn only from that callback, never from showStore itself.
        ensureStoreOrderId();
        // Runs last so its supporting location labels override what updateOrderButton set.
        updateSupportedLocationViews();
    }

    private void updateSupportedLocationViews() {
        // Has no effect unless the screen was opened for a supporting location.
        if (isFromSupportingLocArg()) {
            if (!AppUtils.isItpOutsideQuebec(store2)) {
                // Inside this branch, signed-in users outside Quebec get the notify label.
                if (SessionManager.getInstance().isAuthenticated() && !AppUtils.isQuebec(store2)) {
                    startNewOrder.setText(getString(R.string.notify_btn_text));
                } else {
                    startNewOrder.setVisibility(View.GONE);
                }
            } else {
                // Stores that pass isItpOutsideQuebec instead get the continue sign-up label and
                // the green supports-app banner text.
                startNewOrder.setText(getString(R.string.continue_signup_btn));
                topScreenInstructionText.setVisibility(View.GONE);
                topScreenInstructionText.setText(getString(R.string.location_supports_app));
                topScreenInstructionText.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorTopBarGreen));
            }
            // After either branch the button ends up visible, enabled and activated.
            startNewOrder.setVisibility(View.VISIBLE);
            startNewOrder.setEnabled(true);
            startNewOrder.setActivated(true);
        }
    }

    private void ensureStoreOrderId() {
        // A loading dialog is shown even when the store already has an order id and the task has
        // nothing to do.
        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Schedules are loaded only when the store has no order id yet; the loaded store
                // replaces the arguments entry, so later getStoreArgument calls see it, while the
                // callback refreshes with the field store2.
                if (StoreAlternativeDetailFragment.this.store2.getStoreOrderId() == Store.STORE_NO_ORDER_ID) {
                    Store store = new AppUtils.StoreScheduleLoader(store2).loadSchedules();
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        bundle.putParcelable("store", Parcels.wrap(store));
                    }
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    // On failure the hours and banners are not drawn and only the error is shown.
                    AppUtils.showError(getActivity(), error);
                } else {
                    refreshStore(store2);
                }
            }
        });
    }

    private void refreshStore(Store store2) {
        // Order matters: the button state comes first, then the hours views are cleared before the
        // status is rebuilt, and the unavailable state may overwrite the button label last.
        updateOrderButton(store2);
        resetHours(store2);
        showHoursStatus(store2);
        showQuebecUnavailable();
        // While picking a deal store the button keeps the choose location state from
        // updateOrderButton and is not replaced by the notify labels.
        if (!isSelectDealStores()) {
            updateUnavailableState();
        }
    }

    private void showQuebecUnavailable() {
        // Uses the arguments store, not the store2 field, to decide the Quebec case.
        if (isSelectDealStores() && AppUtils.isQuebec(getStoreArgument())) {
            topScreenInstructionText.setVisibility(View.VISIBLE);
            topScreenInstructionText.setText(getString(R.string.quebec_location_unavailable));
            topScreenInstructionText.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.app_red));
        }
    }

    private void showAvailability() {
        // An unavailable store gets a disabled, deactivated order button carrying the normal order
        // label.
        if (!store2.isAvailable()) {
            topScreenInstructionText.setVisibility(View.GONE);
            topScreenInstructionText.setText(getString(R.string.location_temp_unavailable));
            topScreenInstructionText.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.app_red));
            startNewOrder.setText(getString(R.string.storeOrderButtonText));
            startNewOrder.setEnabled(false);
            startNewOrder.setActivated(false);
            return;
        }
        // An available store only gets the green supports-ordering text in the banner.
        topScreenInstructionText.setVisibility(View.GONE);
        topScreenInstructionText.setText(getString(R.string.location_supports_mobile_OR));
        topScreenInstructionText.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorTopBarGreen));
    }

    private void updateUnavailableState() {
        // Stores that fail isItpOutsideQuebec get a gold banner: a Quebec-specific message,
        // otherwise temporarily unavailable or not supporting ordering and rewards depending on
        // isAvailable.
        if (!AppUtils.isItpOutsideQuebec(store2)) {
            if (AppUtils.isQuebec(store2)) {
                topScreenInstructionText.setVisibility(View.VISIBLE);
                topScreenInstructionText.setText(getString(R.string.mobile_deal_not_supported_quebec));
                topScreenInstructionText.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.app_gold));
            } else {
                topScreenInstructionText.setVisibility(View.VISIBLE);
                if (!store2.isAvailable()) {
                    topScreenInstructionText.setText(getString(R.string.location_temp_unavailable));
                } else {
                    topScreenInstructionText.setText(getString(R.string.location_not_supporting_ordering_rewards));
                }
                topScreenInstructionText.setVisibility(View.VISIBLE);
                topScreenInstructionText.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.app_gold));
            }
            // The button becomes a notification toggle only for a signed-in, writable, non-Quebec
            // case; its label reflects the current favorite flag, which toggleFavorite flips.
            if (SessionManager.getInstance().isAuthenticated() && !isReadOnly() && !AppUtils.isQuebec(store2)) {
                startNewOrder.setVisibility(View.VISIBLE);
                if (!store2.isFavorite()) {
                    startNewOrder.setText(getString(R.string.notify_btn_text));
                    return;
                } else {
                    startNewOrder.setText(getString(R.string.turn_off_notification_btn_text));
                    return;
                }
            }
            startNewOrder.setVisibility(View.GONE);
            return;
        }
        // Stores that pass isItpOutsideQuebec fall through to the plain availability check.
        showAvailability();
    }

    private void updateOrderButton(Store store2) {
        // Reset to activated on each call, because showAvailability may have deactivated it during
        // an earlier refresh.
        startNewOrder.setActivated(true);
        // The flow checks use the arguments store, while the opening check uses the store passed
        // in.
        Store store = getStoreArgument();
        // The first matching branch wins. With a store flow present and a store that passes
        // isItpOutsideQuebec, the button shows only when the store is open now for pickup; without
        // a flow it always shows unless read-only or deal selection applies.
        if (isSelectDealStores()) {
            if (AppUtils.isItpOrMobileDeal(store)) {
                startNewOrder.setText(R.string.choose_location);
                startNewOrder.setVisibility(View.VISIBLE);
            } else {
                startNewOrder.setVisibility(View.GONE);
            }
        } else if (isReadOnly()) {
            startNewOrder.setVisibility(View.GONE);
        } else if (hasStoreFlow() && !AppUtils.isItpOutsideQuebec(store)) {
            startNewOrder.setVisibility(View.GONE);
        } else if (!hasStoreFlow() || AppUtils.isOpenNow(store2, FulfillmentType.Pickup)) {
            startNewOrder.setVisibility(View.VISIBLE);
        } else {
            startNewOrder.setVisibility(View.GONE);
        }
    }

    private void showStoreLocation(Store store2) {
        Location loc;
        // Reads the last location kept statically by whichever store home screen matches the
        // primary brand; it may still be null.
        if (AppConstants.primaryBrand == AppConstants.BrandType.Alternative) {
            loc = StoreHomeAlternativeFragment.lastLocation;
        } else {
            loc = StoreHomeFragment.currentLocation;
        }
        updateStoreInfo(store2, loc);
    }

    private void updateStoreInfo(Store store2, Location loc) {
        // Expects a non-null address; the city and state line is built as city, comma, state.
        storeStreet.setText(store2.getAddress().getStreet());
        storeAddress.setText(store2.getAddress().getCity() + ", " + store2.getAddress().getState());
        String phone = store2.getPhone();
        // A null or empty phone leaves the call row at whatever visibility it already has; only a
        // present but invalid number hides it.
        if (phone != null && !phone.isEmpty()) {
            if (isValidPhone(phone)) {
                String number;
                // From API 21 the number is formatted as a US number; older versions use the
                // single-argument formatter.
                if (Build.VERSION.SDK_INT >= 21) {
                    number = PhoneNumberUtils.formatNumber(phone, Locale.US.getCountry());
                } else {
                    number = PhoneNumberUtils.formatNumber(phone);
                }
                cellNumber.setText(number);
                callButtonContainer.setVisibility(View.VISIBLE);
            } else {
                callButtonContainer.setVisibility(View.GONE);
            }
        }
        if (loc != null) {
            // The value from kiloMetersToLocation is shown as it is, formatted with 2 passed to
            // formatDecimal; zero or a negative value hides the miles label and empties the text.
            double distanceInMiles = store2.kiloMetersToLocation(loc);
            if (distanceInMiles > 0.0d) {
                milesLabel.setVisibility(View.VISIBLE);
                distance.setText(FormatUtils.formatDecimal(distanceInMiles, 2));
            } else {
                milesLabel.setVisibility(View.GONE);
                distance.setText("");
            }
        } else {
            distance.setText("");
            milesLabel.setVisibility(View.GONE);
        }
    }

    public boolean isValidPhone(String phoneNumber) {
        // Non-digits are removed by the regex before stripNonDigits runs, so "(555) 123-4567"
        // becomes "5551234567" before the pattern check; a null argument would throw, so callers
        // check for null first.
        String strippedNumber = PhoneUtils.stripNonDigits(phoneNumber.replaceAll("[^\\d]+", ""));
        // Input with no digits at all, such as "N/A", is invalid without running the pattern.
        if (TextUtils.isEmpty(strippedNumber)) {
            return false;
        }
        // The whole stripped digit string must match the platform phone pattern.
        return Patterns.PHONE.matcher(strippedNumber).matches();
    }

    private void resetHours(Store store2) {
        // Both the expanded day rows and the per-type status rows are removed so refreshes do not
        // stack duplicates.
        hoursContainer.removeAllViews();
        opensInScheduleContainer.removeAllViews();
        hoursContainer.setVisibility(View.GONE);
        timeNotAvailableMessage.setVisibility(View.GONE);
        // The hour details link shows only when the store reports a schedule.
        if (store2.isStoreScheduleAvailable()) {
            hourDetails.setVisibility(View.VISIBLE);
        } else {
            hourDetails.setVisibility(View.GONE);
        }
        openAndCaretLayout.setVisibility(View.VISIBLE);
    }

    private void showHoursStatus(Store store2) {
        if (store2.isAvailable()) {
            // For an open store, one shared schedule shows today's timing from the first present
            // of Pickup, Curbside and DriveThru; several schedules get one status row per type.
            if (hasSingleSchedule(store2)) {
                StoreSchedule schedule = store2.getStoreSchedule(FulfillmentType.Pickup.label);
                StoreSchedule curbsideSchedule = store2.getStoreSchedule(FulfillmentType.Curbside.label);
                StoreSchedule driveThruSchedule = store2.getStoreSchedule(FulfillmentType.DriveThru.label);
                if (schedule != null) {
                    showTodayTiming(schedule);
                    return;
                } else if (curbsideSchedule != null) {
                    showTodayTiming(curbsideSchedule);
                    return;
                } else if (driveThruSchedule != null) {
                    showTodayTiming(driveThruSchedule);
                    return;
                } else {
                    // With a single schedule stored under none of these three types, nothing about
                    // today is shown.
                    return;
                }
            }
            showAllSchedules(store2);
            return;
        }
        // A store that is not available gets a red temporarily closed message and loses the
        // expandable hours row.
        timeNotAvailableMessage.setText(getString(R.string.msg_temporarily_close));
        timeNotAvailableMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_red));
        timeNotAvailableMessage.setVisibility(View.VISIBLE);
        openAndCaretLayout.setVisibility(View.GONE);
    }

    private void showTodayTiming(StoreSchedule curbsideSchedule) {
        String opensText = curbsideSchedule.getImmediateStoreOpenTimingsAlternative(getString(R.string.today_initials_for_schedule));
        openAndCaretLayout.setVisibility(View.GONE);
        timeNotAvailableMessage.setVisibility(View.VISIBLE);
        // An empty result still shows the message view, but with the text and color it already
        // had.
        if (!opensText.isEmpty()) {
            timeNotAvailableMessage.setText(opensText);
            timeNotAvailableMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.filterTextGrey));
        }
    }

    // True when every fulfillment type of the store shares one and the same schedule.
    private boolean hasSingleSchedule(Store store2) {
        // The values are copied into a list and then a HashSet, so equal schedules collapse
        // through StoreSchedule equals and hashCode; with Pickup and Curbside mapped to equal
        // schedules the set size is 1 and this returns true, while an empty map gives 0 and
        // returns false.
        Collection<StoreSchedule> schedules = store2.storeScheduleMap.values();
        List<StoreSchedule> list = new ArrayList();
        for (StoreSchedule schedule : schedules) {
            list.add(schedule);
        }
        return new HashSet(list).size() == 1;
    }

    private void showAllSchedules(Store store2) {
        try {
            // Rows are added in Pickup, Curbside, DriveThru order, one for each type that has a
            // schedule.
            StoreSchedule schedule = store2.getStoreSchedule(FulfillmentType.Pickup.label);
            if (schedule != null) {
                addScheduleRow(schedule, getString(R.string.title_pickup_hours));
            }
            StoreSchedule curbsideSchedule = store2.getStoreSchedule(FulfillmentType.Curbside.label);
            if (curbsideSchedule != null) {
                addScheduleRow(curbsideSchedule, getString(R.string.title_curbside_hours));
            }
            StoreSchedule driveThruSchedule = store2.getStoreSchedule(FulfillmentType.DriveThru.label);
            if (driveThruSchedule != null) {
                addScheduleRow(driveThruSchedule, getString(R.string.title_drive_thru_hours));
            }
            if (schedule == null && curbsideSchedule == null && driveThruSchedule == null) {
                timeNotAvailableMessage.setVisibility(View.VISIBLE);
            } else {
                timeNotAvailableMessage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    private void addScheduleRow(StoreSchedule schedule, String sectionHeader) {
        String headerText;
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.row_opening_status, this.opensInScheduleContainer, false);
        TextView textView = (TextView) rowView.findViewById(R.id.closedNow);
        TextView opensInTime = (TextView) rowView.findViewById(R.id.opensIn);
        View dottedLine = rowView.findViewById(R.id.dottedLine);
        // This lookup result is not used; opensInTime above already holds the same view.
        rowView.findViewById(R.id.opensIn);
        // A null header hides the title and the dotted line, and the row's spoken text then starts
        // with an empty string.
        if (sectionHeader == null) {
            textView.setVisibility(View.GONE);
            dottedLine.setVisibility(View.GONE);
            headerText = "";
        } else {
            headerText = sectionHeader;
            textView.setText(sectionHeader);
        }
        String itemAvailable = schedule.getImmediateStoreOpenTimingsAlternative(getString(R.string.today_initials_for_schedule));
        // An empty timing hides the opens-in text and adds nothing to the spoken description.
        if (itemAvailable.isEmpty()) {
            opensInTime.setVisibility(View.GONE);
        } else {
            opensInTime.setVisibility(View.VISIBLE);
            opensInTime.setText(itemAvailable);
            headerText = headerText + " " + itemAvailable;
        }
        // Screen readers read the header and the timing together, joined by one space.
        rowView.setContentDescription(headerText);
        this.opensInScheduleContainer.addView(rowView);
    }

    private void expandHours(Store store) {
        // One shared schedule is listed once, without a header, taken from the first present of
        // Pickup, DriveThru and Curbside; this differs from the Pickup, Curbside, DriveThru order
        // used by showHoursStatus.
        if (hasSingleSchedule(store)) {
            openAndCaretLayout.setVisibility(View.GONE);
            hoursContainer.setVisibility(View.VISIBLE);
            timeNotAvailableMessage.setVisibility(View.GONE);
            hourDetails.setVisibility(View.GONE);
            StoreSchedule schedule = store.getStoreSchedule(FulfillmentType.Pickup.label);
            if (schedule != null) {
                addDayRows(schedule);
                return;
            }
            schedule = store.getStoreSchedule(FulfillmentType.DriveThru.label);
            if (schedule != null) {
                addDayRows(schedule);
                return;
            }
            schedule = store.getStoreSchedule(FulfillmentType.Curbside.label);
            // Curbside hours are used only when the store also reports curbside support.
            if (schedule != null && store.isSupportsCurbside()) {
                addDayRows(schedule);
                return;
            }
            return;
        }
        // Different schedules get a headed section for each type.
        showHoursBreakdown(store);
    }

    private void showHoursBreakdown(Store store2) {
        try {
            // Switches from the collapsed status row to the full hours list before the rows are
            // added.
            openAndCaretLayout.setVisibility(View.GONE);
            hoursContainer.setVisibility(View.VISIBLE);
            timeNotAvailableMessage.setVisibility(View.GONE);
            hourDetails.setVisibility(View.GONE);
            // Sections are added in Pickup, DriveThru, Curbside order, the last only for stores
            // that support curbside.
            StoreSchedule schedule = store2.getStoreSchedule(FulfillmentType.Pickup.label);
            if (schedule != null) {
                addSectionHeader(schedule.label, getString(R.string.title_pickup_hours));
                addDayRows(schedule);
            }
            StoreSchedule driveThruSchedule = store2.getStoreSchedule(FulfillmentType.DriveThru.label);
            if (driveThruSchedule != null) {
                addSectionHeader(driveThruSchedule.label, getString(R.string.title_drive_thru_hours));
                addDayRows(driveThruSchedule);
            }
            StoreSchedule curbsideSchedule = store2.getStoreSchedule(FulfillmentType.Curbside.label);
            if (curbsideSchedule != null && store2.isSupportsCurbside()) {
                addSectionHeader(curbsideSchedule.label, getString(R.string.title_curbside_hours));
                addDayRows(curbsideSchedule);
            }
            // Only when none of the three typed schedules exist does the Unknown schedule get
            // shown, without a header; if that is missing too, the list is hidden and the
            // not-available message is shown.
            if (schedule == null && curbsideSchedule == null && driveThruSchedule == null) {
                StoreSchedule unknownSchedule = store2.getStoreSchedule(FulfillmentType.Unknown.label);
                if (unknownSchedule != null) {
                    addDayRows(unknownSchedule);
                    return;
                } else {
                    hoursContainer.setVisibility(View.GONE);
                    timeNotAvailableMessage.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    private void addSectionHeader(String label, String defaultLabel) {
        // A null or empty schedule label falls back to the default title for that fulfillment
        // type.
        if (TextUtils.isEmpty(label)) {
            label = defaultLabel;
        }
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.row_store_timings_section_header, hoursContainer, false);
        TextView textView = (TextView) rowView.findViewById(R.id.scheduleType);
        textView.setText(label);
        // The spoken description fills the label into the adaHoursName format string.
        textView.setContentDescription(String.format(getString(R.string.adaHoursName), new Object[]{label}));
        hoursContainer.addView(rowView);
    }

    private void addDayRows(StoreSchedule schedule) {
        // Guard for callers that pass a lookup result straight through.
        if (schedule == null) {
            return;
        }
        // Empty entries in the weekday list are skipped; each other entry yields one row in the
        // list's order.
        for (String day : AppUtils.getWeekdayNames()) {
            if (!day.isEmpty()) {
                View dayRow = LayoutInflater.from(getActivity()).inflate(R.layout.row_store_timings, hoursContainer, false);
                TextView dayLabel = (TextView) dayRow.findViewById(R.id.day);
                TextView dayTimings = (TextView) dayRow.findViewById(R.id.storeTime);
                StartEndTime timing;
                // Abbreviations Mon to Sat select their day; any other non-empty entry falls to
                // Sunday.
                if (day.equals("Mon")) {
                    timing = schedule.getMonday();
                } else if (day.equals("Tue")) {
                    timing = schedule.getTuesday();
                } else if (day.equals("Wed")) {
                    timing = schedule.getWednesday();
                } else if (day.equals("Thu")) {
                    timing = schedule.getThursday();
                } else if (day.equals("Fri")) {
                    timing = schedule.getFriday();
                } else if (day.equals("Sat")) {
                    timing = schedule.getSaturday();
                } else {
                    timing = schedule.getSunday();
                }
                String dayName = DateHelper.getDayName(day);
                dayLabel.setText(dayName);
                // A day without a timing is shown as "Closed now."; otherwise the start and end
                // are each formatted as a time and joined by a dash.
                if (timing != null) {
                    dayTimings.setText(FormatUtils.formatDate(timing.getStartTime(), FormatUtils.DateFormatStyle.Time) + " - " + FormatUtils.formatDate(timing.getEndTime(), FormatUtils.DateFormatStyle.Time));
                } else {
                    dayTimings.setText("Closed now.");
                }
                // Highlight the row of the current day
                if (dayName.equalsIgnoreCase(schedule.getCurrentDayName())) {
                    // The display name from DateHelper is compared case-insensitively with the
                    // schedule's current day name, and the match gets the darker color and medium
                    // font with normal style 0.
                    dayLabel.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.titleBlackColor));
                    dayLabel.setTypeface(FontUtils.getInstance().getTypeface(NomNomApplication.getInstance(), NomNomApplication.getInstance().getString(R.string.fontAppMedium)), 0);
                    dayTimings.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.titleBlackColor));
                    dayTimings.setTypeface(FontUtils.getInstance().getTypeface(NomNomApplication.getInstance(), NomNomApplication.getInstance().getString(R.string.fontAppMedium)), 0);
                }
                dayRow.setContentDescription(dayLabel.getText().toString() + " " + dayTimings.getText().toString());
                // The value 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so each row is announced as a
                // single unit through its content description.
                dayRow.setImportantForAccessibility(1);
                hoursContainer.addView(dayRow);
            }
        }
    }

    private void setupMap() {
        // The 100 ms delay runs on the main thread Handler; the map is set up after the first
        // layout pass and only if the fragment is still in a valid state by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isValidFragmentState()) {
                    FragmentManager childFM = getChildFragmentManager();
                    // Reusing the tagged child fragment avoids stacking a second map when the view
                    // is rebuilt.
                    SupportMapFragment mapFragment = (SupportMapFragment) childFM.findFragmentByTag("mapFragment");
                    if (mapFragment == null) {
                        mapFragment = new SupportMapFragment();
                        FragmentTransaction transaction = childFM.beginTransaction();
                        transaction.add(R.id.mapFragmentContainer, mapFragment, "mapFragment");
                        FragmentActivity activity = getActivity();
                        // The commit is skipped for a finishing activity, which avoids a commit
                        // after shutdown.
                        if (activity != null && !activity.isFinishing()) {
                            transaction.commit();
                            // Runs the commit right away so the new map fragment is attached
                            // before getMapAsync is called on it.
                            childFM.executePendingTransactions();
                        }
                    }
                    if (mapFragment != null) {
                        mapFragment.getMapAsync(StoreAlternativeDetailFragment.this);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        configureMap();
    }

    private void configureMap() {
        // The marker must exist before attachMarkerHelper, which hands it to the controller.
        moveCameraToStore();
        addStoreMarker();
        attachMarkerHelper();
    }

    private void moveCameraToStore() {
        Store store2 = getStoreArgument();
        if (this.googleMap != null && store2 != null) {
            // Centers on the store at zoom 15.5; with all gestures off, the map acts as a still
            // preview whose taps lead to onMapClick.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(store2.getLatitude(), store2.getLongitude())).zoom(15.5f).build());
            this.googleMap.moveCamera(cameraUpdate);
            this.googleMap.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    private void addStoreMarker() {
        Store store2 = getStoreArgument();
        if (this.googleMap != null && store2 != null) {
            // The marker icon resource depends on the store and the current store flow.
            BitmapDescriptor icon = AppUtils.createMarkerIcon(StoreMapController.getMarkerIconRes(store2, getStoreFlow()));
            this.storeMarker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(store2.getLatitude(), store2.getLongitude())).icon(icon));
            this.storeMarker.setTitle(store2.getName());
        }
    }

    private void attachMarkerHelper() {
        Store store2 = getStoreArgument();
        if (store2 != null && this.googleMap != null) {
            // The controller gets the store, its marker and the map, and passes map taps back to
            // this fragment.
            markerHelper = new StoreMapController(store2, storeMarker, googleMap);
            markerHelper.setMapClickListener(this);
        }
    }

    private void showAmenities(Store store2) {
        // Cleared first so repeated calls do not duplicate tiles.
        amenitiesContainer.removeAllViews();
        List<StoreFeature> amenities = AppUtils.reorderAmenities(store2.getSupportedAmenities());
        // A null or empty list hides the amenities title and adds no tiles.
        if (amenities == null || amenities.size() <= 0) {
            this.amenitiesText.setVisibility(View.GONE);
            return;
        }
        for (StoreFeature amenity : amenities) {
            // Mobile deals and amenities without an icon (iconRes of 0 or below) are left out.
            if (amenity != StoreFeature.MobileDeals) {
                int iconRes = AppUtils.getAmenityIconRes(amenity);
                if (iconRes > 0) {
                    View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.row_amenity, amenitiesContainer, false);
                    // Two amenities per row
                    float width = DisplayUtils.getScreenSize((Context) getActivity()).x - DisplayUtils.dpToPx(50);
                    // Each tile takes half of the screen width minus 50 dp; on a 1080 px screen at
                    // 3 px per dp that is (1080 - 150) / 2 = 465 px.
                    rowView.getLayoutParams().width = (int) (width / 2.0f);
                    ImageView amenityIcon = (ImageView) rowView.findViewById(R.id.amenityIcon);
                    TextView amenityDescription = (TextView) rowView.findViewById(R.id.amenityDescription);
                    amenityIcon.setImageResource(iconRes);
                    amenityDescription.setText(AppUtils.getAmenityLabel(amenity));
                    amenitiesContainer.addView(rowView);
                }
            }
        }
    }

    private Store getStoreArgument() {
        // Assumes arguments were set, as show() always does; a fragment created any other way
        // would throw here.
        return (Store) Parcels.unwrap(getArguments().getParcelable("store"));
    }

    @Override
    public String getTitle() {
        Store store = getStoreArgument();
        // Falls back to the generic stores title when the store, its address or its street is
        // missing or empty.
        if (store == null || store.getAddress() == null || store.getAddress().getStreet() == null || store.getAddress().getStreet().isEmpty()) {
            return getString(R.string.storesTitle);
        }
        return store.getAddress().getStreet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMapClick(LatLng position) {
        // Tapping the static map opens the full map screen for the same store and flow, unless the
        // activity is finishing.
        Store store = getStoreArgument();
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            StoreMapFragment.show(this, store, getStoreFlow());
        }
    }

    @OnClick({R.id.detailContainer})
    public void storeDetailContainerClicked() {
        Store store = getStoreArgument();
        if (store != null) {
            // Opens external directions to the store's coordinates, labelled with the store name.
            MapUtils.openDirections(getActivity(), store.getLatitude(), store.getLongitude(), store.getName());
        }
    }

    /**
     * The call row dials the store phone through callStore.
     */
    @OnClick({R.id.callButtonContainer})
    public void callContainerClicked() {
        callStore();
    }

    @OnClick({R.id.getDirectionContainer})
    public void clicked() {
        // Only the first tap builds the full hours and rotates the caret 90 degrees; later taps do
        // nothing.
        if (!hoursExpanded) {
            expandHours(getStoreArgument());
            hoursExpanded = true;
            caretImage.setRotation(90);
        }
    }

    void callStore() {
        Store store = getStoreArgument();
        if (store != null) {
            String phone = store.getPhone();
            // An empty phone does nothing; an alert appears only when dialing fails or the store
            // is missing.
            if (phone != null && !phone.isEmpty() && !PhoneDialer.dial(getActivity(), phone)) {
                AlertUtils.showAlert(getActivity(), getString(R.string.phoneUnableToCall), getString(R.string.phoneInvalidNumber));
            }
            return;
        }
        AlertUtils.showAlert(getActivity(), getString(R.string.phoneUnableToCall), getString(R.string.phoneInvalidNumber));
    }

    @OnClick({R.id.startNewOrder})
    void startNewOrderPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // When choosing a deal store, the tap only hands the store back to a
        // DealStoreSelectorActivity and is ignored in any other host.
        if (isSelectDealStores()) {
            if (activity instanceof DealStoreSelectorActivity) {
                ((DealStoreSelectorActivity) activity).finishWithStore(getStoreArgument());
                return;
            }
            return;
        }
        Store store = getStoreArgument();
        // Every path past deal selection logs the start-new-order event, even the ones that only
        // show a message.
        AnalyticsTracker.getInstance().logStartNewOrder("store detail");
        DialogInterface.OnClickListener negativeButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };
        // For supporting locations the positive button saves the store as favorite, opens sign-up
        // and logs the notify request; the alert text depends on isItpOutsideQuebec.
        if (isFromSupportingLocArg()) {
            DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    AppUtils.saveFavoriteStore(store);
                    ActivityLauncher.launch(activity, SignUpFirstActivity.class);
                    AnalyticsTracker.getInstance().logStoreNotifyMe(store.getAddress().getDescription(), store.getStoreId());
                }
            };
            if (!AppUtils.isItpOutsideQuebec(store)) {
                AlertUtils.showAlert(activity, getString(R.string.alert_notify_me_when_available_supported_locations), null, getString(R.string.alert_notify_positive_btn_supported_locations), positiveButtonClickListener, getString(R.string.alert_notify_negative_btn_supported_locations), negativeButtonClickListener, false);
                return;
            } else {
                AlertUtils.showAlert(activity, String.format(getString(R.string.alert_verify_favorite_supported_locations), new Object[]{store.getName()}), null, getString(R.string.alert_set_fav_positive_btn_supported_locations), positiveButtonClickListener, getString(R.string.alert_set_fav_negative_btn_supported_locations), negativeButtonClickListener, false);
                return;
            }
        } else if (store.isSupportsOrderAhead()) {
            if (BasketManager.getInstance().getBasket() != null) {
                LoadingDialog.showLoading(activity, getString(R.string.pleaseWait));
                prepareOrderAhead(store);
                return;
            }
            openOrderTypeSelection(store);
            return;
        } else if (SessionManager.getInstance().getUser() != null) {
            // For other stores a signed-in user toggles the favorite, and the label is set right
            // away from isCurrentStore, before the background toggle finishes.
            toggleFavorite();
            if (AppUtils.isCurrentStore(store)) {
                startNewOrder.setText(getString(R.string.turn_off_notification_btn_text));
                return;
            } else {
                startNewOrder.setText(getString(R.string.notify_btn_text));
                return;
            }
        } else {
            AlertUtils.showMessage(activity, getString(R.string.sign_in_to_turn_notification_on));
            return;
        }
    }

    protected void openOrderTypeSelection(Store store) {
        SelectOrderTypeActivity.start(getActivity(), store, hasStoreFlow());
    }

    protected void prepareOrderAhead(final Store store) {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The previous store is read before changeStore so the analytics event records
                // both ends of the transfer.
                Store previousStore = BasketManager.getInstance().getBasket().store;
                AnalyticsTracker.getInstance().logBasketTransfer(BasketManager.getInstance().changeStore(store), previousStore, store);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Dismisses the loading dialog that startNewOrderPressed showed before calling
                // this method.
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(getActivity(), error);
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Orders open only on success and only while the fragment still has an
                        // activity.
                        AppUtils.openOrders(activity);
                    }
                }
            }
        });
    }

    private boolean isFromSupportingLocArg() {
        // Missing keys read as false, so fragments created without this flag behave as normal
        // store details.
        return getArguments().getBoolean("isFromSupportingLoc");
    }
}
