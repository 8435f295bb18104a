/*
 * Shows search results on a Google map inside a parent StoreSearchFragment, which owns the
 * displayed store list, the search bounds and location requests. onCreateView inflates the layout
 * once, posts creation of a child SupportMapFragment, registers a broadcast receiver and builds a
 * FavoriteStoreViewHolder detail card. onMapReady keeps the map and calls refreshMap, which moves
 * the camera, redraws one marker per store plus a current-location marker, and rebuilds a
 * StoreMapController that maps coordinates to stores. Marker taps return through onStoreSelected
 * to fill the card and slide it in, while map taps and search-start broadcasts slide it out. The
 * selectedStore field decides whether the card can be shown at all.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeAlternativeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreMapController;
import com.seltatix.apps.NomNomStock.Views.Store.rows.FavoriteStoreViewHolder;

import java.util.HashMap;
import java.util.List;

public class StoreMapSearchFragment extends StoreFragmentBase implements GoogleMap.OnMapClickListener, OnMapReadyCallback, StoreMapController.StoreSelectionListener {

    private boolean isFromSupportedLoc() {
        // Requires arguments set by newInstance; with no arguments bundle this call throws
        // NullPointerException.
        return getArguments().getBoolean("isFromSupportedLoc");
    }

    @BindView(R.id.searchThisArea)
    Button searchThisArea;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.myLocationIcon)
    ImageView myLocationIcon;
    private GoogleMap map;
    private StoreMapController markerManager;
    private Store selectedStore;
    private Marker currentLocationMarker;
    /**
     * Handles three actions: search started hides the card; StoresUpdated re-marks the favorite
     * and redraws without moving the camera or clearing the selection; the remaining registered
     * action, search complete, resets to the default position. Any broadcast is ignored once the
     * fragment state is no longer valid.
     */
    BroadcastReceiver storeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isValidFragmentState()) return;
            if (BroadcastHelper.isAction(intent, getString(R.string.broadcastStoreSearchStarted))) {
                setDetailVisible(false);
            } else if (BroadcastHelper.isAction(intent, EventType.StoresUpdated.label)) {
                markFavoriteStore();
                refreshMap(false);
            } else {
                refreshMap(true);
            }
        }
    };
    FavoriteStoreViewHolder storeDetailView;

    /**
     * Packs the flow code, order type label and two flags into the arguments under fixed keys; of
     * these, only "isFromSupportedLoc" is read in this class.
     */
    public static StoreMapSearchFragment newInstance(StoreFlow storeFlow, FulfillmentType orderType, boolean selectDealStores, boolean isFromSupportedLoc) {
        StoreMapSearchFragment fragment = new StoreMapSearchFragment();
        Bundle args = new Bundle();
        args.putInt("StoreFlow", storeFlow.code);
        args.putString("orderType", orderType.label);
        args.putBoolean("SelectDealStores", selectDealStores);
        args.putBoolean("isFromSupportedLoc", isFromSupportedLoc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getToolbarVisibility() {
        return 8;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once inflated, the view is kept and returned again, so map setup, receiver registration
        // and card creation run only on the first onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_map_search, container, false);
            ButterKnife.bind(this, view);
            setupMapFragment();
            registerReceivers();
            setupDetailHolder();
            view.findViewById(R.id.parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.findViewById(R.id.myLocationIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyLocationClicked();
                }
            });

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on attach so a DashboardPageFragment parent's content view is marked important for
        // accessibility again; other parent types are left alone.
        restoreParentAccessibility();
    }

    private void restoreParentAccessibility() {

        if (getParentFragment() != null) {
            if (getParentFragment() instanceof DashboardPageFragment) {
                if (((DashboardPageFragment) getParentFragment()).getContentView() != null)
                    ((DashboardPageFragment) getParentFragment()).getContentView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }

    }

    /**
     * Requires the parent to be a StoreSearchFragment; a null or different parent makes this
     * throw.
     */
    public void onMyLocationClicked() {
        ((StoreSearchFragment) getParentFragment()).myLocationButtonClicked();
    }


    private void registerReceivers() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Registered on the application context rather than the activity, which is why the
            // matching unregister happens in onDestroy.
            BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, EventType.StoresUpdated);
            BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, getString(R.string.broadcastStoreSearchComplete));
            BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, getString(R.string.broadcastStoreSearchStarted));
        }
    }

    private void setupDetailHolder() {
        StoreFragmentBase parent = (StoreFragmentBase) getParentFragment();
        if (parent != null) {
            View detailView = view.findViewById(R.id.mapStoreDetail);
            // The card is owned by the parent fragment and tied to the Search tab. It starts
            // hidden with the search-area and my-location buttons shown; without a parent,
            // storeDetailView stays null.
            storeDetailView = new FavoriteStoreViewHolder(parent, getActivity(), detailView, AppConstants.HomeTab.Search, isFromSupportedLoc());
            storeDetailView.setItemVisibility(View.GONE);
            searchThisArea.setVisibility(View.VISIBLE);
            myLocationIcon.setVisibility(View.VISIBLE);

        }
    }

    private void setupMapFragment() {
        // Posting with zero delay defers the child transaction until after onCreateView has
        // returned, and the runnable re-checks fragment state because the fragment may be gone by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isValidFragmentState()) return;
                FragmentManager fragmentManager = getChildFragmentManager();
                // Looking up by tag reuses a map fragment already in the child manager instead of
                // adding a second one.
                SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentByTag("StoreMapSearchFragment");
                if (mapFragment == null) {
                    mapFragment = new SupportMapFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.storeMapFragmentContainer, mapFragment, "StoreMapSearchFragment");
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        fragmentTransaction.commit();
                        // Runs the add immediately so the map fragment is attached before
                        // getMapAsync is requested.
                        fragmentManager.executePendingTransactions();
                    }
                }
                if (mapFragment != null)
                    mapFragment.getMapAsync(StoreMapSearchFragment.this);
            }
        }, 0);

    }

    @Override
    public void updateFragmentView() {
        super.updateFragmentView();
        if (isPageVisible())
            restoreParentAccessibility();
        StoreSearchFragment parent = (StoreSearchFragment) getParentFragment();
        if (parent != null) {
            // The parent decides whether to request a location based on whether this page is
            // currently visible.
            parent.requestLocationIfNeeded(isPageVisible());
        }
    }

    /**
     * With showDefaultPosition true, the selection and card are cleared, the camera moves to the
     * parent's bounds or the resource default, and a single-store result can be auto-selected.
     * With false, camera and selection are kept; only markers and the card are refreshed.
     */
    private void refreshMap(boolean showDefaultPosition) {
        if (showDefaultPosition) {
            // The card is hidden while selectedStore is still set, so the exit animation plays
            // before the selection is dropped.
            setDetailVisible(false);
            selectedStore = null;
        }

        StoreSearchFragment parent = (StoreSearchFragment) getParentFragment();
        // Before onMapReady the map is null and nothing is drawn; onMapReady performs the first
        // full refresh.
        if (parent == null || map == null) return;

        // move the map
        List<Store> stores = parent.getDisplayedStores();
        LatLngBounds bounds = parent.getSearchBounds();
        if (showDefaultPosition) {
            if (bounds == null) {
                moveCameraToDefault();
            } else {
                moveCameraToBounds(bounds);
            }

            // Example: a search returning exactly one store opens that store's card at once,
            // unless the screen was opened with isFromSupportedLoc.
            if (!isFromSupportedLoc() && stores.size() == 1) {
                Store store = stores.get(0);
                onStoreSelected(store);
            }
        }

        addStoreMarkers(stores);

        // update the map
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);

        // update the store detail card
        updateDetailCard();
    }

    private void updateDetailCard() {
        if (selectedStore == null || storeDetailView == null) return;
        // The alternative brand reads StoreHomeAlternativeFragment.lastLocation, every other brand
        // reads StoreHomeFragment.currentLocation; either static field may be null and is passed
        // on as is.
        Location location = (AppConstants.primaryBrand == AppConstants.BrandType.Alternative) ? StoreHomeAlternativeFragment.lastLocation : StoreHomeFragment.currentLocation;
        storeDetailView.bindStore(selectedStore, location);
    }

    private void moveCameraToBounds(LatLngBounds bounds) {
        FragmentActivity activity = getActivity();
        if (bounds == null || activity == null) return;

        Point screenSize = DisplayUtils.getScreenSize(activity);
        // Fits the bounds to the full screen width and to the screen height minus 112 dp converted
        // to pixels, with zero padding. The size-taking overload lets this run before the map has
        // been laid out.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, screenSize.x, screenSize.y - DisplayUtils.dpToPx(112), 0);
        map.moveCamera(update);
    }

    private void moveCameraToDefault() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // One TypedValue is reused; each getValue overwrites it before getFloat reads it, so the
        // order of reads and getFloat calls must stay paired.
        TypedValue typedValue = new TypedValue();
        activity.getResources().getValue(R.dimen.defaultMapLatitude, typedValue, true);
        float latitude = typedValue.getFloat();
        activity.getResources().getValue(R.dimen.defaultMapLongitude, typedValue, true);
        float longitude = typedValue.getFloat();
        activity.getResources().getValue(R.dimen.defaultMapZoom, typedValue, true);
        float zoom = typedValue.getFloat();

        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        map.moveCamera(update);
    }

    private void addStoreMarkers(List<Store> stores) {
        // clear removes every marker, including the current-location one, which is why
        // showCurrentLocationMarker runs at the end.
        map.clear();
        if (stores != null) {
            HashMap<String, Store> storeMap = new HashMap<>();
            for (Store store : stores) {
                BitmapDescriptor icon = com.seltatix.apps.NomNomStock.Utils.AppUtils.createMarkerIcon(StoreMapController.getMarkerIconRes(store, getStoreFlow()));
                MarkerOptions options = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude())).icon(icon);
                Marker marker = map.addMarker(options);
                marker.setTitle(store.getName());

                // Keys are built from the coordinates. Example: latitude 40.5 and longitude -73.2
                // give "40.5_-73.2". Two stores at identical coordinates share a key, and the
                // later one replaces the earlier one in the map.
                String key = store.getLatitude() + "_" + store.getLongitude();
                storeMap.put(key, store);
            }

            // A new controller replaces the previous one on every redraw; with a null list, the
            // old controller is kept.
            setupMarkerManager(storeMap);
        }
        showCurrentLocationMarker();
    }

    public void showCurrentLocationMarker() {
        // Uses StoreHomeFragment.currentLocation for every brand. Nothing is drawn until both the
        // map and the location exist.
        if (map != null && StoreHomeFragment.currentLocation != null) {
            if (currentLocationMarker != null) {
                // Removing the previous marker keeps at most one current-location marker on
                // repeated calls.
                currentLocationMarker.remove();
            }
            LatLng currentLoc = new LatLng(StoreHomeFragment.currentLocation.getLatitude(), StoreHomeFragment.currentLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(currentLoc);
            markerOptions.title(getString(R.string.currentPosition));
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            currentLocationMarker = map.addMarker(markerOptions);
        }
    }

    private void setupMarkerManager(HashMap<String, Store> storeMap) {
        markerManager = new StoreMapController(storeMap, map);
        markerManager.setStoreSelectedListener(this);
        markerManager.setMapClickListener(this);
    }

    @Override
    public View getContentView() {
        return parent;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The first refresh uses the default position, so the camera is placed and any single
        // result is auto-selected.
        refreshMap(true);
    }

    private void markFavoriteStore() {
        StoreSearchFragment parent = (StoreSearchFragment) getParentFragment();
        if (parent == null) return;

        // With no cached store, the favorite flags are left unchanged. Otherwise each displayed
        // store's flag is set by equals against the cached store.
        Store favoriteStore = com.seltatix.apps.NomNomStock.Utils.AppUtils.getCachedStore();
        if (favoriteStore != null) {
            List<Store> stores = parent.getDisplayedStores();
            for (Store store : stores) {
                store.setFavorite(store.equals(favoriteStore));
            }
        }
    }

    @OnClick(R.id.searchThisArea)
    void searchThisAreaClicked() {
        StoreSearchFragment parent = (StoreSearchFragment) getParentFragment();
        if (map != null && parent != null) {
            // Asks the parent to search exactly the rectangle currently visible on the map.
            parent.searchInRegion(map.getProjection().getVisibleRegion().latLngBounds);
        }
    }

    @Override
    public void onStoreSelected(Store store) {
        // Set before setDetailVisible so the card's null check passes. This requires
        // storeDetailView to have been created, which needs a parent at setup time.
        selectedStore = store;

        Location location = (AppConstants.primaryBrand == AppConstants.BrandType.Alternative) ? StoreHomeAlternativeFragment.lastLocation : StoreHomeFragment.currentLocation;
        storeDetailView.bindStore(store, location);
        setDetailVisible(true);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hiding runs before the selection is cleared; clearing first would make setDetailVisible
        // hide the card instantly without the exit animation.
        setDetailVisible(false);
        selectedStore = null;
    }

    private void setDetailVisible(boolean visible) {
        View detailView = view.findViewById(R.id.mapStoreDetail);

        // With no selection the card is hidden immediately, whatever the argument, and the map
        // buttons are restored.
        if (selectedStore == null) {
            storeDetailView.setItemVisibility(View.GONE);
            searchThisArea.setVisibility(View.VISIBLE);
            myLocationIcon.setVisibility(View.VISIBLE);
            return;
        }

        if (visible) {
            storeDetailView.setItemVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the buttons' layout space while the card covers
            // them.
            searchThisArea.setVisibility(View.INVISIBLE);
            myLocationIcon.setVisibility(View.INVISIBLE);
            Animation anim = AnimationUtils.loadAnimation(NomNomApplication.getInstance(), R.anim.enter_from_bottom);
            detailView.startAnimation(anim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(NomNomApplication.getInstance(), R.anim.exit_to_bottom);
            // fillAfter keeps the card at the end of the exit animation until the listener sets it
            // to GONE, avoiding a flash back into place.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    storeDetailView.setItemVisibility(View.GONE);
                    searchThisArea.setVisibility(View.VISIBLE);
                    myLocationIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            detailView.startAnimation(anim);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the application-context registrations made in registerReceivers.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), storeReceiver);
    }

}
