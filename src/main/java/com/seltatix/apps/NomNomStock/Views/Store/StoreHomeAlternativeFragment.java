/*
 * Shows favorite, recent and nearby stores in one recycler view, and reloads them on first view
 * creation, on location permission outcomes, on pull-to-refresh and on a stores-updated broadcast.
 * loadStores runs the three fetches as one TaskRunner task, then posts a callback that refills the
 * same list objects the adapter was built with and notifies it. On the granted path a location
 * fetch fills the static lastLocation before reloading, which is what the nearby section depends
 * on. A refresh switches dataSource from cached to original data for all later loads, and pending
 * loads are cancelled when the view is destroyed.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StoreHomeAlternativeFragment extends StoreFragmentBase implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so shared by every instance; it stays null until a location fetch succeeds, and
     * while null the nearby section is empty.
     */
    public static Location lastLocation;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Handed to the adapter once in setupRecyclerView, so these lists must be changed in place and
     * never reassigned, or the adapter would keep showing the old objects.
     */
    List<Store> secondaryStores = new ArrayList<>();
    List<Store> primaryStores = new ArrayList<>();
    List<Store> nearbyStores = new ArrayList<>();

    StoreSectionsAdapter adapter;


    @BindView(R.id.parent)
    RelativeLayout parent;

    Subscription storesSubscription;

    Subscription locationSubscription;

    /**
     * Starts as cached data; onRefresh switches it to original data and nothing sets it back, so
     * every later load in this fragment asks for original data.
     */
    DataSource dataSource = DataSource.CachedData;


    /**
     * Flow code and order type label go into the arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static StoreHomeAlternativeFragment newInstance(StoreFlow storeFlow, FulfillmentType orderType) {

        Bundle args = new Bundle();
        args.putInt("StoreFlow", storeFlow.code);
        args.putString("orderType", orderType.label);
        StoreHomeAlternativeFragment fragment = new StoreHomeAlternativeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so binding, adapter setup, the first load
        // and the permission request happen once per view, while the menu, background and receiver
        // registration run every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_home_alternative, container, false);
            ButterKnife.bind(this, view);
            setupRecyclerView();
            // Loading before asking for location shows favorites and recents at once; the nearby
            // section fills in after a location is fetched.
            loadStores();
            StoreLocationPermissions.requestLocationPermissions(this);
        }

        setHasOptionsMenu(true);
        applyBackgroundColor(view);
        registerStoreUpdates();
        return view;
    }

    private void applyBackgroundColor(View view) {
        if (hasStoreFlow())
            view.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.viewBackGround));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only redraws the existing rows; no stores are fetched here.
        if (LocationHelper.isLocationAvailable(getActivity())) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Drops items already in the menu so the search action appears once.
        menu.clear();
        MenuItem item = menu.add("Search");
        item.setIcon(R.drawable.store_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        AppUtils.tintMenuIcons(menu, R.color.toolbarIconColor);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean res = true;
        // Matched by title, so this string must stay equal to the one used in onCreateOptionsMenu.
        if (item.getTitle().equals("Search")) {
            showStoreSearch();
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    private void showStoreSearch() {
        StoreSearchFragment fragment = StoreSearchFragment.newInstance(getStoreFlow(), getOrderType(), false, false);
        // Added to the back stack so the back button returns from search to this list.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("StoreSearchAcitvity").commit();
    }

    // Loads the current location, then reloads the store lists.
    void onLocationGranted() {
        // Only the latest location fetch may trigger a reload.
        cancelLocationLoad();
        locationSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                lastLocation = LocationHelper.getCurrentLocation(NomNomApplication.getInstance());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Reloads even when the fetch failed; lastLocation then keeps its previous value,
                // possibly null.
                loadStores();
            }
        });
    }

    void onLocationDenied() {
        loadStores();
    }

    void onLocationNeverAskAgain() {
        loadStores();
    }

    private void loadStores() {
        // Without bound views there is no spinner or adapter to update, so nothing is loaded.
        if (swipeRefreshLayout == null)
            return;

        swipeRefreshLayout.setRefreshing(true);
        // An earlier load still running is cancelled so its results cannot overwrite newer ones.
        cancelStoreLoad();
        storesSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final List<Store> primary = fetchPrimaryStores();
                final List<Store> secondary = fetchSecondaryStores();
                final List<Store> nearby = fetchNearbyStores();
                // Lists are swapped only if the fragment is still in a valid state and the adapter
                // exists; an exception in any fetch ends the task before this point, so the old
                // lists stay shown.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {

                        if (isValidFragmentState()) {
                            if (adapter != null) {
                                nearbyStores.clear();
                                primaryStores.clear();
                                secondaryStores.clear();
                                nearbyStores.addAll(nearby);
                                primaryStores.addAll(primary);
                                secondaryStores.addAll(secondary);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            // Turns the spinner off once the task ends, whether or not it failed.
            @Override
            public void onResult(Exception error) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    // Stores near the last known location, capped at 250 entries.
    private List<Store> fetchNearbyStores() {
        try {
            if (lastLocation == null) {
                return new ArrayList<>();
            }
            double lat = lastLocation.getLatitude();
            double lon = lastLocation.getLongitude();
            // The call receives a new Location holding only the coordinates, never the shared
            // static object.
            Location readOnlyLocation = new Location("Location");
            readOnlyLocation.setLongitude(lon);
            readOnlyLocation.setLatitude(lat);
            List<Store> list = StoreManager.getInstance().findStoresNear(readOnlyLocation, dataSource, 3).stores;
            List<Store> stores = AppUtils.prefetchStores(list, getOrderType());
            // Caps the section: 300 found stores give 250, while 40 stay 40.
            int toIndex = Math.min(stores.size(), 250);
            return stores.subList(0, toIndex);
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Favorites need a signed-in session; anonymous users get an empty section.
     */
    private List<Store> fetchPrimaryStores() throws Exception {
        if (SessionManager.getInstance().isAuthenticated())
            return AppUtils.prefetchStores(StoreManager.getInstance().getFavoriteStores(dataSource), getOrderType());
        return new ArrayList<>();
    }

    private List<Store> fetchSecondaryStores() throws Exception {
        if (SessionManager.getInstance().isAuthenticated())
            return AppUtils.prefetchStores(StoreManager.getInstance().getRecentStores(dataSource), getOrderType());
        return new ArrayList<>();
    }

    private void setupRecyclerView() {
        // The adapter takes the lists in the order secondary, primary, nearby.
        adapter = new StoreSectionsAdapter(this, secondaryStores, primaryStores, nearbyStores);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // A pull gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.primary));
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public String getTitle() {
        return hasStoreFlow() ? getString(R.string.storeSelectTitle) : getString(R.string.storesTitle);
    }

    @Override
    protected boolean isBackEnabled() {
        return hasStoreFlow();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return hasStoreFlow();
    }

    /**
     * Reloads on each StoresUpdated broadcast; registered in onCreateView and unregistered in
     * onDestroy.
     */
    BroadcastReceiver storesUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadStores();
        }
    };

    private void registerStoreUpdates() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storesUpdatedReceiver, EventType.StoresUpdated);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed on to StoreLocationPermissions together with this
        // fragment.
        StoreLocationPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onRefresh() {
        // Set before asking for permission, so the reload that follows any permission outcome
        // fetches original data.
        dataSource = DataSource.OriginalData;
        StoreLocationPermissions.requestLocationPermissions(this);
    }

    private void cancelLocationLoad() {
        // Unsubscribes only a load that is still active.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed())
            locationSubscription.unsubscribe();
    }

    private void cancelStoreLoad() {
        if (storesSubscription != null && !storesSubscription.isUnsubscribed())
            storesSubscription.unsubscribe();
    }

    private void cancelLoads() {
        cancelLocationLoad();
        cancelStoreLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps finished tasks from touching views that are being torn down.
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
        // Paired with the registration in onCreateView; it uses the same application context.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), storesUpdatedReceiver);
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public View getContentView() {
        // The parent layout is the content view the base class asks for.
        return parent;
    }

}
