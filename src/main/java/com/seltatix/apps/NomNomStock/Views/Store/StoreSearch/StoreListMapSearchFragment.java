package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;

/**
 * List view of the parent StoreSearchFragment's results, the counterpart of StoreMapSearchFragment.
 * Rows are bound to the parent, so a tap on a store goes through the parent's selection handling.
 */
public class StoreListMapSearchFragment extends StoreFragmentBase {

    RecyclerView recyclerView;
    /**
     * Returned from getContentView as the fragment's content view.
     */
    View parent;
    StoreSearchAdapter adapter;

    /**
     * Redraws the rows when a search completes or the stores change, e.g. a new favorite.
     */
    BroadcastReceiver storeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive when the fragment is not in a usable state are ignored.
            if (!isValidFragmentState()) return;
            refreshList();
        }
    };

    /**
     * The keys are the ones StoreFragmentBase and StoreSearchFragment read back through
     * getArguments().
     */
    public static StoreListMapSearchFragment newInstance(StoreFlow storeFlow, FulfillmentType orderType, boolean selectDealStores, boolean isFromSupportedLoc, boolean isReadOnly) {
        StoreListMapSearchFragment fragment = new StoreListMapSearchFragment();
        Bundle args = new Bundle();
        // storeFlow and orderType must not be null, since their code and label are read here.
        args.putInt("StoreFlow", storeFlow.code);
        args.putString("orderType", orderType.label);
        args.putBoolean("SelectDealStores", selectDealStores);
        args.putBoolean("isFromSupportedLoc", isFromSupportedLoc);
        args.putBoolean("isReadOnly", isReadOnly);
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
        // The view is inflated once and kept, so the list and the receivers are set up only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_list_search, container, false);
            parent = view.findViewById(R.id.parent);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            setupAdapter();
            registerReceivers();
        }
        return view;
    }

    /**
     * The adapter reads the parent's displayed list itself, which the parent refills in place on
     * every search, so a notify is enough to show new results.
     */
    private void setupAdapter() {
        // The parent fragment must be a StoreSearchFragment. Without a parent, no adapter is set
        // and refreshList does nothing.
        StoreSearchFragment parentFragment = (StoreSearchFragment) getParentFragment();
        if (parentFragment != null) {
            boolean alternativeLayout = AppConstants.primaryBrand == AppConstants.BrandType.Alternative;
            adapter = new StoreSearchAdapter(parentFragment, parentFragment.getDisplayedStores(), alternativeLayout);
            recyclerView.setAdapter(adapter);
        }
    }

    private void registerReceivers() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, EventType.StoresUpdated);
        // The same receiver listens for both store changes and completed searches.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), storeReceiver, getString(R.string.broadcastStoreSearchComplete));
    }

    private void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public View getContentView() {
        return parent;
    }

    /**
     * Matches the two registrations made in registerReceivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), storeReceiver);
    }
}
