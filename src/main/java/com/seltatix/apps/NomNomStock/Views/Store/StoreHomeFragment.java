/*
 * Shows stores in Nearby, Favorite and Recent lists, with a map of markers when hasStoreFlow()
 * holds, and lets the user pick one store and continue to choosing an order type. onCreateView
 * binds the views, schedules the map, builds the adapter, menu, broadcast receiver and tabs, then
 * schedules a delayed permission check. StoreHomePermissions routes the permission outcome to
 * onLocationGranted, onLocationDenied or onLocationNeverAskAgain, and each of them ends in
 * loadStores. loadStores runs the three loaders off the main thread and posts back to refill the
 * three list fields, the map and the adapter. The static currentLocation, the inherited store
 * selection and the preferCachedData flag are shared across these steps.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.NomNomButton;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.TooltipHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.SelectOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class StoreHomeFragment extends StoreFragmentBase implements SwipeRefreshLayout.OnRefreshListener, OnMapReadyCallback {
    /**
     * Static, so it is shared by every instance and outlives this fragment; it stays null until
     * onLocationGranted's task fills it, and the nearby loader and map then fall back to fixed
     * coordinates.
     */
    public static Location currentLocation;

    /**
     * These same list objects are passed to the adapter by createAdapter and selectTab, and
     * loadStores clears and refills them in place; the fields are never reassigned.
     */
    List<Store> recentStores = new ArrayList<>();
    List<Store> favoriteStores = new ArrayList<>();
    List<Store> nearbyStores = new ArrayList<>();

    @BindView(R.id.continueBtn)
    NomNomButton continueBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.storeTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.storeHomeParent)
    RelativeLayout storeHomeParent;
    @BindView(R.id.topScreenInstructionText)
    TextView topScreenInstructionText;

    /**
     * Created in setupViews; callbacks that can arrive late check it for null before use.
     */
    StoreListAdapter adapter;

    /**
     * Kept so that a new request can unsubscribe the one still running, and so onDestroyView can
     * cancel both.
     */
    Subscription locationSubscription;
    Subscription storesSubscription;
    MenuItem searchMenuItem;
    private GoogleMap googleMap;
    /**
     * True by default; onRefresh sets it false so the next granted-location load uses
     * OriginalData, and onLocationGranted sets it back to true after that load starts.
     */
    boolean preferCachedData = true;

    /**
     * The array order sets the tab order and the position numbers in each tab's content
     * description, and each string ID doubles as the tab tag that selectTab matches on.
     */
    int[] tabTitles = new int[]{R.string.storeNearbyTab, R.string.storeFavTab, R.string.storeTitleRecent};
    /**
     * Registered on the application context in onCreateView and unregistered in onDestroy; each
     * StoresUpdated broadcast reloads all three lists from the cache.
     */
    BroadcastReceiver storesUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadStores(DataSource.CachedData);
        }
    };

    /**
     * Only primitive codes go into the arguments bundle, so the fragment can be rebuilt from it
     * when Android recreates it.
     */
    public static StoreHomeFragment newInstance(StoreFlow storeFlow, FulfillmentType fulfillmentType) {
        StoreHomeFragment fragment = new StoreHomeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("StoreFlow", storeFlow.code);
        bundle.putString("orderType", fulfillmentType.label);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_store_home, container, false);

        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because it uses the bound storeHomeParent, and it makes the
        // content visible to accessibility from the start.
        onMenuStateChanged(true);

        setupMapFragment(view);

        setupViews();

        setHasOptionsMenu(true);

        registerStoresReceiver();

        setupTabs();

        scheduleLocationCheck();

        return view;
    }

    // Defers the location permission check and the first cached store load by one second.
    protected void scheduleLocationCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isValidFragmentState()) {
                    return;
                }

                // The cached load runs even while the permission request is still pending, so a
                // list shows at once; a granted permission later triggers a second load.
                StoreHomePermissions.checkLocationPermission(StoreHomeFragment.this);
                loadStores(DataSource.CachedData);
            }
        }, 1000);
    }

    private DataSource getDataSource(boolean preferCachedData) {
        return preferCachedData ? DataSource.CachedData : DataSource.OriginalData;
    }

    /**
     * With this class's overrides both checks return hasStoreFlow(), so the text is the close
     * label in a store flow and empty otherwise, and is then joined with the title.
     */
    @Override
    protected String getAccessibilityLabel() {
        String text = "";
        boolean isBackEnabled = isBackEnabled();
        if (isCloseButtonShown()) {
            text += getString(R.string.adaCloseBtn);
        } else if (isBackEnabled) {
            text += getString(R.string.adaBackBtn);
        }

        return String.format(getString(R.string.adaConcat), text, getTitle());
    }

    private void setupMapFragment(View view) {
        View mapContainer = view.findViewById(R.id.mapContainer);
        // The map exists only when hasStoreFlow() holds; otherwise the container is hidden
        // and googleMap stays null, so the marker updates return early.
        if (hasStoreFlow()) {
            mapContainer.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isValidFragmentState()) {
                        return;
                    }

                    FragmentManager mapFragmentManager = getChildFragmentManager();
                    // Looks the map up by tag first so that a recreated view reuses the existing
                    // child fragment instead of adding a second one.
                    SupportMapFragment mapFragment = (SupportMapFragment) mapFragmentManager.findFragmentByTag("mapFragment");
                    if (mapFragment == null) {
                        mapFragment = new SupportMapFragment();
                        FragmentTransaction fragmentTransaction = mapFragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.mapContainer, mapFragment, "mapFragment");
                        FragmentActivity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            fragmentTransaction.commit();
                            // executePendingTransactions attaches the map fragment right away,
                            // before getMapAsync is called on it.
                            mapFragmentManager.executePendingTransactions();
                        }
                    }
                    if (mapFragment != null) {
                        // getMapAsync later delivers the map to onMapReady, which stores it and
                        // draws the markers.
                        mapFragment.getMapAsync(StoreHomeFragment.this);
                    }
                }
            }, 1000);
        } else {
            mapContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without available location nothing happens here; with it, the list is redrawn and the
        // permission check runs again, which can lead to a new store load.
        if (LocationHelper.isLocationAvailable(getActivity())) {
            if (adapter != null)
                adapter.notifyDataSetChanged();

            StoreHomePermissions.checkLocationPermission(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the store_search items, whatever menu was built before.
        menu.clear();
        inflater.inflate(R.menu.store_search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        View searchActionView = searchMenuItem.getActionView();
        if (searchActionView != null) {
            // The int overload of setFocusable exists only from API level 26, so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                searchActionView.setFocusable(View.FOCUSABLE);
            }
            searchActionView.setClickable(true);
        }

        showSearchTooltip();

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showSearchTooltip() {
        // The tooltip is shown on every menu build until it has been clicked once, because only
        // the click stores the preference flag.
        if (!PreferencesHelper.getBoolean("PrefSearchStoreTipClicked", false)) {
            TooltipHelper.showTooltip(this, R.id.action_search, R.string.setSelectStoreToolTip, new TooltipHelper.TooltipClickListener() {
                @Override
                public void onTooltipClicked(boolean isUnderStatusBar) {
                    // Search opens only for a click reported as under the status bar, but the flag
                    // is saved in both cases.
                    if (isUnderStatusBar) {
                        showStoreSearch();
                    }
                    PreferencesHelper.putBoolean("PrefSearchStoreTipClicked", true);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            showStoreSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showStoreSearch() {
        if (!isValidFragmentState()) {
            return;
        }

        // Hides this screen's views from accessibility services while the search fragment covers
        // them.
        onMenuStateChanged(false);

        StoreSearchFragment searchFragment = StoreSearchFragment.newInstance(getStoreFlow(), getOrderType(), isSelectDealStores(), false, isReadOnly());
        // Added to the back stack, so Back removes the search fragment and returns to this list.
        getChildFragmentManager().beginTransaction().replace(R.id.container, searchFragment).addToBackStack("StoreSearchActivity").commit();
    }

    /**
     * Cancels any earlier location fetch, reads the current location in the background, then loads
     * stores whether or not the fetch failed, since the error passed to onResult is ignored. For
     * example, after a pull-to-refresh preferCachedData is false, so this load uses OriginalData
     * and shows the spinner, and the flag is set back to true.
     */
    void onLocationGranted() {
        cancelLocationLoad();

        locationSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                currentLocation = LocationHelper.getCurrentLocation(NomNomApplication.getInstance());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                loadStores(getDataSource(preferCachedData));
                preferCachedData = true;
            }
        });
    }

    void onLocationDenied() {
        loadStores(DataSource.CachedData);
    }

    void onLocationNeverAskAgain() {
        loadStores(DataSource.CachedData);
    }

    protected void loadStores(final DataSource dataSource) {
        // A null swipeRefreshLayout means the views are not bound, so there is nothing to update.
        if (swipeRefreshLayout == null) {
            return;
        }

        if (dataSource == DataSource.OriginalData)
            swipeRefreshLayout.setRefreshing(true);

        // Only the newest request may apply its result; an older one still running is unsubscribed
        // first.
        cancelStoresLoad();

        storesSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // If the favorite or recent loader throws, execute stops before postCallback, and
                // the lists keep their previous contents.
                final List<Store> favoriteStores = loadFavoriteStores(dataSource);
                final List<Store> recentStores = loadRecentStores(dataSource);
                final List<Store> nearbyStores = loadNearbyStores(dataSource);

                // The lists are only applied from this posted callback, and it re-checks fragment
                // state because the fragment may have been detached while the loaders ran.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (!isValidFragmentState() || adapter == null) {
                            return;
                        }

                        // Cleared and refilled instead of replaced, so the adapter's lists see the
                        // new data.
                        StoreHomeFragment.this.nearbyStores.clear();
                        StoreHomeFragment.this.favoriteStores.clear();
                        StoreHomeFragment.this.recentStores.clear();

                        StoreHomeFragment.this.nearbyStores.addAll(nearbyStores);
                        StoreHomeFragment.this.favoriteStores.addAll(favoriteStores);
                        StoreHomeFragment.this.recentStores.addAll(recentStores);


                        // Exactly one nearby store is auto-selected and enables Continue; with
                        // zero or several stores the current selection is left as it was.
                        if (StoreHomeFragment.this.nearbyStores.size() == 1) {
                            store = StoreHomeFragment.this.nearbyStores.get(0);
                            continueBtn.setActivated(true);

                        }

                        updateMapMarkers();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                if (swipeRefreshLayout != null && dataSource == DataSource.OriginalData) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sets the shared StoreManager.defaultRadiusMiles to 50 before searching. A null
     * currentLocation makes the search run at latitude 0 and longitude 0. The result is capped at
     * 250 stores, so 300 found stores give the first 250 and 10 give all 10. Any exception turns
     * into an empty list, so this loader never fails the load.
     */
    protected List<Store> loadNearbyStores(DataSource dataSource) {
        try {
            StoreManager.defaultRadiusMiles = 50;

            double latitude = 0;
            double longitude = 0;

            if (currentLocation != null) {
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
            }

            Location location = new Location("Location");
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            List<Store> nearByStore = AppUtils.prefetchStores(StoreManager.getInstance().findStoresNear(location, dataSource, 3).stores, getOrderType());
            return nearByStore.subList(0, Math.min(nearByStore.size(), 250));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Signed-out users get an empty list; a StoreManager exception is passed on to loadStores.
     */
    protected List<Store> loadFavoriteStores(DataSource dataSource) throws Exception {
        if (SessionManager.getInstance().isAuthenticated()) {
            final List<Store> stores = StoreManager.getInstance().getFavoriteStores(dataSource);
            return AppUtils.prefetchStores(stores, getOrderType());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Signed-in users get StoreManager's recent stores after prefetching. Guests get the store of
     * each cached recent order, in order, with no prefetch and no removal of duplicates, so two
     * orders at one store list it twice. A null order list gives an empty result.
     */
    protected List<Store> loadRecentStores(DataSource dataSource) throws Exception {
        if (SessionManager.getInstance().isAuthenticated()) {
            final List<Store> stores = StoreManager.getInstance().getRecentStores(dataSource);
            return AppUtils.prefetchStores(stores, getOrderType());
        } else {
            List<Store> recentStores = new ArrayList<>();
            List<RecentOrder> recentOrders = OrderHistoryService.getInstance().fetchRecentOrders(DataSource.CachedData);
            if (recentOrders != null) {
                for (RecentOrder order : recentOrders) {
                    recentStores.add(order.store);
                }
            }
            return recentStores;
        }
    }

    private void setupViews() {
        createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(true);

        // Continue is shown only inside a store flow, the same condition that shows the map.
        if (hasStoreFlow()) {
            continueBtn.setVisibility(View.VISIBLE);
        } else {
            continueBtn.setVisibility(View.GONE);
        }
    }

    protected void createAdapter() {
        // Starts on nearbyStores, so the Nearby list shows before any tab is chosen and for
        // signed-out users, who get no tabs.
        adapter = new StoreListAdapter(this, nearbyStores);
    }

    @OnClick(R.id.continueBtn)
    protected void continuePressed() {
        if (store != null) {
            if (AppUtils.isOrderAheadAvailable(store)) {
                FragmentActivity activity = getActivity();
                if (activity == null) return;

                if (AppUtils.isOpenNow(store, FulfillmentType.Pickup)) {
                    onMenuStateChanged(false);
                    SelectOrderTypeActivity.start(activity, store, hasStoreFlow());
                } else {
                    AlertUtils.showMessage(activity, getString(R.string.location_temp_unavailable));
                }
            } else {
                AppUtils.showErrorMessage(getActivity(), getString(R.string.storeNoOrderAhead));
            }
        }

    }

    @Override
    public void selectStore(Store store) {
        // Null or unavailable stores are ignored, so the earlier selection and the Continue state
        // stay as they were.
        if (store == null || !store.isAvailable()) {
            return;
        }
        this.store = store;
        continueBtn.setActivated(this.store != null);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        if (hasStoreFlow()) {
            return getString(R.string.storeSelectTitle);
        }
        return getString(R.string.storesTitle);
    }

    private void registerStoresReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storesUpdatedReceiver, EventType.StoresUpdated);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to StoreHomePermissions, which calls one of the three location
        // callbacks.
        StoreHomePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onRefresh() {
        preferCachedData = false;
        StoreHomePermissions.checkLocationPermission(this);
    }

    private void cancelLocationLoad() {
        // Unsubscribes only a subscription that is still active.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed())
            locationSubscription.unsubscribe();
    }

    protected void cancelStoresLoad() {
        if (storesSubscription != null && !storesSubscription.isUnsubscribed())
            storesSubscription.unsubscribe();
    }

    private void cancelLoads() {
        cancelLocationLoad();
        cancelStoresLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both loads so that no late callback works on views that are gone, and then stops
        // the refresh spinner.
        cancelLoads();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered on the same application context used for registration in
        // registerStoresReceiver.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), storesUpdatedReceiver);
    }

    @Override
    protected boolean isBackEnabled() {
        return hasStoreFlow();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return hasStoreFlow();
    }

    @Override
    public int getToolbarVisibility() {
        return 0;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    /**
     * Only signed-in users get tabs; otherwise the bar is hidden and the list stays on nearby
     * stores. Each tab uses an inflated Button as its custom view, and the button's click calls
     * selectTab. The content description gives the title, a 1-based position and the total, so
     * Favorite gets 2 of 3.
     */
    private void setupTabs() {
        if (SessionManager.getInstance().isAuthenticated()) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            int pos = 0;
            for (final int tabTitleId : tabTitles) {
                Button tabText = (Button) layoutInflater.inflate(R.layout.tab_layout_view, null);
                tabText.setText(tabTitleId);

                final TabLayout.Tab tab = tabLayout.newTab().setText(tabTitleId);
                tabText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(tab);
                    }
                });

                tab.setContentDescription(String.format(getString(R.string.format_tab_description), getString(tabTitleId), ++pos, tabTitles.length));
                tab.setTag(tabTitleId);
                tab.setCustomView(tabText);
                tabLayout.addTab(tab);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void selectTab(TabLayout.Tab tab) {
        // The tag is the title's string resource ID. Any ID other than the nearby and favorite
        // ones falls through to the recent list.
        final int tabIndex = (int) tab.getTag();
        if (tabIndex == R.string.storeNearbyTab) {
            adapter.updateStores(nearbyStores, AppConstants.HomeTab.NearBy);
        } else if (tabIndex == R.string.storeFavTab) {
            adapter.updateStores(favoriteStores, AppConstants.HomeTab.Favorite);
        } else {
            adapter.updateStores(recentStores, AppConstants.HomeTab.Recent);
        }

        tab.select();
        // The map markers follow the tab being shown, because updateMapMarkers reads
        // adapter.stores.
        updateMapMarkers();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map arrives about a second after the view is created, so markers for lists loaded
        // before then are drawn here.
        this.googleMap = googleMap;
        updateMapMarkers();
    }

    protected void updateMapMarkers() {
        // Returns early until the map is ready and the adapter has a list.
        if (googleMap == null || adapter == null || adapter.stores == null) return;

        List<Store> stores = adapter.stores;
        // With no location, the bounds are built around 37.0902, -95.7129. That longitude is
        // negative, so it lies west of Greenwich.
        LatLngBounds bounds = AppUtils.buildBounds(stores, (currentLocation != null) ? currentLocation.getLatitude() : 37.0902, (currentLocation != null) ? currentLocation.getLongitude() : -95.7129, StoreManager.radiusStepMiles);

        // The camera is moved before the markers are redrawn.
        moveCameraTo(bounds);
        addStoreMarkers(stores);
        UiSettings settings = googleMap.getUiSettings();
        settings.setMapToolbarEnabled(false);
    }

    private void moveCameraTo(LatLngBounds bounds) {
        FragmentActivity context = getActivity();
        if (bounds != null && context != null) {
            Point size = DisplayUtils.getScreenSize(context);
            int padding = DisplayUtils.dpToPx(200);

            // newLatLngBounds takes width, height and padding. Here the width is the screen width,
            // the value in padding (200 dp in pixels) is the height, and the padding is 0.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.x, padding, 0));
        }
    }

    protected void addStoreMarkers(List<Store> stores) {
        // Clears all markers first, so repeated calls replace the markers instead of stacking
        // them; each marker is titled with the store's name.
        googleMap.clear();
        if (stores != null) {
            Map<String, Store> storeMap = new HashMap<>();

            for (Store store : stores) {
                BitmapDescriptor bitmapDescriptor = AppUtils.createMarkerIcon(StoreMapController.getMarkerIconRes(store, getStoreFlow()));
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude())).icon(bitmapDescriptor);
                googleMap.addMarker(markerOptions).setTitle(store.getName());
                storeMap.put(store.getLatitude() + "_" + store.getLongitude(), store);
            }
        }
    }

    @Override
    public void onMenuStateChanged(boolean isMenuOpen) {
        if (isMenuOpen) {
            storeHomeParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            storeHomeParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public View getContentView() {
        return storeHomeParent;
    }
}
