/*
 * Reuses the store home screen to pick a store for a deal. Tabs are hidden, the recent and
 * favorite lists are empty, and only nearby stores within 50 miles load. Nearby stores are
 * reordered so non-Quebec stores come first. The closest of those is auto-selected if it supports
 * ITP or mobile deals, and tapping an unsupported store opens an error dialog. Continue hands the
 * selected store to DealStoreSelectorActivity, which finishes with it as its result.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealStoreSelectErrorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is subclass of StoreHomeFragment but shows only NearbyStores. Used from DealStoreSelectorActivity.
 * see: DealStoreSelectorActivity
 */

public class DealStoreHomeFragment extends StoreHomeFragment implements DealStoreSelectErrorDialog.StoreSelectListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configureDealStoreUi runs after the parent has built the view, so the inherited
        // continueBtn and tabLayout it changes belong to that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        configureDealStoreUi();
        return view;
    }

    private void configureDealStoreUi() {
        continueBtn.setText(R.string.choose_location);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    @OnClick
    protected void continuePressed() {
        // The tap does nothing if no store is selected, or if the fragment is detached and
        // getActivity returns null.
        if(store == null)
            return;
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        returnSelectedStore(activity);
    }

    private void returnSelectedStore(FragmentActivity activity) {
        // Only a DealStoreSelectorActivity host receives the store; in any other activity the tap
        // has no effect.
        if(activity != null && (activity instanceof DealStoreSelectorActivity)) {
            ((DealStoreSelectorActivity) activity).finishWithStore(this.store);
        }
    }

    @Override
    protected List<Store> loadNearbyStores(DataSource source) {

        // Search radius in miles
        StoreManager.defaultRadiusMiles = 50.0;
        // defaultRadiusMiles is a static field on StoreManager. It is set just before the parent
        // load and stays at 50 afterwards for every later reader.
        List<Store> allStores = super.loadNearbyStores(source);

        /* Partition the stores into ITP|Mobile and Quebec */
        List<Store> itpOrMobileStores = new ArrayList<>();
        List<Store> quebecStores = new ArrayList<>();
        // Each store goes into exactly one list according to AppUtils.isQuebec, and each list
        // keeps the parent's order. Example: Q1, A, Q2, B becomes A, B, Q1, Q2.
        for(Store store : allStores) {
            if (AppUtils.isQuebec(store)) {
                quebecStores.add(store);
            } else {
                itpOrMobileStores.add(store);
            }
        }

        /* Re-add the stores, putting ITP/Mobile stores at the front */
        allStores.clear();
        // allStores is cleared and refilled in place, so the list handed back is the parent's own
        // list, now reordered.
        allStores.addAll(itpOrMobileStores);
        allStores.addAll(quebecStores);

        /* Show the appropriate UI messages */
        if(!itpOrMobileStores.isEmpty()) {

            /* Auto-select the closest store if it supports mobile deals */
            if(AppUtils.isItpOrMobileDeal(itpOrMobileStores.get(0))) {
                store = itpOrMobileStores.get(0);
                // Activating the button is posted through TaskRunner, like the instruction update
                // below, so the view is touched on the UI thread.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        continueBtn.setActivated(true);
                    }
                });
            }
        } else {
            // Reached only when no non-Quebec store was found. The instruction shows if Quebec
            // stores exist and is hidden if the list is empty.
            updateInstructionVisibility(itpOrMobileStores, quebecStores);
        }
        return allStores;
    }

    /**
     * The lists are final so the posted callback can read them. The visibility test runs when the
     * callback runs, not when it is posted.
     */
    private void updateInstructionVisibility(final List<Store> itpOrMobileStores, final List<Store> quebecStores) {

        // Do on UI thread
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception ex) {
                // Show top-instruction to choose another, because you're location is in Quebec !
                if(!quebecStores.isEmpty() && itpOrMobileStores.isEmpty()) {
                    topScreenInstructionText.setVisibility(View.VISIBLE);
                } else {
                    topScreenInstructionText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void selectStore(Store store) {
        // Only ITP or mobile-deal stores can be selected
        if(AppUtils.isItpOrMobileDeal(store)) {
            super.selectStore(store);
        } else {
            // Show popup that this is not supported
            DealStoreSelectErrorDialog popup = new DealStoreSelectErrorDialog();
            popup.show(getChildFragmentManager(), "DealStoreSelectErrorDialog");
        }
    }

    // Open store search for deals
    @Override
    public void showStoreSearch() {
        // The search fragment replaces this fragment's child container and is pushed onto the
        // child back stack under the name StoreSearchActivity.
        DealStoresFragment fragment = DealStoresFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("StoreSearchActivity").commit();
    }

    @Override
    protected List<Store> loadRecentStores(DataSource source) throws Exception {
        // Dont return anything for deal
        return new ArrayList<>();
    }

    /**
     * Favorites are empty as well, so nearby stores alone fill the deal list.
     */
    @Override
    protected List<Store> loadFavoriteStores(DataSource source) throws Exception {
        return new ArrayList<>();
    }

    /**
     * Pull-to-refresh opens the store search instead of reloading the nearby list.
     */
    @Override
    public void onRefresh() {
        showStoreSearch();
    }
}
