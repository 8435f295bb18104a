/*
 * Hosts the deal store picker and returns the chosen store to the caller. The displayDealStores
 * extra picks the first fragment: a StoreSearchFragment in the Deals flow when true, otherwise a
 * DealStoresFragment. finishWithStore ends with RESULT_OK and the store under selectedStore only
 * for ITP or mobile-deal stores. Any other store gets an error message and the activity stays
 * open.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;

import org.parceler.Parcels;

public class DealStoreSelectorActivity extends ToolbarActivity {

    public static int REQUEST_CODE = 123;
    BaseFragment currentFragment;

    /**
     * start always sets displayDealStores to true, so screens opened through it begin with the
     * store search.
     */
    public static void start(Activity activity) {
        Bundle extras = new Bundle();
        extras.putBoolean("displayDealStores", true);
        ActivityLauncher.launch(activity, DealStoreSelectorActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_search_activity);
        setupFragment();
    }

    private void setupFragment() {

        Bundle extras = ActivityLauncher.getExtras(this);

        // getBoolean returns false when the key is absent, which leads to DealStoresFragment.
        boolean displayDealStores = extras.getBoolean("displayDealStores");
        if (displayDealStores) {
           currentFragment = StoreSearchFragment.newInstance(StoreFragmentBase.StoreFlow.Deals, FulfillmentType.Unknown, false, false);
            // The flag is added after newInstance, so this line needs newInstance to have set an
            // arguments Bundle.
            currentFragment.getArguments().putBoolean("displayDealStores", true);
        } else {
            currentFragment = DealStoresFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).addToBackStack("DealStoreSeachFragment").commit();
    }

    public void finishWithStore(Store store) {
        if(AppUtils.isItpOrMobileDeal(store)) {
            Intent intent = new Intent();
            // Parcels.wrap makes the Store parcelable for the Intent; readers of selectedStore
            // must unwrap it with Parcels.unwrap.
            intent.putExtra("selectedStore", Parcels.wrap(store));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AppUtils.showErrorMessage(this, getString(R.string.mobile_deal_not_supported));
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment sees each back press first. The activity handles it only when the
        // fragment's onBackPressed returns false.
        if(currentFragment != null) {
            if (!currentFragment.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }
}
