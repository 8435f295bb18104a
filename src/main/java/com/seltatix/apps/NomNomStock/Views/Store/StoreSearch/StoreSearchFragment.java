/*
 * Runs store search for the app: by the device location, by a place picked in Places autocomplete,
 * by a map region, or for mobile-deal stores, and shows results in a list child fragment and a map
 * child fragment stacked in one container. Each search runs as a TaskRunner task whose
 * Subscription is kept, so starting a new search unsubscribes the previous one of the same kind.
 * Results fill allStores, capped at 250 entries, and displayedStores holds allStores narrowed by
 * the amenity filters in selectedFilters, exposed through getDisplayedStores. A
 * "StoreSearchComplete" action is broadcast after results or filters change. Filters are picked in
 * a circular-reveal panel, shown as removable chips, and reapplied to allStores.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.seltatix.NomNomCoreSDK.Errors.LocationNotFound;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreSearchResult;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.LocationPrompt;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.SelectOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.Store.DealStoreSelectorActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import timber.log.Timber;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import rx.Subscription;

public class StoreSearchFragment extends StoreFragmentBase {
    /**
     * Amenities the user has chosen; toggleFilter keeps one copy of each, while searchDealStores
     * adds MobileDeals directly, and MobileDeals filters results but never gets a chip.
     */
    public ArrayList<StoreFeature> selectedFilters = new ArrayList<>();
    //Cache
    protected List<Store> allStores = new ArrayList<>();
    /**
     * displayedStores is allStores narrowed by selectedFilters; both lists are cleared and
     * refilled in place rather than replaced, so holders of the reference from getDisplayedStores
     * see each change.
     */
    protected List<Store> displayedStores = new ArrayList<>();
    @BindView(R.id.searchFragParent)
    RelativeLayout searchFragParent;
    @BindView(R.id.backButton)
    View backButton;
    @BindView(R.id.listView)
    ImageView listView;
    @BindView(R.id.mapView)
    ImageView mapView;
    @BindView(R.id.filterBackGround)
    ImageView filterBackGround;
    @BindView(R.id.searchContainer)
    FrameLayout searchContainer;
    @BindView(R.id.allAmenities)
    FlowLayout flowLayout;
    @BindView(R.id.selectedFilterLayout)
    LinearLayout selectedFilterLayout;
    @BindView(R.id.horizontalScrollView)
    View horizontalScrollView;
    @BindView(R.id.clearButton)
    Button clearButton;
    StoreListMapSearchFragment listSearchFragment;
    StoreMapSearchFragment mapSearchFragment;
    /**
     * nearbySearchSubscription covers the location lookup and regionSearchSubscription the store
     * query; each is unsubscribed before a new one is stored and again in onDestroy.
     */
    Subscription nearbySearchSubscription;
    Subscription regionSearchSubscription;
    AutocompleteSupportFragment autocompleteFragment;
    /**
     * Bounds from the last search result, kept even when the result was rejected for exceeding the
     * limit; null before any search.
     */
    LatLngBounds searchBounds;
    /**
     * Set inside each search task to the kind of search that ran; NearBy until a search sets it.
     */
    SearchMode searchMode = SearchMode.NearBy;
    /**
     * Set when a result exceeds the limit so searchInRegion shows only the limit alert and not
     * also "none found"; searchInRegion clears it after one use.
     */
    boolean suppressNoneFoundAlert = false;
    boolean resultsExceededLimit = false;
    /**
     * Makes requestLocationIfNeeded ask for permission at most once per fragment instance; nothing
     * here resets it.
     */
    private boolean locationRequested = false;
    /**
     * Registered in onCreateView under the back-button action on the application context and
     * unregistered in onDestroy; the same instance must be used for both calls.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Same as the full overload with isReadOnly set to false.
     */
    public static StoreSearchFragment newInstance(StoreFlow storeFlow, FulfillmentType fulfillmentType, boolean selectDealStores, boolean isFromSupportedLoc) {
        return newInstance(storeFlow, fulfillmentType, selectDealStores, isFromSupportedLoc, false);
    }

    /**
     * Packs the options into the argument Bundle: the flow as its integer code, the fulfillment
     * type as its label, and the three flags under the keys read back by the getters.
     */
    public static StoreSearchFragment newInstance(StoreFlow storeFlow, FulfillmentType fulfillmentType, boolean selectDealStores, boolean isFromSupportedLoc, boolean isReadOnly) {
        StoreSearchFragment fragment = new StoreSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("StoreFlow", storeFlow.code);
        bundle.putString("orderType", fulfillmentType.label);
        bundle.putBoolean("isReadOnly", isReadOnly);
        bundle.putBoolean("SelectDealStores", selectDealStores);
        bundle.putBoolean("isFromSupportedLoc", isFromSupportedLoc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assumes arguments were set, as newInstance does; with no Bundle this call would throw.
     */
    private boolean isFromSupportedLoc() {
        return getArguments().getBoolean("isFromSupportedLoc");
    }

    /**
     * True when the search was opened from the supported locations list.
     */
    public boolean isSupportedLocation() {
        return isFromSupportedLoc();
    }

    /**
     * Bundle.getBoolean yields false for an absent key, so unless "isOpeningDirectly" is put in
     * the arguments the back button stays visible.
     */
    private boolean isOpeningDirectly() {
        return getArguments().getBoolean("isOpeningDirectly");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so binding, adding the child fragments and
        // registering the receiver happen only once and are not duplicated when the view is
        // reused. Binding must come first because the setup steps use the bound views. The list
        // fragment is added before the map fragment in the same container.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_store_search, container, false);
            ButterKnife.bind(this, view);
            setHasOptionsMenu(true);
            setupListFragment();
            setupMapFragment();
            registerBackButtonReceiver();
            setupFilterRows();
            updateBackButtonVisibility();
            scheduleDisplayModeUpdate();
        }
        // Runs on every view creation so the place listener is attached again even when the cached
        // view is reused.
        setupAutocomplete();
        return view;
    }

    @Override
    public boolean isPageVisible() {
        // In read-only mode the page counts as visible whatever the base class decides.
        if (isReadOnly())
            return true;
        return super.isPageVisible();
    }

    private void setupAutocomplete() {
        // Places must be initialized once per process before an AutocompleteSupportFragment is
        // used.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), getString(R.string.google_maps_key));
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Looks up the fragment by tag first so a repeated call reuses it instead of adding a
        // second copy.
        autocompleteFragment = (AutocompleteSupportFragment) childFragmentManager.findFragmentByTag("autocomplete_fragment");
        if (autocompleteFragment == null) {
            autocompleteFragment = new AutocompleteSupportFragment();
            childFragmentManager.beginTransaction().replace(R.id.autocomplete_fragment, autocompleteFragment, "autocomplete_fragment").commit();
        }
        // Wait for the autocomplete fragment's view before configuring it
        new Handler().postDelayed(() -> {
            // The fragment may have been detached during the delay of 100 ms, used when the
            // autocomplete view does not exist yet, or 0 ms, which still defers to a later
            // message.
            if (!isValidFragmentState()) {
                return;
            }
            // VIEWPORT is required because searchByPlace searches within place.getViewport().
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.NAME, Place.Field.VIEWPORT));
            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(Place place) {
                    // The selection is handled on the UI thread, and the state is checked again
                    // because the fragment may be gone by the time the runnable runs.
                    getActivity().runOnUiThread(() -> {
                        if (!isValidFragmentState()) {
                            return;
                        }
                        searchByPlace(place);
                    });
                }

                @Override
                public void onError(Status status) {
                    Timber.d("An error occurred: " + status);
                    AlertUtils.showMessage(getActivity(), getString(R.string.unable_to_find_location));
                }
            });
        }, autocompleteFragment.getView() == null ? 100 : 0);
    }

    /**
     * Waits 200 ms so the child fragment transactions committed in onCreateView have run and their
     * views exist before updateViewVisibility reads them. Deal-store mode shows the list child and
     * starts the deal search; otherwise the map child is shown.
     */
    private void scheduleDisplayModeUpdate() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isValidFragmentState())
                    return;
                if (isDisplayingDealStores()) {
                    updateViewVisibility(false);
                    searchDealStores();
                } else {
                    updateViewVisibility(true);
                }
            }
        }, 200);
    }

    /**
     * Requests permission only when sync is true and no request has been made yet; the flag is set
     * after the request call.
     */
    public void requestLocationIfNeeded(boolean sync) {
        if (!locationRequested && sync) {
            LocationPermissionHelper.requestLocationPermissions(this);
            locationRequested = true;
        }
    }

    private boolean isDisplayingDealStores() {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("displayDealStores");
    }

    /**
     * MobileDeals is added before refreshSelectedFilters, so it is logged and applied but skipped
     * as a chip. The background query asks only for MobileDeals stores, and setSearchResults fills
     * displayedStores with that whole result, unfiltered. The loading dialog is dismissed whether
     * or not the task failed.
     */
    public void searchDealStores() {
        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));
        selectedFilters.add(StoreFeature.MobileDeals);
        refreshSelectedFilters();

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                StoreSearchResult result = StoreManager.getInstance().getStoresWithAmenities(Arrays.asList(StoreFeature.MobileDeals));
                setSearchResults(result, false);
                logSearchComplete();
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void updateBackButtonVisibility() {
        // Hidden when the screen is opened directly, shown otherwise.
        backButton.setVisibility(isOpeningDirectly() ? View.GONE : View.VISIBLE);
    }

    @OnClick
    void backButtonPressed() {
        // Delegates to the activity's back handling and does nothing while detached.
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.onBackPressed();
    }

    private void registerBackButtonReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), locationReceiver, getString(R.string.BackButtonPressed));
    }

    private void setupMapFragment() {
        // The container is marked important for accessibility so the stacked children's own
        // accessibility settings in updateViewVisibility take effect beneath it.
        searchContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The map child gets the same options as this fragment except isReadOnly, which only the
        // list child receives.
        mapSearchFragment = StoreMapSearchFragment.newInstance(getStoreFlow(), getOrderType(), isSelectDealStores(), isFromSupportedLoc());
        getChildFragmentManager().beginTransaction().add(R.id.searchContainer, mapSearchFragment).commit();
    }

    private void setupListFragment() {
        listSearchFragment = StoreListMapSearchFragment.newInstance(getStoreFlow(), getOrderType(), isSelectDealStores(), isFromSupportedLoc(), isReadOnly());
        getChildFragmentManager().beginTransaction().add(R.id.searchContainer, listSearchFragment).commit();
    }

    /**
     * Looks the location up first through a nearby task, then either runs the store query or
     * retries once through searchNearbyWithFallback. Without location services it shows the
     * location prompt and switches to the list child through mapViewClicked.
     */
    void searchNearby() {
        final FragmentActivity activity = getActivity();
        if (!isValidFragmentState())
            return;
        if (LocationHelper.isLocationAvailable(activity)) {
            LoadingDialog.showLoading(activity, getString(R.string.storeSearchingNearby));
            cancelNearbyRequest();
            nearbySearchSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    loadUserLocation();
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    // The task error is not inspected; the choice rests only on the shared static
                    // currentLocation, which keeps any earlier value if the lookup threw before
                    // assigning.
                    if (StoreHomeFragment.currentLocation == null) {
                        searchNearbyWithFallback();
                    } else {
                        searchNearbyStores();
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LocationPrompt.show(activity);
                    mapViewClicked();
                }
            });
        }
    }

    /**
     * Second location attempt with its own loading message; if it still yields no location, the
     * loading dialog is dismissed and an alert offers a retry through searchNearby, repeatable as
     * often as the user confirms, or a cancel that is logged to analytics.
     */
    private void searchNearbyWithFallback() {
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        LoadingDialog.showLoading(activity, R.string.loadingUserLocationSearch);
        cancelNearbyRequest();
        nearbySearchSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                loadUserLocation();
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                if (StoreHomeFragment.currentLocation == null) {
                    LoadingDialog.dismissLoading();
                    AlertUtils.showAlert(
                            activity,
                            activity.getString(R.string.loadingUserLocationError),
                            null,
                            activity.getString(R.string.confirmationYES),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    searchNearby();
                                }
                            },
                            activity.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTracker.getInstance().logGpsSearchTimeoutCancel();
                                }
                            },
                            false);
                } else {
                    searchNearbyStores();
                }
            }
        });
    }

    /**
     * Writes the static StoreHomeFragment.currentLocation shared with other screens;
     * validLocation's result may be null, which every caller checks.
     */
    private void loadUserLocation() throws Exception {
        StoreHomeFragment.currentLocation = AppUtils.validLocation(LocationHelper.getCurrentLocation(NomNomApplication.getInstance()));
    }

    /**
     * Cancels any place or region query because all three share regionSearchSubscription, so only
     * one store query runs at a time; the loading dialog opened in searchNearby is dismissed when
     * this task ends.
     */
    private void searchNearbyStores() {
        cancelRegionRequest();
        refreshMapSearch();
        regionSearchSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                searchMode = SearchMode.NearBy;
                searchWithStoredLocation();
                logSearchComplete();
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void refreshMapSearch() {
        if (mapSearchFragment != null)
            mapSearchFragment.showCurrentLocationMarker();
    }

    private void searchWithStoredLocation() throws Exception {
        // With no location it posts an error message through TaskRunner.postCallback and returns
        // normally, leaving both store lists unchanged and the task reporting no error.
        if (StoreHomeFragment.currentLocation == null) {
            TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    final FragmentActivity activity = getActivity();

                    AlertUtils.showMessage(activity, getString(R.string.locationGPSError));
                }
            });
            return;
        }

        // Copies only latitude and longitude into a new Location whose provider string is
        // "Location".
        Location location = new Location("Location");
        location.setLongitude(StoreHomeFragment.currentLocation.getLongitude());
        location.setLatitude(StoreHomeFragment.currentLocation.getLatitude());

        StoreSearchResult result = StoreManager.getInstance().findStoresNear(location, DataSource.OriginalData, 3);
        // Filters are reapplied here inside the task, unlike the place and region searches, which
        // reapply them in their result callbacks.
        applySearchResult(result);
        applyFilters();
    }

    /**
     * Searches within the place's viewport and logs the search to analytics as "menu" when a store
     * flow is set and "store" otherwise, with the place name and result count.
     */
    private void searchByPlace(final Place place) {
        cancelRegionRequest();

        LoadingDialog.showLoading(getActivity(), String.format(getString(R.string.storeSearchingNearLocation), place.getName().toString()));
        regionSearchSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                searchMode = SearchMode.LocationName;
                StoreSearchResult result = StoreManager.getInstance().findStoresInBounds(place.getViewport(), DataSource.OriginalData, 3, false);
                AnalyticsTracker.getInstance().logStoreSearch(hasStoreFlow() ? "menu" : "store", place.getName().toString(), result.stores.size());
                applySearchResult(result);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {

                LoadingDialog.dismissLoading();
                // LocationNotFound gets a friendly message; any other error shows the generic
                // error and returns without the completion broadcast. On success filters are
                // reapplied only when allStores is non-empty; a result over the 300 limit leaves
                // it empty, so only the broadcast follows.
                if (error != null && error instanceof LocationNotFound) {
                    AlertUtils.showMessage(getActivity(), getString(R.string.unable_to_find_location));
                } else {
                    if (error != null) {
                        AppUtils.showError(getActivity(), error);
                        return;
                    } else if (!allStores.isEmpty()) {
                        applyFilters();
                    }
                }

                logSearchComplete();
            }
        });
    }

    private void logSearchComplete() {
        // Broadcasts the "StoreSearchComplete" action; applyFilters also sends it, so some paths
        // emit it more than once per search.
        BroadcastHelper.sendAction(getActivity(), "StoreSearchComplete");
    }

    /**
     * Public entry for searching the given map bounds. The "none found" alert depends on
     * suppressNoneFoundAlert: a result of 320 stores empties both lists and sets the flag in
     * setSearchResults, so this callback skips "none found", clears the flag, and only the limit
     * alert appears.
     */
    public void searchInRegion(final LatLngBounds bounds) {
        cancelRegionRequest();

        LoadingDialog.showLoading(getActivity(), getString(R.string.storeSearching));
        regionSearchSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                searchMode = SearchMode.Region;
                StoreSearchResult result = StoreManager.getInstance().findStoresInBounds(bounds, DataSource.OriginalData, 3);
                applySearchResult(result);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(getActivity(), error);
                    return;
                }
                if (displayedStores.isEmpty()) {
                    if (!suppressNoneFoundAlert) {
                        AlertUtils.showMessage(getActivity(), getString(R.string.storeSearchingNoneFound));
                    }
                    suppressNoneFoundAlert = false;
                } else if (!allStores.isEmpty()) {
                    applyFilters();
                }
                logSearchComplete();
            }
        });
    }

    /**
     * Rebuilds displayedStores from allStores: through StoreManager's amenity filter when any
     * filter is selected, otherwise as a full copy. A search result over the limit leaves
     * allStores empty, so the rebuilt list stays empty.
     */
    public void applyFilters() {
        displayedStores.clear();
        if (!selectedFilters.isEmpty()) {

            List<Store> filteredStores = StoreManager.getInstance().filterByAmenities(allStores, selectedFilters);
            displayedStores.addAll(filteredStores);

        } else {
            displayedStores.addAll(allStores);
        }
        logSearchComplete();
    }

    /**
     * Plain results path with no prefetch step.
     */
    private void applySearchResult(StoreSearchResult result) throws Exception {
        setSearchResults(result, false);
    }

    /**
     * With preFetch true the stores go through AppUtils.prefetchStores for the current order type
     * first. Both lists are cleared before the size check, so a rejected result leaves them empty.
     * With 301 stores nothing is kept and the alert is posted; with 280, subList keeps the first
     * 250; with 120, all 120 are kept. addAll copies the elements, so the lists do not stay tied
     * to result.stores.
     */
    protected void setSearchResults(StoreSearchResult result, boolean preFetch) throws Exception {
        List<Store> stores;
        if (preFetch)
            stores = AppUtils.prefetchStores(result.stores, getOrderType());
        else
            stores = result.stores;

        searchBounds = result.bounds;
        displayedStores.clear();
        allStores.clear();

        //This condition is added to set a upper limit on the number of stores to be displayed
        if (stores.size() > 300) {
            resultsExceededLimit = true;
            TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    AlertUtils.showMessage(getActivity(), getString(R.string.findStoreExceedingAlert));
                }
            });
            suppressNoneFoundAlert = true;
            return;
        } else {
            resultsExceededLimit = false;
        }

        List<Store> limitStores = stores.subList(0, Math.min(stores.size(), 250));
        displayedStores.addAll(limitStores);
        allStores.addAll(limitStores);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Store> getDisplayedStores() {
        return displayedStores;
    }

    public LatLngBounds getSearchBounds() {
        return searchBounds;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first so only the items of R.menu.store_search remain before the base
        // class adds its own.
        menu.clear();
        inflater.inflate(R.menu.store_search, menu);
        menu.findItem(R.id.action_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The null check covers the bound toggle icons before binding; below, local variables named
     * mapView and listView shadow those fields and hold the child fragments' views, which may be
     * null until the children create them. With showMapView true the map child is visible and the
     * list child GONE, and the hidden child's layout hides its descendants from accessibility
     * services. The filter background is updated last because it reads the list icon's new
     * visibility.
     */
    private void updateViewVisibility(boolean showMapView) {
        if (mapView == null || listView == null)
            return;

        View mapView = mapSearchFragment.getView();
        View listView = listSearchFragment.getView();
        View mapViewLayout = mapSearchFragment.getContentView();
        View listViewLayout = listSearchFragment.getContentView();
        this.mapView.setVisibility(showMapView ? View.VISIBLE : View.INVISIBLE);
        this.listView.setVisibility(showMapView ? View.INVISIBLE : View.VISIBLE);
        if (listView != null && listViewLayout != null) {
            listView.setVisibility(showMapView ? View.GONE : View.VISIBLE);
            if (!showMapView) {
                listViewLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                listViewLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
        if (mapView != null && mapViewLayout != null) {
            mapView.setVisibility(showMapView ? View.VISIBLE : View.GONE);
            if (showMapView) {
                mapViewLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                mapViewLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
        updateFilterBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationHelper.isLocationAvailable(getActivity());
    }

    @OnClick
    public void listViewClicked() {
        updateViewVisibility(true);
    }

    @OnClick
    public void mapViewClicked() {
        updateViewVisibility(false);
    }

    public StoreSearchFragment.SearchMode getSearchMode() {
        return searchMode;
    }

    @OnClick
    public void myLocationButtonClicked() {
        LocationPermissionHelper.requestLocationPermissions(this);
    }

    private void cancelNearbyRequest() {
        // Skips a subscription that is null or already unsubscribed.
        if (nearbySearchSubscription != null && !nearbySearchSubscription.isUnsubscribed()) {
            nearbySearchSubscription.unsubscribe();
        }
    }

    private void cancelRegionRequest() {
        if (regionSearchSubscription != null && !regionSearchSubscription.isUnsubscribed()) {
            regionSearchSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes both pending tasks and unregisters the receiver registered in onCreateView.
        super.onDestroy();
        cancelRegionRequest();
        cancelNearbyRequest();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), locationReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // The permission outcome is handled by LocationPermissionHelper with this fragment as
        // target.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Dismisses loading and switches to the list child through mapViewClicked.
     */
    void hideLoadingAndShowMap() {
        LoadingDialog.dismissLoading();
        mapViewClicked();
    }

    /**
     * Same steps as hideLoadingAndShowMap.
     */
    void hideLoadingAndShowMapOnError() {
        LoadingDialog.dismissLoading();
        mapViewClicked();
    }

    /**
     * Hides the main content and reveals the filter panel with a circle growing from radius 0 to
     * the larger side. The centre x is left plus right, so with left 0 and right 1080 it is 1080,
     * the panel's right edge. clearFilterSelections only refreshes each row and the clear button;
     * it does not empty selectedFilters.
     */
    @OnClick
    public void onFilterButtonClick() {
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.reveal_items);
        searchFragParent.setVisibility(View.INVISIBLE);
        int cx = (layout.getLeft() + layout.getRight());
        int cy = layout.getTop();
        Animator anim = ViewAnimationUtils.createCircularReveal(layout, cx, cy, 0, (float) Math.max(layout.getWidth(), layout.getHeight()));
        layout.setVisibility(View.VISIBLE);
        anim.start();
        clearFilterSelections();
    }

    /**
     * Shrinks the panel back to radius 0 and hides it only when the animation ends, since hiding
     * it earlier would cut the animation short. refreshSelectedFilters then rebuilds the chips and
     * reapplies the filters chosen while the panel was open.
     */
    @OnClick
    public void onDoneButtonClick() {
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.reveal_items);
        searchFragParent.setVisibility(View.VISIBLE);
        int cx = (layout.getLeft() + layout.getRight());
        int cy = layout.getTop();
        Animator anim = ViewAnimationUtils.createCircularReveal(layout, cx, cy, (float) Math.max(layout.getWidth(), layout.getHeight()), 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layout.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
        refreshSelectedFilters();
    }

    @OnClick
    public void clearAllSelectedAmenities() {
        selectedFilters.clear();
        clearFilterSelections();
    }

    /**
     * Seven standard amenities, not including MobileDeals; each index is passed so addFilterRow
     * can set margins by position.
     */
    private void setupFilterRows() {
        List<StoreFeature> standardAmenities =
                Arrays.asList(StoreFeature.MobileOrderingRewards,
                        StoreFeature.Wifi,
                        StoreFeature.DriveThru,
                        StoreFeature.Treat,
                        StoreFeature.OutdoorSeating,
                        StoreFeature.Food,
                        StoreFeature.Breakfast);

        for (int i = 0; i < standardAmenities.size(); i++) {
            addFilterRow(i, standardAmenities.get(i));
        }
    }

    /**
     * Even positions get a 5 dp right and bottom margin and odd ones none, which spaces the
     * two-per-line layout. Each row is half of the screen width minus 50 dp: if the screen is 1080
     * px and dpToPx(50) gives 150, a row is (1080 - 150) / 2 = 465 px. The AmenityItemView tag is
     * what clearFilterSelections and onFilterRowClicked read back.
     */
    private void addFilterRow(int position, final StoreFeature storeFeature) {
        int marginBottom = 0;
        if (position % 2 == 0) {
            marginBottom = DisplayUtils.dpToPx(5);
        }

        int res = AppUtils.getAmenityIconRes(storeFeature);
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.row_filter_menu_item, flowLayout, false);

        float width = DisplayUtils.getScreenSize(getActivity()).x - DisplayUtils.dpToPx(50);
        FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) row.getLayoutParams();
        layoutParams.setMargins(0, 0, marginBottom, marginBottom);
        layoutParams.width = (int) (width / 2.0f);

        row.setTag(new AmenityItemView(this, row, storeFeature, res));
        flowLayout.addView(row);
    }

    /**
     * Rebuilds the chip strip from scratch, skipping any feature whose label matches MobileDeals
     * while still logging and applying it, then sets the background and recomputes
     * displayedStores.
     */
    protected void refreshSelectedFilters() {
        selectedFilterLayout.removeAllViews();
        AnalyticsTracker.getInstance().logStoreFilter(selectedFilters);
        for (int i = 0; i < selectedFilters.size(); i++) {
            if (!selectedFilters.get(i).label.equals(StoreFeature.MobileDeals.label)){
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_selected_filter, selectedFilterLayout, false);
                row.setTag(new FilterChipView(row, selectedFilters.get(i), this));
                selectedFilterLayout.addView(row);
            }
        }
        //to show the alpha background when any filter is added in horizontal scrollview
        updateFilterBackground();
        applyFilters();
    }

    public void onFilterRowClicked(View filterItem) {
        // Relies on the tag set in addFilterRow; the toggle changes selectedFilters at once, but
        // results are recomputed only when Done runs refreshSelectedFilters.
        AmenityItemView holder = (AmenityItemView) filterItem.getTag();
        toggleFilter(holder.amenity);
        holder.updateSelectionState();
        updateClearButton();
    }

    private void clearFilterSelections() {
        // Every flowLayout child must carry an AmenityItemView tag; a child without a tag would
        // throw here.
        int count = flowLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = flowLayout.getChildAt(i);
            AmenityItemView holder = (AmenityItemView) view.getTag();
            holder.updateSelectionState();
        }
        updateClearButton();
    }

    private void updateClearButton() {
        if (selectedFilters.isEmpty()) {
            // The clear button is shown only while at least one filter, including MobileDeals, is
            // selected.
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the chip's view and its feature (the first equal entry) and recomputes results at
     * once, without waiting for Done.
     */
    public void removeSelectedFilter(FilterChipView holder) {
        selectedFilterLayout.removeView(holder.view);
        selectedFilters.remove(holder.getFilter());
        //to show the alpha background when any filter is added in horizontal scrollview
        updateFilterBackground();
        applyFilters();
    }

    /**
     * The translucent background shows only when the list toggle icon is visible and a filter is
     * selected. The chip strip shows whenever selectedFilters is non-empty, including when
     * MobileDeals is its only entry and so has no chip.
     */
    private void updateFilterBackground() {
        if (listView.getVisibility() == View.VISIBLE) {
            if (selectedFilters.isEmpty()) {
                filterBackGround.setVisibility(View.GONE);
            } else {
                filterBackGround.setVisibility(View.VISIBLE);
            }
        } else {
            filterBackGround.setVisibility(View.GONE);
        }
        if (!selectedFilters.isEmpty())
            horizontalScrollView.setVisibility(View.VISIBLE);
        else {
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * The contains check keeps at most one copy of each feature in the list.
     */
    protected void toggleFilter(StoreFeature feature) {
        if (selectedFilters.contains(feature)) {
            selectedFilters.remove(feature);
        } else {
            selectedFilters.add(feature);
        }
    }

    @Override
    public void selectStore(final Store store) {
        // Selection only acts when hasStoreFlow() is true. The activity is checked before
        // posting, because the call may arrive after the activity has started finishing.
        if (!hasStoreFlow())
            return;

        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hasStoreFlow() is always true here because of the early return, so the
                // order-type screen is started with true; a DealStoreSelectorActivity instead
                // receives the store through finishWithStore.
                if (activity instanceof DealStoreSelectorActivity) {
                    ((DealStoreSelectorActivity) activity).finishWithStore(store);
                } else {
                    SelectOrderTypeActivity.start(activity, store, hasStoreFlow());
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Only when the base class handled back and this fragment is still visible is the
        // content's accessibility importance reset to AUTO.
        boolean handled = super.onBackPressed();
        if (handled) {
            if (getContentView() != null && isVisible()) {
                getContentView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }
        return handled;
    }

    @Override
    public View getContentView() {
        return searchFragParent;
    }

    @Override
    public int getToolbarVisibility() {
        // 8 is the value of View.GONE.
        return 8;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Kind of the last search, set inside each search task and read through getSearchMode.
     */
    public enum SearchMode {
        NearBy,
        LocationName,
        Region
    }
}
