/*
 * Lets the user pick a saved delivery address or find a new one, then routes to the next step.
 * onCreate starts loading saved addresses from SessionManager in a task, sets up the list and
 * configures a Places autocomplete fragment. A place chosen there is reverse-geocoded into a
 * partial DeliveryAddress for SearchDeliveryAddressActivity. Tapping a saved address goes to
 * OrderChangeTypeActivity when the "isChangingOrder" extra is set, and to
 * DeliverSelectStoreActivity otherwise. A delete runs as a task and removes the entry from
 * addresses only on success; a long press enters an action mode that toggles the adapter's
 * selection mode.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderChangeTypeActivity;

import org.parceler.Parcels;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import timber.log.Timber;

public class OrderDeliveryActivity extends ToolbarActivity implements ActionMode.Callback, View.OnClickListener, DeliveryAddressAdapter.AddressActionListener {

    Button nextButton;

    /**
     * The address the next button forwards; while it is null, that button does nothing.
     */
    public DeliveryAddress selectedAddress;
    /**
     * The list object passed to the adapter in setupRecyclerView; it is changed in place through
     * addAll and remove, and each change is followed by notifyDataSetChanged.
     */
    List<DeliveryAddress> addresses = new ArrayList<>();
    public DeliveryAddressAdapter adapter;
    Subscription subscription;
    Subscription removeSubscription;
    /**
     * Non-null while an action mode is active, so a second long press does not start another one.
     */
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_delivery);

        // The callback of this load uses adapter, which setupRecyclerView assigns, so the list
        // set-up must have happened before that callback runs.
        loadAddresses();
        setToolbarTitle(getString(R.string.delivery_address));
        setupRecyclerView();

        setupPlaces();
    }



    private void setupPlaces() {
        // Places is initialized once per process with the app's maps key; later launches reuse
        // that instance.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_maps_key));
        }

        final AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Only ADDRESS and LAT_LNG are requested, and the listener's getLatLng call depends on
        // LAT_LNG being in this list.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG));

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Geocoder geocoder = new Geocoder(getApplicationContext(),
                        Locale.getDefault());
                DeliveryAddress address = new DeliveryAddress();
                try {
                    // Reverse-geocodes the chosen point and asks for at most one match; when no
                    // match comes back, nothing happens and the user stays on this screen.
                    List<Address> listAddresses = geocoder.getFromLocation(
                            place.getLatLng().latitude, place.getLatLng().longitude, 1);

                    if (null!=listAddresses&&listAddresses.size()>0){
                        // The street joins house number and street name with a space only when
                        // both exist: "12" and "Main St" give "12 Main St", and a missing number
                        // gives just "Main St". An empty result leaves the street unset.
                        String street = "";
                        Address addressObject = listAddresses.get(0);
                        if (addressObject.getSubThoroughfare() != null) {
                            street = addressObject.getSubThoroughfare();
                        }
                        if (addressObject.getThoroughfare() != null) {
                            String thoroughfare = addressObject.getThoroughfare();
                            street += street.isEmpty() ? thoroughfare : " " + thoroughfare;
                        }
                        if (!street.isEmpty()) {
                            address.setStreetAddress(street);
                        }
                        if (addressObject.getPostalCode() != null) {
                            address.setZipCode((addressObject.getPostalCode()));
                        }
                        if (addressObject.getLocality() != null) {
                            address.setCity((addressObject.getLocality()));
                        }

                        // Opens the address form, not in fixing mode, pre-filled with the geocoded
                        // street, zip and city, then closes this screen; building, phone and
                        // instructions are not set here.
                        SearchDeliveryAddressActivity.start(OrderDeliveryActivity.this, address, false);
                        finish();
                    }
                } catch (IOException exception) {
                    Timber.e(exception);
                    AlertUtils.showAlert(OrderDeliveryActivity.this, getString(R.string.unable_to_find_location));
                }

            }

            @Override
            public void onError(Status status) {
                Timber.e("An error occurred: " + status);
                AlertUtils.showAlert(OrderDeliveryActivity.this, getString(R.string.unable_to_find_location));
            }
        });

        autocompleteFragment.setHint(getString(R.string.deliveryFindAddress));
    }

    private void loadAddresses() {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Fetched inside the task; the list and the adapter are changed only in the posted
                // callback.
                final List<DeliveryAddress> savedAddresses = SessionManager.getInstance().getDeliveryAddresses();
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        OrderDeliveryActivity.this.addresses.addAll(savedAddresses);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This activity implements DeliveryAddressAdapter.AddressActionListener and is passed to
        // the adapter together with the addresses list.
        adapter = new DeliveryAddressAdapter(this, this, addresses);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The next button forwards selectedAddress; any other clicked view opens the address form
        // and passes this screen's extras through unchanged.
        if (v.getId() == nextButton.getId()) {
            if (selectedAddress != null) {

                // Routes the same way as onItemClick. An order change goes to
                // OrderChangeTypeActivity with the address under "deliveryAddress"; otherwise
                // store selection starts with updatingOrder false.
                if (isChangingOrder()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("deliveryAddress", Parcels.wrap(selectedAddress));
                    ActivityLauncher.start(this, OrderChangeTypeActivity.class, bundle);
                } else {
                    DeliverSelectStoreActivity.start(this, selectedAddress, false);
                }

                finish();

            }
        } else {
            ActivityLauncher.start(this, SearchDeliveryAddressActivity.class, ActivityLauncher.getExtras(this));
            finish();
        }
    }

    private boolean isChangingOrder() {
        // A missing "isChangingOrder" extra reads as false, which sends selections to store
        // selection.
        return ActivityLauncher.getExtras(this).getBoolean("isChangingOrder");
    }

    @Override
    public void onDeleteClick(View v, int position) {
        removeAddress(position);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        if (actionMode == null) {
            actionMode = this.startActionMode(this);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // A position at or past the end of the list is ignored, so get never throws for it.
        if (position >= addresses.size()) {
            return;
        }
        final DeliveryAddress address = addresses.get(position);

        if (isChangingOrder()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("deliveryAddress", Parcels.wrap(address));
            ActivityLauncher.start(this, OrderChangeTypeActivity.class, bundle);
        } else {
            DeliverSelectStoreActivity.start(this, address, false);
        }
        finish();

    }

    public void removeAddress(final int position) {
        // Same bounds guard as onItemClick, applied before any loading dialog is shown.
        if (position >= addresses.size()) {
            return;
        }

        // The object is captured instead of the index, so remove(address) in the callback finds it
        // by equals even if the list changed in between.
        final DeliveryAddress address = addresses.get(position);
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        // An earlier pending delete is unsubscribed before a new one starts, so removeSubscription
        // holds at most one pending delete.
        cancelRemoveSubscription();
        removeSubscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                SessionManager.getInstance().deleteDeliveryAddress(address);
                // The list is changed on the UI thread in onResult, right before
                // notifyDataSetChanged.
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                // On failure the entry stays in the list; the adapter is refreshed in both cases.
                if (error != null) {
                    Timber.e(error);
                } else {
                    addresses.remove(address);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Entering the mode tints the menu icons, sets the title and switches the adapter into
        // selection mode; returning true lets the mode start.
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        mode.setTitle(getString(R.string.deliveryAddressActionMode));
        adapter.setSelectionMode(true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            // Delete closes the action mode, which leads to onDestroyActionMode; returning true
            // marks the item as handled.
            case R.id.delete:
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode lets the next long press start a new mode, and the adapter leaves
        // selection mode in every case.
        if (actionMode != null) {
            actionMode = null;
        }
        adapter.setSelectionMode(false);
    }

    private void cancelLoadSubscription() {
        // Both cancel helpers skip a null or already unsubscribed subscription, so calling them
        // again has no effect.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void cancelRemoveSubscription() {
        if (removeSubscription != null && !removeSubscription.isUnsubscribed()) {
            removeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending load and delete work is unsubscribed when the screen is destroyed.
        super.onDestroy();
        cancelRemoveSubscription();
        cancelLoadSubscription();
    }
}
