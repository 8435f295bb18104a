/*
 * Shows one store, passed in through the fragment arguments, on an embedded Google map with a
 * marker, and offers buttons to get directions to it or dial its phone. show builds the fragment
 * and swaps it into the parent's container. onCreateView inflates the layout, schedules a delayed
 * attach of a SupportMapFragment, and starts listening for store updates. When the map reports
 * ready, onMapReady moves the camera, adds the marker and builds a StoreMapController over them,
 * which the update receiver then asks to reselect the marker. Methods that need the store unwrap
 * it from the arguments each time instead of keeping it in a field.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreDetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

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
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.MapUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreMapController;

import org.parceler.Parcels;

public class StoreMapFragment extends StoreFragmentBase implements OnMapReadyCallback {

    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.callButton)
    ImageButton callButton;
    /**
     * Set only in onMapReady; until then showStoreOnMap does nothing.
     */
    private GoogleMap map;
    /**
     * Created in addStoreMarker and handed to the StoreMapController; it stays null until the map
     * is ready.
     */
    private Marker storeMarker;
    /**
     * Null until the map is ready, so a StoresUpdated broadcast that arrives earlier is skipped by
     * the receiver's check.
     */
    private StoreMapController storeMarkerHelper;
    /**
     * Registered with the application context on first view creation and unregistered in
     * onDestroyView.
     */
    BroadcastReceiver storesUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive after the view is gone or before the map has finished
            // loading; storeMarker is assigned just before storeMarkerHelper is created.
            if (isValidFragmentState() && storeMarkerHelper != null) {
                storeMarkerHelper.selectMarker(storeMarker);
            }
        }
    };

    /**
     * Does nothing when the parent or the store is null. The store travels as a Parceler wrapper
     * under "store" and the flow as its int code under "StoreFlow". The fragment replaces the
     * content of the parent's R.id.container and is pushed onto the parent's child back stack,
     * which lets onBackPressed pop it.
     */
    public static void show(BaseFragment parentFragment, Store store, StoreFlow storeFlowConfig) {
        if (parentFragment != null && store != null) {
            StoreMapFragment fragment = new StoreMapFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("store", Parcels.wrap(store));
            arguments.putInt("StoreFlow", storeFlowConfig.code);
            fragment.setArguments(arguments);
            parentFragment.getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("StoreMapFragment").commit();

        }
    }

    /**
     * Left empty; the map and marker are refreshed through onMapReady and the StoresUpdated
     * receiver instead.
     */
    @Override
    public void updateFragmentView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned when the view is requested again, so binding, map
        // attach, receiver registration and button setup run only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_map, container, false);
            ButterKnife.bind(this, view);
            addMapFragment();
            registerStoresReceiver();
            updateCallButton();
        }
        return view;
    }

    /**
     * The call button shows only for a non-null, non-empty phone. callStore repeats the same check
     * in case it is reached another way.
     */
    private void updateCallButton() {
        Store store = getStoreArgument();
        if (store != null && store.getPhone() != null && !store.getPhone().isEmpty()) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }


    }

    private void registerStoresReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(),
                storesUpdatedReceiver,
                EventType.StoresUpdated);
    }

    private void addMapFragment() {
        // Waits 500 ms on a Handler before touching child fragments. The runnable rechecks
        // isValidFragmentState because the fragment may have been detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isValidFragmentState()) return;
                FragmentManager fragmentManager = getChildFragmentManager();
                // Looking the fragment up by tag first reuses a map fragment that is already
                // attached, instead of adding a second one to storeMapFragmentContainer.
                SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager
                        .findFragmentByTag("storeMapFragmentContainer");
                if (mapFragment == null) {
                    mapFragment = new SupportMapFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.storeMapFragmentContainer, mapFragment, "storeMapFragmentContainer");
                    FragmentActivity activity = getActivity();
                    // The commit is skipped when the activity is gone or finishing.
                    // executePendingTransactions then performs the add at once, so the map
                    // fragment is attached before getMapAsync is called.
                    if (activity != null && !activity.isFinishing()) {
                        fragmentTransaction.commit();
                        fragmentManager.executePendingTransactions();
                    }
                }
                if (mapFragment != null) {
                    // The callback arrives in this fragment's onMapReady.
                    mapFragment.getMapAsync(StoreMapFragment.this);
                }
            }
        }, 500);
    }

    private void showStoreOnMap() {
        Store store = getStoreArgument();
        // Order matters: the marker must exist before createStoreMarkerHelper, which passes
        // storeMarker to StoreMapController.
        if (map != null && store != null) {
            moveCameraToStore(store);
            addStoreMarker(store);
            createStoreMarkerHelper(store);
        }
    }

    private void moveCameraToStore(Store store) {
        // Centers on the store's coordinates at zoom 15.5; moveCamera jumps straight there without
        // animating.
        CameraUpdate center =
                CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(
                        new LatLng(store.getLatitude(), store.getLongitude())).zoom(15.5f).build());
        this.map.moveCamera(center);
    }

    private void addStoreMarker(Store store) {
        // The icon depends on both the store and the flow taken from the "StoreFlow" argument;
        // StoreMapController makes the choice.
        int resource = StoreMapController.getMarkerIconRes(store, getStoreFlow());
        BitmapDescriptor markerIcon = AppUtils.createMarkerIcon(resource);
        MarkerOptions options = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude())).icon(markerIcon);
        storeMarker = this.map.addMarker(options);
        storeMarker.setTitle(store.getName());
    }

    private void createStoreMarkerHelper(Store store) {
        storeMarkerHelper = new StoreMapController(store, storeMarker, map);
    }

    @Override
    public String getTitle() {
        // Falls back to an empty title when no store was passed.
        Store store = getStoreArgument();
        if (store != null)
            return store.getName();
        return "";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        showStoreOnMap();
    }

    private Store getStoreArgument() {
        // Unwraps the Parceler wrapper that show stored under "store".
        return Parcels.unwrap(getArguments().getParcelable("store"));
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the parent's child back stack, where show pushed it. Returning
        // true marks the back press as handled.
        getParentFragment().getChildFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public View getContentView() {
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerStoresReceiver, so the application context stops delivering
        // StoresUpdated broadcasts to this fragment once its view is destroyed.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), storesUpdatedReceiver);
    }

    @OnClick
    public void onClick(View view) {
        // Shared handler for both buttons wired by the view binding; any other id is ignored.
        switch (view.getId()) {
            case R.id.directionButton:
                openDirections();
                break;
            case R.id.callButton:
                callStore();
                break;
        }

    }


    private void openDirections() {
        Store store = getStoreArgument();
        if (store != null) {
            // Passes the activity, coordinates and store name to MapUtils; nothing happens when
            // there is no store argument.
            MapUtils.openDirections(getActivity(),
                    store.getLatitude(),
                    store.getLongitude(),
                    store.getName());
        }
    }
    void callStore(){
        Store store = getStoreArgument();
        if (store != null) {
            String phone = store.getPhone();
            if (phone != null && !phone.isEmpty()) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in, so the user still
                    // confirms the call. For phone "5551234" the URI is "tel:5551234".
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(callIntent);
                } catch (Exception ex) {
                    AlertUtils.showAlert(getActivity(),
                            getString(R.string.phoneUnableToCall),
                            getString(R.string.phoneInvalidNumber));
                }
            } else {
                AlertUtils.showAlert(getActivity(),
                        getString(R.string.phoneUnableToCall),
                        getString(R.string.phoneInvalidNumber));
            }

        }
    }
}
