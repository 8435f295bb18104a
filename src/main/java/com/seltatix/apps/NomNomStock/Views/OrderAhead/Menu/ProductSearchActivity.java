/*
 * Searches the menu of one store as the user types and shows the hits in a single-column list. The
 * store and read-only flag come from the launch extras. Each query runs MenuService.searchProducts
 * inside a TaskRunner task, and a generation counter discards answers to queries that have since
 * been replaced. Results are copied into the list the adapter was built with, then the adapter is
 * notified. A broadcast named by the BackButtonPressed string closes the search view.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.CustomMaterialSearch;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchActivity extends ToolbarActivity {


    ProductListAdapter adapter;
    /**
     * Handed to the adapter in setupResults; later searches refill it in place rather than
     * replacing it.
     */
    List<Product> results = new ArrayList<>();
    /**
     * Incremented on each search and compared when responses come back; volatile so each read sees
     * the latest increment.
     */
    private volatile int searchGeneration;
    @BindView(R.id.searchView)
    CustomMaterialSearch searchView;

    /**
     * Returns without launching when the activity is null or finishing or no store is given, so
     * callers need not check.
     */
    public static void start(Activity activity, Store store, boolean isReadOnly) {
        if (activity == null || activity.isFinishing() || store == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putParcelable("store", Parcels.wrap(store));
        params.putBoolean("isReadOnly", isReadOnly);
        ActivityLauncher.launch(activity, ProductSearchActivity.class, params);
    }

    private Store readStore() {
        Bundle extras = ActivityLauncher.getExtras(this);
        return Parcels.unwrap(extras.getParcelable("store"));
    }

    private boolean isReadOnly(){
        Bundle extras = ActivityLauncher.getExtras(this);
        return extras!=null && extras.getBoolean("isReadOnly");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);

        setupResults();
        // setupResults must come first, since the initial search in setupSearchView can deliver
        // results to the adapter.
        setupSearchView();
        registerBasketReceiver();
    }

    private void setupResults() {
        RecyclerView resultsView = (RecyclerView)findViewById(R.id.recyclerView);
        adapter = new ProductListAdapter(this, results, readStore(), isReadOnly());
        resultsView.setLayoutManager(new LinearLayoutManager(this));
        resultsView.setAdapter(adapter);
    }

    private void setupSearchView() {
        searchView.setHint(getString(R.string.productSearchMenu));
        searchView.setQuery("",false);
        searchView.setEllipsize(true);
        searchView.setIconified(false);
        searchView.setActivity(this);
        searchView.setSubmitOnClick(true);
        // An empty query is searched once up front, before the listener is attached, so the list
        // gets the empty-query results before the user types.
        performSearch("");
        searchView.setOnQueryTextListener(new CustomMaterialSearch.OnQueryListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit runs the search and then closes the search view; a text change runs it on
                // every edit.
                performSearch(query);
                dismissSearch();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                performSearch(newText);
                return false;
            }
        });
        // The cancel button inside the search view is forced visible and leaves the screen through
        // the normal back handling.
        View view = searchView.findViewById(R.id.cancelButton);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void performSearch(String value) {
        searchProducts(value, readStore());
    }

    /**
     * Every keystroke starts its own background search. Responses are not ordered, so only the
     * results of the most recent query are shown.
     */
    private void searchProducts(final String query, final Store store) {
        // Example: typing "b" then "bu" gives generations 1 and 2; if the answer for "b" arrives
        // last, 1 no longer equals 2 and it is dropped.
        final int generation = ++searchGeneration;
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final List<Product> products = MenuService.getInstance().searchProducts(query, store);
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (generation == searchGeneration) {
                            showResults(products);
                        }
                    }
                });
                // Logged from the task after the callback is posted, with the result count for
                // this query even if those results are later discarded.
                AnalyticsTracker.getInstance().logOrderSearch("menu", query, products.size());
            }
        });
    }

    private void dismissSearch() {
        searchView.clearFocus();
        searchView.closeSearch();
    }

    /**
     * Posted through TaskRunner again, so clearing, refilling and notifying happen together inside
     * one callback.
     */
    private void showResults(final List<Product> products) {
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                results.clear();
                results.addAll(products);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView.setMenuItem(searchItem);
        AppUtils.tintMenuIcons(menu, R.color.toolbarIconColor);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Despite its name, this reacts to the BackButtonPressed broadcast by closing the search view.
     */
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissSearch();
        }
    };


    private void registerBasketReceiver(){
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(),basketReceiver, getString(R.string.BackButtonPressed));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistered from the same application context it was registered on.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(),basketReceiver);
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
