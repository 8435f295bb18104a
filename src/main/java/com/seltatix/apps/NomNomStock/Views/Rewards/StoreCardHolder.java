/*
 * Fills one store page of the rewards home pager and handles its three tappable areas. bind picks
 * between a no-favourite state with a find-a-store button and a store state showing the address,
 * with buttons that depend on whether the store is the current one and supports ITP. Start order
 * and the image tap both go through runWhenStoreReady, which shows a loading dialog and loads the
 * store's schedule on a background task when it is missing. It then dismisses the dialog and runs
 * the action. Clicks act on the store from the most recent bind.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.SelectOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreAlternativeDetailFragment;

public class StoreCardHolder implements View.OnClickListener{

    View myFavLocationView;
    View noFavStoreView;
    View storeView;
    TextView findStoreButton;
    TextView startOrderButton;
    View imageContainer;
    Store store;
    RewardsHomeFragment fragment;
    View view;

    public StoreCardHolder(RewardsHomeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        findStoreButton = view.findViewById(R.id.findStore);
        findStoreButton.setOnClickListener(this);
        startOrderButton = view.findViewById(R.id.startOrder);
        startOrderButton.setOnClickListener(this);
        noFavStoreView = view.findViewById(R.id.noFavStoreView);
        storeView = view.findViewById(R.id.storeView);
        myFavLocationView = view.findViewById(R.id.myFavLocation);
        imageContainer = view.findViewById(R.id.imageContainer);
        imageContainer.setOnClickListener(this);
    }

    public void bind(final Store store) {
        this.store = store;
        // A null store or one that AppUtils.isQuebec flags gets the no-favourite state; for
        // example, binding null shows "find a store" and hides the order button and address.
        if (store == null || store != null && AppUtils.isQuebec(store)) {
            noFavStoreView.setVisibility(View.VISIBLE);
            findStoreButton.setText(view.getContext().getString(R.string.find_a_store));
            findStoreButton.setVisibility(View.VISIBLE);
            startOrderButton.setVisibility(View.GONE);
            storeView.setVisibility(View.GONE);
        } else {
            noFavStoreView.setVisibility(View.GONE);
            storeView.setVisibility(View.VISIBLE);
            // For the current store, an ITP store offers start order and any other offers find
            // another store.
            if (AppUtils.isCurrentStore(store)) {
                if (store.isITPStore()) {
                    startOrderButton.setVisibility(View.VISIBLE);
                    findStoreButton.setVisibility(View.GONE);
                } else {
                    findStoreButton.setVisibility(View.VISIBLE);
                    findStoreButton.setText(view.getContext().getString(R.string.find_another_store));
                    startOrderButton.setVisibility(View.GONE);
                }
            } else {
                // Only the favourite label is hidden for a non-current store; the buttons keep the
                // visibility the inflated layout gave them.
                myFavLocationView.setVisibility(View.GONE);
            }
            TextView storeAddress = storeView.findViewById(R.id.storeAddress);
            storeAddress.setText(store.getAddress().getDescription());
        }
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity, so every tap is ignored in that state.
        final DashboardActivity activity = (DashboardActivity) fragment.getActivity();
        if (activity != null) {
            if (view == findStoreButton) {
                activity.showFindTab(true);
            } else if (view == startOrderButton) {
                runWhenStoreReady(activity, new Runnable() {
                    @Override
                    public void run() {
                        // A store that is not open now for pickup gets an alert and no order
                        // screen.
                        if (!AppUtils.isOpenNow(store, FulfillmentType.Pickup)) {
                            AlertUtils.showAlert(activity, activity.getString(R.string.location_temp_unavailable));
                            return;
                        }
                        SelectOrderTypeActivity.start(activity, store, true);
                    }
                });
            } else if (view == imageContainer) {
                // Image taps with no bound store are ignored, because the detail sheet needs a
                // store.
                if (store != null) {
                    runWhenStoreReady(activity, new Runnable() {
                        @Override
                        public void run() {
                            StoreAlternativeDetailFragment.show(fragment.getChildFragmentManager(), store, StoreFragmentBase.StoreFlow.OrderAhead, false, false, false);
                        }
                    });
                }
            }
        }
    }

    // Loads the store schedule in the background if missing, then runs the callback.
    private void runWhenStoreReady(Activity activity, final Runnable callback) {
        LoadingDialog.showLoading(activity, "");
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Skips the network load when the store already has its schedule, so the dialog
                // closes almost at once.
                if (!store.isStoreScheduleAvailable()) {
                    new AppUtils.StoreScheduleLoader(store).loadSchedules();
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                // The callback runs whether or not loading threw; the exception is not inspected,
                // so the action goes ahead with whatever schedule the store holds.
                LoadingDialog.dismissLoading();
                callback.run();
            }
        });
    }
}
