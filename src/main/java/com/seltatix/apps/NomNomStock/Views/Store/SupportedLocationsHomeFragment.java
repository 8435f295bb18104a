/*
 * Store home screen for sign-up. It loads no stores itself, hides the tab bar, turns the continue
 * button into a sign-up button and opens a sign-up store search in the child container. The
 * Facebook flag from the arguments is passed on to that search.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.SignUpStoreSearchFragment;

import java.util.List;

public class SupportedLocationsHomeFragment extends StoreHomeFragment {

    @BindView(R.id.tabLayoutContainer)
    RelativeLayout tabLayoutContainer;

    /**
     * Left empty, so this screen never loads stores through the base class.
     */
    @Override
    protected void loadStores(DataSource source) {

    }

    @Override
    protected void scheduleLocationCheck() {
        // Runs after the base check and then opens the search; each call adds another back-stack
        // entry.
        super.scheduleLocationCheck();
        tabLayoutContainer.setVisibility(View.GONE);
        continueBtn.setText(getString(R.string.continue_signup_btn));
        continueBtn.setActivated(true);
        continueBtn.setVisibility(View.VISIBLE);
        showStoreSearch();
    }

    @Override
    public void showStoreSearch() {
        boolean isFacebookFlow = isFacebookFlow();
        SignUpStoreSearchFragment storeSearchFragment = SignUpStoreSearchFragment.newInstance(isFacebookFlow);
        getChildFragmentManager().beginTransaction().replace(R.id.container, storeSearchFragment).addToBackStack("SupportedLocationStoreSearchFragment").commit();
    }

    @Override
    protected void continuePressed() {
    }

    @Override
    protected void createAdapter() {
        // Compact rows over the inherited nearbyStores list.
        adapter = new StoreListAdapter(this, nearbyStores, true);
    }

    @Override
    protected void addStoreMarkers(List<Store> storeList) {
        super.addStoreMarkers(storeList);
    }

    private boolean isFacebookFlow() {
        Bundle data = getArguments();
        // Requires arguments to have been set; a missing key reads as false.
        return data.getBoolean("isFacebook", false);
    }
}
