/*
 * Store search screen preset for deals: its factory stores a Deals flow, an Unknown order type and
 * the deal-store selection flag in the arguments that StoreFragmentBase reads back, and once the
 * view exists it applies the MobileDeals filter.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.os.Bundle;
import android.view.View;

import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;

public class DealStoresFragment extends StoreSearchFragment {

    public static DealStoresFragment newInstance() {
        DealStoresFragment f = new DealStoresFragment();
        Bundle args = new Bundle();
        // These keys must match the ones StoreFragmentBase reads.
        args.putInt("StoreFlow", StoreFragmentBase.StoreFlow.Deals.code);
        args.putString("orderType", FulfillmentType.Unknown.label);
        args.putBoolean("SelectDealStores", true);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toggleFilter(StoreFeature.MobileDeals);
        refreshSelectedFilters();
    }

}
