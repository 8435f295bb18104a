/*
 * Shows one store's details (address, distance, phone, weekly hours, open status, amenities and a
 * static map) and lets the user favorite the store, call it, get directions or start an order. The
 * store is kept as a Parcels-wrapped argument under "store", and getStore unwraps it on each call,
 * so every method sees the copy that toggleFavorite writes back. onCreateView inflates and fills
 * the views once. The map is added as a child SupportMapFragment after a 100 ms delay, and
 * onMapReady then places the camera, the marker and a StoreMapController. Favorite toggling and
 * basket transfer run through TaskRunner behind a loading dialog that the result callback
 * dismisses.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreDetail;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.StringUtils;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.MapUtils;
import com.seltatix.NomNomUISDK.Utils.NavigationUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneDialer;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeAlternativeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreMapController;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

import logging.log.Logger;

/**
 * The fragment is its own OnMapReadyCallback, receiving the map from getMapAsync, and its own
 * OnMapClickListener, which is handed to StoreMapController.
 */
public class StoreDetailFragment extends StoreFragmentBase implements GoogleMap.OnMapClickListener, OnMapReadyCallback {
    @BindView(R.id.storeAddress)
    TextView storeAddress;
    @BindView(R.id.storePhoneNumber)
    TextView storePhoneNumber;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.hoursContainer)
    LinearLayout hoursContainer;
    @BindView(R.id.timeNotAvailableMessage)
    TextView timeNotAvailableMessage;
    @BindView(R.id.amenitiesContainer)
    FlowLayout amenitiesContainer;
    @BindView(R.id.amenitiesText)
    TextView amenitiesText;
    @BindView(R.id.storeDetailContainer)
    RelativeLayout storeDetailContainer;
    @BindView(R.id.directionContainer)
    RelativeLayout directionContainer;
    @BindView(R.id.closedNow)
    NomNomTextView closedNow;
    @BindView(R.id.opensIn)
    NomNomTextView opensIn;

    @BindView(R.id.mapFragmentContainer)
    FrameLayout mapFragmentContainer;

    @BindView(R.id.callContainer)
    View callContainer;

    @BindView(R.id.uberContainer)
    RelativeLayout uberContainer;

    @BindView(R.id.startNewOrder)
    Button startNewOrder;

    @BindView(R.id.parent)
    RelativeLayout parent;

    /**
     * A null store makes this a no-op. Otherwise the wrapped store and storeFlow.code go into the
     * arguments, so storeFlow must be non-null. The fragment replaces R.id.container and is pushed
     * on the back stack under "StoreDetailFragment", so Back returns to the previous screen.
     */
    public static void show(FragmentManager fragmentManager, Store store, StoreFlow storeFlow) {
        if (store == null) {
            return;
        }

        StoreDetailFragment fragment = new StoreDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("store", Parcels.wrap(store));
        args.putInt("StoreFlow", storeFlow.code);
        fragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("StoreDetailFragment").commit();
    }


    /**
     * Null until onMapReady, so the camera, marker and updater methods check it before use.
     */
    private GoogleMap googleMap;
    /**
     * Created only once the map is ready; until then refreshSelectedMarker does nothing.
     */
    private StoreMapController markerUpdater;
    /**
     * Null until addStoreMarker runs on a ready map; attachMarkerUpdater passes this value on.
     */
    Marker storeMarker;

    /**
     * Null until the options menu is created; updateFavoriteIcon returns early while it is null.
     */
    private MenuItem favoriteMenuItem;
    /**
     * Set on first inflation and passed to both getStoreSchedule calls, so hours and open status
     * come from the same source.
     */
    private DataSource cachedDataSource;

    @Override
    public View getContentView() {
        return parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view survives across view recreations, such as a return from the back stack. It is
        // inflated and filled only the first time; later calls only rebind the fields, so earlier
        // content is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_detail, container, false);
            ButterKnife.bind(this,view);
            // Must be set before populateViews, because buildHours and updateOpenStatus read it.
            cachedDataSource = DataSource.CachedData;
            populateViews();
            setHasOptionsMenu(true);
        } else {
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu shared with other screens so that only the favorite item is shown;
        // updateFavoriteIcon then sets its icon from the current store.
        menu.clear();
        menu.removeItem(R.id.action_search);

        inflater.inflate(R.menu.favorite, menu);
        favoriteMenuItem = menu.findItem(R.id.addFavorite);
        updateFavoriteIcon();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.addFavorite) {
            // Keeps the reference to the tapped item so that the later icon update changes this
            // item.
            favoriteMenuItem = item;
            toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires a store and an authenticated session; otherwise it shows the log-in message and
     * starts no task. The background task adds or clears the favorite based on isFavorite at the
     * moment of the tap. The icon then reflects isFavorite on the copy written back to the
     * arguments.
     */
    private void toggleFavorite() {
        final Store store = getStore();
        if (store == null || !SessionManager.getInstance().isAuthenticated()) {
            AlertUtils.showMessage(getActivity(), getString(R.string.storeErrorLogInForFavorite));
            return;
        }

        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                if (!store.isFavorite()) {
                    StoreManager.getInstance().addFavoriteStore(store);
                } else {
                    StoreManager.getInstance().clearFavoriteStores(store);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error == null) {
                    // The changed store goes back into the arguments, which getStore reads.
                    getArguments().putParcelable("store", Parcels.wrap(store));
                    updateFavoriteIcon();
                } else {
                    AppUtils.showError(getActivity(), error);
                }
            }
        });
    }

    /**
     * Picks the filled icon for a favorite and the outline icon otherwise, then asks markerUpdater
     * to reselect storeMarker.
     */
    private void updateFavoriteIcon() {
        Store store = getStore();
        if (favoriteMenuItem == null || store == null) {
            return;
        }

        if (store.isFavorite()) {
            favoriteMenuItem.setIcon(R.drawable.fave_location_filled);
        } else {
            favoriteMenuItem.setIcon(R.drawable.fave_location);
        }
        refreshSelectedMarker();
    }

    private void refreshSelectedMarker() {
        if (markerUpdater != null) {
            markerUpdater.selectMarker(storeMarker);
        }
    }


    /**
     * Each step receives the same unwrapped store. setupMapFragment only posts work, so the map
     * appears after the other views are filled.
     */
    private void populateViews() {
        Store store = getStore();
        setupButton(store);
        setAddressAndDistance(store);
        setPhoneNumber(store);
        buildHours(store);
        setupMapFragment();
        populateAmenities(store);
        updateOpenStatus(store);
        hideUberIfUnavailable();
        startNewOrder.setText(R.string.orderNew);
    }

    /**
     * The button is hidden only when order-ahead is unavailable for the store;
     * startNewOrderPressed repeats the same check.
     */
    private void setupButton(Store store) {
        startNewOrder.setActivated(true);
        if (!AppUtils.isOrderAheadAvailable(store)) {
            startNewOrder.setVisibility(View.GONE);
        }
    }

    /**
     * With no address, neither the address nor the distance text is set. The location comes from
     * the home fragment that matches primaryBrand.
     */
    private void setAddressAndDistance(Store store) {
        String storeName = store.getName();

        if (store.getAddress() != null) {
            storeAddress.setText(store.getAddress().getDescription());

            Location currentLocation = AppConstants.primaryBrand == AppConstants.BrandType.Alternative ? StoreHomeAlternativeFragment.lastLocation : StoreHomeFragment.currentLocation;
            double storeDistance = store.kiloMetersToLocation(currentLocation);
            // A distance of zero or less hides the field. A positive value such as 3.4567 km is
            // passed to formatDecimal with 2.
            if (storeDistance > 0) {
                distance.setText(com.seltatix.NomNomCoreSDK.utils.FormatUtils.formatDecimal(storeDistance, 2));
            } else {
                distance.setVisibility(View.GONE);
            }

        }
    }

    private void setPhoneNumber(Store store) {
        // A null or empty phone hides the whole call row, so callContainerClicked can fire only
        // when a number exists.
        if (store.getPhone() != null && !store.getPhone().isEmpty()) {
            callContainer.setVisibility(View.VISIBLE);
            String phone = store.getPhone();
            storePhoneNumber.setText(phone);
        } else {
            callContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Removes old rows first, so a rebuild does not duplicate them. A null schedule hides the
     * hours and shows the "not available" message. Any exception is logged, and the rows added
     * before it stay.
     */
    private void buildHours(Store store) {
        hoursContainer.removeAllViews();

        try {
            StoreSchedule schedule = StoreManager.getInstance().getStoreSchedule(store, cachedDataSource);
            if (schedule != null) {
                for (String day : StringUtils.getShortDayNames()) {
                    // Empty entries in the day-name list are skipped, so they produce no row.
                    if(day.isEmpty())
                        continue;

                    View row = LayoutInflater.from(getActivity()).inflate(R.layout.row_store_timings, hoursContainer, false);
                    TextView dayTv = row.findViewById(R.id.day); // day name textview
                    TextView storeTime = row.findViewById(R.id.storeTime);// store timings textview

                    StartEndTime time = null;
                    // "Mon" through "Sat" map to their getters; any other name falls through to
                    // Sunday. For example, "Tue" reads getTuesday.
                    if (day.equals("Mon")) {
                        time = schedule.getMonday();
                    } else if (day.equals("Tue")) {
                        time = schedule.getTuesday();
                    } else if (day.equals("Wed")) {
                        time = schedule.getWednesday();
                    } else if (day.equals("Thu")) {
                        time = schedule.getThursday();
                    } else if (day.equals("Fri")) {
                        time = schedule.getFriday();
                    } else if (day.equals("Sat")) {
                        time = schedule.getSaturday();
                    } else {
                        time = schedule.getSunday();
                    }

                    String match = StringUtils.findMatchingDay(day);
                    dayTv.setText(match);

                    // A day with times shows "start - end", both values formatted in Time style. A
                    // null day shows the closed string.
                    if (time != null) {
                        FormatUtils.DateFormatStyle timeStyle = FormatUtils.DateFormatStyle.Time;
                        String timeText = FormatUtils.formatDate(time.getStartTime(), timeStyle);
                        timeText += " - " + FormatUtils.formatDate(time.getEndTime(), timeStyle);
                        storeTime.setText(timeText);
                    } else {
                        storeTime.setText(R.string.storeClosed);
                    }

                    // Compares the full name from findMatchingDay, not the short name, with the
                    // schedule's current day, ignoring case. The matching row is tinted
                    // colorSupport.
                    if (match.equalsIgnoreCase(schedule.getCurrentDayName())) {
                        dayTv.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorSupport));
                        storeTime.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorSupport));
                    }

                    hoursContainer.addView(row);
                }
            } else {
                hoursContainer.setVisibility(View.GONE);
                timeNotAvailableMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void setupMapFragment() {
        android.os.Handler handler = new android.os.Handler();
        // Map setup is posted 100 ms later, after the view is attached. The child fragment is
        // looked up by tag first so a map that survived recreation is reused and not added twice.
        // A fragment left within those 100 ms is no longer attached, and skips the setup.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isValidFragmentState())
                    return;
                SupportMapFragment fragment;
                FragmentManager fragmentManager = getChildFragmentManager();
                fragment = (SupportMapFragment) fragmentManager.findFragmentByTag("mapFragment");
                //If the map fragment is already initialized, do not recreate it
                if (fragment == null) {
                    //In case, the fragment is null or destroyed by the OS.
                    fragment = new SupportMapFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.mapFragmentContainer, fragment, "mapFragment");
                    FragmentActivity activity = getActivity();
                    // Commit and executePendingTransactions run only while the activity is alive.
                    // Committing during finishing would fail; the delayed commit may come after the
                    // state is saved (the user left the tab), so state loss is allowed.
                    if (activity != null && !activity.isFinishing()) {
                        fragmentTransaction.commitAllowingStateLoss();
                        fragmentManager.executePendingTransactions();
                    }
                }
                // getMapAsync delivers the map to onMapReady on this fragment, which runs
                // setupMap.
                if (fragment != null) {
                    fragment.getMapAsync(StoreDetailFragment.this);
                }
            }
        }, 100);
    }

    /**
     * Order matters: addStoreMarker must run before attachMarkerUpdater, because the controller is
     * built with storeMarker and would otherwise get null.
     */
    private void setupMap() {
        moveCameraToStore();
        addStoreMarker();
        attachMarkerUpdater();
    }

    /**
     * Centres on the store at fixed zoom 15.5 and turns off all gestures, so the map is a static
     * preview. A tap reaches onMapClick through the controller.
     */
    private void moveCameraToStore() {
        Store store = getStore();
        if (googleMap != null && store != null) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(store.getLatitude(), store.getLongitude()))
                    .zoom(15.5f)
                    .build();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
            googleMap.moveCamera(update);
            googleMap.getUiSettings().setAllGesturesEnabled(false);

        }
    }

    private void addStoreMarker() {
        Store store = getStore();
        if (googleMap != null && store != null) {
            // The icon resource depends on both the store and the current store flow.
            BitmapDescriptor markerIcon = AppUtils.createMarkerIcon(StoreMapController.getMarkerIconRes(store, getStoreFlow()));
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude())).icon(markerIcon);
            storeMarker = googleMap.addMarker(markerOptions);
            storeMarker.setTitle(store.getName());
        }
    }

    private void attachMarkerUpdater() {
        Store store = getStore();
        if (store != null && googleMap != null) {
            markerUpdater = new StoreMapController(store, storeMarker, googleMap);
            markerUpdater.setMapClickListener(this);
        }
    }

    /**
     * Keeps the map before setupMap runs, since each setup step checks googleMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setupMap();
    }

    /**
     * Clears old rows first. A null or empty array hides the amenities heading and adds nothing.
     */
    private void populateAmenities(Store store) {
        amenitiesContainer.removeAllViews();

        String[] amenities = store.getAmenitiesArray();
        if (amenities == null || amenities.length <= 0) {
            amenitiesText.setVisibility(View.GONE);
            return;
        }
        for (String amenity : amenities) {
            String amenityName = amenity;
            // "Mobile Deals" is skipped only on an exact match. Order-ahead and rewards are
            // matched after stripPhoneFormatting and lower-casing.
            if ("Mobile Deals".equals(amenity)) {
                continue;
            }
            // Order-ahead and rewards are not listed as amenities
            if (AppUtils.stripPhoneFormatting(amenity).toLowerCase().equalsIgnoreCase("orderahead") || AppUtils.stripPhoneFormatting(amenity).toLowerCase().equalsIgnoreCase("rewards"))
                continue;

            System.out.println("Amn: " + amenity.toLowerCase());
            // Looks up a drawable named "st" plus the normalized amenity; getIdentifier returns 0
            // when no such drawable exists.
            int resId = getResources().getIdentifier("st" + AppUtils.stripPhoneFormatting(amenity).toLowerCase(), "drawable", getActivity().getPackageName());

            int margins = DisplayUtils.dpToPx(40);

            View row = LayoutInflater.from(getActivity()).inflate(R.layout.row_amenity, amenitiesContainer, false);

            // Each row is half of (screen width minus 40 dp), so two rows fit per line. For
            // example, a 1080 px screen at 3x density gives (1080 - 120) / 2 = 480 px.
            float width = DisplayUtils.getScreenSize(getActivity()).x;
            width -= margins;
            width = width / 2;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            params.width = (int) width;

            ImageView icon = row.findViewById(R.id.amenityIcon);
            TextView description = row.findViewById(R.id.amenityDescription);

            icon.setImageResource(resId);
            icon.setColorFilter(R.color.titleBlackColor);
            // The label comes from the raw amenity text passed through splitCamelCase, not from
            // the normalized form.
            description.setText(StringUtils.splitCamelCase(amenityName));

            amenitiesContainer.addView(row);
        }
    }

    /**
     * Reads the argument on every call instead of caching it, so the copy written back by
     * toggleFavorite is seen at once. The arguments set in show are expected to be present.
     */
    private Store getStore() {
        Parcelable parcelable = getArguments().getParcelable("store");
        return Parcels.unwrap(parcelable);
    }

    @Override
    public String getTitle() {
        return getString(R.string.storesTitle);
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The map screen opens only while the activity is alive, with the same store and store
        // flow.
        Store store = getStore();
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            StoreMapFragment.show(this, store, getStoreFlow());
        }
    }

    @OnClick(R.id.directionContainer)
    public void directionContainerClicked() {
        // Logs the analytics event before handing the store's coordinates and name to MapUtils.
        Store store = getStore();
        if (store != null) {
            AnalyticsTracker.getInstance().logGetDirections(store.getStoreId(), store.getName());
            MapUtils.openDirections(getActivity(), store.getLatitude(), store.getLongitude(), store.getName());
        }
    }

    /**
     * The call row goes through callStore, which dials the store's phone number.
     */
    @OnClick(R.id.callContainer)
    public void callContainerClicked() {
        callStore();
    }

    /**
     * A null store shows the "unable to call" alert. An empty number returns silently. The call is
     * logged before dialing, and the alert is shown again when PhoneDialer.dial returns false.
     */
    void callStore() {
        Store store = getStore();
        if (store == null) {
            AlertUtils.showAlert(getActivity(), getString(R.string.phoneUnableToCall),
                    getString(R.string.phoneInvalidNumber));
            return;
        }

        String phone = store.getPhone();
        if (phone == null || phone.isEmpty()) {
            return;
        }

        AnalyticsTracker.getInstance().logCallStore(store.getStoreId(), store.getName());
        boolean success = PhoneDialer.dial(getActivity(), phone);
        if (!success) {
            AlertUtils.showAlert(getActivity(), getString(R.string.phoneUnableToCall),
                    getString(R.string.phoneInvalidNumber));
        }
    }

    /**
     * Sets the status text from the schedule. opensIn is shown only when
     * getImmediateStoreOpenTimings is non-empty. A null schedule leaves both views as inflated,
     * and exceptions are only logged.
     */
    private void updateOpenStatus(Store store) {
        try {
            StoreSchedule schedule = StoreManager.getInstance().getStoreSchedule(store, cachedDataSource);
            if (schedule != null) {
                closedNow.setText(schedule.getStoreOpenStatus());
                if (schedule.getImmediateStoreOpenTimings().isEmpty()) {
                    opensIn.setVisibility(View.GONE);
                } else {
                    opensIn.setVisibility(View.VISIBLE);
                    opensIn.setText(schedule.getImmediateStoreOpenTimings());
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Hides the row only when NavigationUtils.isUberInstalled returns false; the row stays visible
     * otherwise.
     */
    private void hideUberIfUnavailable() {
        if (!NavigationUtils.isUberInstalled(getActivity())) {
            uberContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.uberContainer)
    void openUberApp() {
        AppUtils.openInUber(getStore(), getActivity());
    }

    /**
     * When order-ahead is available, the loading dialog is shown before branching. An existing
     * basket is moved to this store; with no basket, the order-start dialogs run. Both paths
     * dismiss the dialog in their callbacks.
     */
    @OnClick(R.id.startNewOrder)
    void startNewOrderPressed() {
        final Store store = getStore();
        if (AppUtils.isOrderAheadAvailable(store)) {
            LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));

            if (BasketManager.getInstance().getBasket() != null) {
                startOrder(store);
            } else {
                scheduleOrderAhead(store);
            }
        } else {
            AlertUtils.showMessage(getActivity(), getString(R.string.storeNoOrderAhead));
        }
    }

    /**
     * The last argument is true only when there is no store flow. When an order date is set, the
     * DashboardActivity switches to the Order tab if still alive, and the selection is logged. The
     * loading dialog is dismissed whether or not a date was set.
     */
    protected void scheduleOrderAhead(final Store store) {
        OrderStartDialogs.startStoreOrder(getActivity(), store, new OrderStartDialogs.CompletionCallback() {
            @Override
            public void onResult(boolean isOrderDateSet) {
                LoadingDialog.dismissLoading();
                if (isOrderDateSet) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof DashboardActivity) {
                            DashboardActivity dashboardActivity = (DashboardActivity) activity;
                            dashboardActivity.selectTab(DashboardActivity.Tab.Order);
                        }
                    }
                    AnalyticsTracker.getInstance().logOrderRestaurantSelection(store);
                }
            }
        }, !hasStoreFlow());
    }

    /**
     * Runs only when a basket exists. The old store is read before changeStore, so the analytics
     * event can report both stores and the returned changes.
     */
    protected void startOrder(final Store store) {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                Store oldStore = BasketManager.getInstance().getBasket().store;
                String[] changes = BasketManager.getInstance().changeStore(store);
                AnalyticsTracker.getInstance().logBasketTransfer(changes, oldStore, store);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                // An error is shown to the user. On success, the Order tab is selected only
                // outside a store flow, so inside a flow the user stays on this screen.
                if (error != null) {
                    AppUtils.showError(getActivity(), error);
                } else if (!hasStoreFlow()) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof DashboardActivity) {
                            DashboardActivity dashboardActivity = (DashboardActivity) activity;
                            dashboardActivity.selectTab(DashboardActivity.Tab.Order);
                        }
                    }
                }
            }
        });
    }
}
