/*
 * Shows the store where a transaction took place, with the transaction date as the toolbar title.
 * The store is found by number from cached data and drawn into the storeDetail layout through a
 * StoreViewHolder. It is bound once with the last known location, then rebound after a task
 * fetches a fresh location into the static field shared with StoreHomeFragment.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.rows.StoreViewHolder;

import timber.log.Timber;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StoreTransactionDetailActivity extends ToolbarActivity {
    @BindView(R.id.storeDetail)
    RelativeLayout storeDetail;
    private DataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_transaction);
        // Set before showTransaction so the store lookup reads cached data rather than fetching
        // again.
        dataSource = DataSource.CachedData;
        ButterKnife.bind(this);

        showTransaction();
    }

    private LoyaltyTransaction getTransaction() {
        Bundle args = ActivityLauncher.getExtras(this);
        Parcelable parcelable = args.getParcelable("transaction");
        // The transaction arrives wrapped with Parcels under the "transaction" extra.
        return Parcels.unwrap(parcelable);
    }

    private void showTransaction() {
        LoyaltyTransaction transaction = getTransaction();
        if (transaction != null) {
            Date date = transaction.getDate();
            setToolbarTitle(date != null ? new SimpleDateFormat(getString(R.string.formatTransactionDate)).format(date) : "");

            try {
                final Store store = StoreManager.getInstance().getStoreByNumber(transaction.getStoreNumber(), dataSource);
                // The holder draws straight into the storeDetail layout already on screen, so
                // binding again later simply redraws the same views.
                final StoreViewHolder holder = new StoreViewHolder(null, this, storeDetail, AppConstants.HomeTab.Transaction);
                // The first bind uses whatever location the shared static field holds at this
                // moment.
                holder.bindStore(store, StoreHomeFragment.currentLocation);

                // Refresh the distance once the current location is known
                TaskRunner.runDelayed(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        // Writes the shared static field, so StoreHomeFragment and later screens
                        // see this newer location too.
                        StoreHomeFragment.currentLocation = LocationHelper.getCurrentLocation(StoreTransactionDetailActivity.this);
                    }
                }, new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        // If fetching the location fails, the first binding is left as it is.
                        if (e == null) {
                            holder.bindStore(store, StoreHomeFragment.currentLocation);
                        }
                    }
                });

            } catch (Exception e) {
                Timber.e(e);
                finish();
            }
        }
    }
}
