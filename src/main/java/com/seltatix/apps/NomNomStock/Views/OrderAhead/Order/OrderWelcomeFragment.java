/*
 * Dashboard page that offers two ways to start an order: a store button that hands off to the
 * parent fragment's listener, and a location button that looks up the nearest store. onCreateView
 * builds the view only once, binding the views, setting up the toolbar, attaching the parent
 * fragment as listener and asking for location permission. The location path runs onRefresh, which
 * fetches the current location on a background task, then orderAtNearestStore, which finds the
 * nearest store and starts an order there if it supports order ahead. Both requests are kept as
 * subscriptions and cancelled in onDestroyView.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.LocationPrompt;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import rx.Subscription;

public class OrderWelcomeFragment extends DashboardPageFragment {
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.locationButton)
    Button locationButton;
    @BindView(R.id.storeButton)
    Button storeButton;
    @BindView(R.id.progressBar)
    ProgressBar spinner;
    Subscription locationRequest;
    Subscription storeRequest;
    DataSource dataSource;
    OnStartOrderListener startOrderListener;

    /**
     * Static, so the last location is shared across instances and outlives this fragment;
     * findNearestStore sends 0,0 while it is still null.
     */
    public static Location lastLocation = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused between calls, so inflation, binding, listener attachment and the
        // permission request run only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_welcome, container, false);
            ButterKnife.bind(this, view);

            spinner.setIndeterminate(true);
            locationButton.setVisibility(View.VISIBLE);

            setHasOptionsMenu(true);
            setUpToolbar();
            // The parent fragment must implement OnStartOrderListener, or attachListener throws.
            attachListener((BaseFragment) getParentFragment());
            LocationPermissionHelper.requestLocationPermission(this);
        }

        return view;
    }

    private void setUpToolbar() {
        TextView titleTextView = (TextView) this.view.findViewById(R.id.title);
        titleTextView.setText(R.string.order);
        titleTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ImageView leftIcon = (ImageView) this.view.findViewById(R.id.navDrawerIcon);
        leftIcon.setImageResource(R.drawable.back_btn);
        leftIcon.setContentDescription(getString(R.string.adaBackBtn));
        AppUtils.tintImage(leftIcon, R.color.white);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    //Remove all the components from Dashboard in Order Welcome Screen
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OnClick(R.id.storeButton)
    void startStoreClicked() {
        // Starting an order from the store button is left entirely to the parent fragment.
        startOrderListener.onStartOrder();
    }

    @OnClick(R.id.locationButton)
    void startLocationClicked() {
        LocationPrompt.show(getActivity());
    }

    @Override
    public String getTitle() {
        return getString(R.string.order);
    }


    @Override
    public View getContentView() {
        return null;
    }

    void onLocationNeverAskAgain() {

    }

    // when onRefresh is called we should show loading spinner.
    void onRefresh() {
        // The location button is hidden and the progress bar shown while the lookup runs; a failed
        // location fetch restores the button, while success leaves the progress bar up until the
        // store request ends.
        locationButton.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.VISIBLE);
        // A repeated refresh cancels the earlier location request before starting a new one.
        cancelLocationRequest();
        locationRequest = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // first request my location.
                lastLocation = LocationHelper.getCurrentLocation(NomNomApplication.getInstance());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                if (e != null) {
                    locationButton.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.INVISIBLE);
                } else {
                    orderAtNearestStore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void onLocationDenied() {
        locationButton.setVisibility(View.VISIBLE);
    }


    /**
     * @param requestCode  the request that is being modified
     * @param permissions  the permissions required
     * @param grantResults the permission results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    private void orderAtNearestStore() {
        // An earlier nearest-store lookup still running is cancelled before the handle is
        // replaced.
        cancelStoreRequest();
        storeRequest = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                Store nearestStore = findNearestStore();
                // The store is handled in a callback posted from inside the task and is checked
                // against the fragment state first, since the fragment may no longer be usable by
                // then; the outer callback only hides the progress bar, on success or failure
                // alike.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (isValidFragmentState()) {
                            // A missing store, or one without order ahead, ends the flow with no
                            // message.
                            if (nearestStore != null && nearestStore.isSupportsOrderAhead()) {
                                placeOrderAhead(nearestStore);
                            }
                        }
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                spinner.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void placeOrderAhead(final Store nearestStore) {
        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));
        OrderStartDialogs.startStoreOrder(getActivity(), nearestStore, new OrderStartDialogs.CompletionCallback() {
            @Override
            public void onResult(boolean success) {
                LoadingDialog.dismissLoading();
                // The selection is logged whether or not starting the order succeeded.
                AnalyticsTracker.getInstance().logOrderRestaurantSelection(nearestStore);
            }
        }, false);
    }

    private void cancelLocationRequest() {
        if (locationRequest != null && !locationRequest.isUnsubscribed()) {
            locationRequest.unsubscribe();
        }
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public int getToolbarVisibility() {
        return 8;
    }

    private void cancelStoreRequest() {
        if (storeRequest != null && !storeRequest.isUnsubscribed()) {
            storeRequest.unsubscribe();
        }
    }

    private void cancelRequests() {
        cancelLocationRequest();
        cancelStoreRequest();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }


    private Store findNearestStore() throws Exception {
        //find the nearest store.
        double lastLocationLat = 0;
        double lastLocationLon = 0;

        if (lastLocation != null) {
            lastLocationLat = lastLocation.getLatitude();
            lastLocationLon = lastLocation.getLongitude();
        }

        // Create a buffer "location" to pass into service call
        Location bufferLocation = new Location("Location");
        bufferLocation.setLongitude(lastLocationLon);
        bufferLocation.setLatitude(lastLocationLat);

        // Request the nearest store
        return StoreManager.getInstance().findNearestStore(bufferLocation, dataSource);
    }

    public void attachListener(BaseFragment activity) {
        try {
            // A failed cast is rethrown as a ClassCastException whose message names the interface
            // the argument must implement.
            startOrderListener = (OrderWelcomeFragment.OnStartOrderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnStartOrderListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before the view is torn down, so their callbacks do not touch
        // views that are going away.
        cancelRequests();
        super.onDestroyView();
    }

    @Override
    public boolean isTabSelectable() {
        return false;
    }

    /**
     * Implemented by the parent fragment and called when the store button is clicked.
     */
    public interface OnStartOrderListener {
        public void onStartOrder();
    }
}
