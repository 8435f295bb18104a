/*
 * Shows a store search screen nested inside a StoreSearchFragment. onCreateView binds the views,
 * configures the search view, seeds the query from the "searchString" argument and starts a
 * background load of favorite and recent stores. When the load finishes, the combined list goes
 * into a StoreFilterAdapter on the search view and the progress bar is hidden. Text changes show a
 * "search near" prompt only while there are no adapter results. Submit, cancel and store selection
 * all leave through the parent fragment's or the activity's back handling.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreAlternativeDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StoreLocatorFragment extends StoreFragmentBase {

    /**
     * Stays null until the loadStores callback runs; onQueryTextChange treats null the same as an
     * adapter with no items.
     */
    StoreFilterAdapter adapter;
    @BindView(R.id.searchNearText)
    TextView searchNearText;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.customSearchView)
    CustomMaterialSearch searchView;
    Subscription subscription;
    /**
     * Starts empty, is filled on the background task, and is then passed to the adapter once
     * loading ends.
     */
    List<Store> stores = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_locator, container, false);
        ButterKnife.bind(this, view);
        // The search view is configured and given its argument query before loading starts, so the
        // adapter set in the load callback lands on a view that is already set up.
        setUpSearchView();
        applySearchArgument();
        loadStores();
        return view;
    }

    private void applySearchArgument() {
        Bundle bundle = getArguments();
        // A missing bundle or a missing "searchString" key leaves the query untouched.
        if (bundle != null) {
            String mSearchString = bundle.getString("searchString");
            if (mSearchString != null) {
                searchView.setQuery(mSearchString, false);
            }
        }
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getToolbarVisibility() {
        return 8;
    }

    private void setUpSearchView() {
        searchView.setBackIcon(ContextCompat.getDrawable(getActivity(), R.drawable.search_icon));
        searchView.setEllipsize(true);
        searchView.setSuggestionsVisible(false);
        // Requires the host activity to be a ToolbarActivity; any other host makes this cast throw
        // ClassCastException.
        searchView.setActivity((ToolbarActivity) getActivity());
        searchView.setSubmitOnClick(true);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorAction));
        searchView.setSuggestionBackground(colorDrawable);
        searchView.setSuggestionsVisible(true);
        searchView.hideSuggestions();
        searchView.setSuggestionsVisible(searchView.suggestionsVisible);

        // Sets the query listener for the search view
        searchView.setOnQueryTextListener(new CustomMaterialSearch.OnQueryListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs no search here; it only pops this screen through the parent and
                // returns false.
                dismissOnSubmit(query);
                return false;
            }

            // Changes the suggestions based on the given text
            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: with no adapter yet and text "Main St", the storeSearchNear string is
                // formatted with "Main St" and suggestions are shown; empty text, or an adapter
                // that has items, hides both.
                if ((adapter == null || adapter.getCount() == 0) && !TextUtils.isEmpty(newText)) {
                    searchNearText.setText(String.format(getString(R.string.storeSearchNear), newText));
                    searchNearText.setVisibility(View.VISIBLE);
                    searchView.showSuggestions();
                } else {
                    searchNearText.setVisibility(View.GONE);
                    searchView.hideSuggestions();
                }
                return false;
            }

        });
        // The cancel button is forced visible and acts as a back press; the null check covers a
        // fragment that is no longer attached.
        View view = searchView.findViewById(R.id.cancelButton);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null)
                    activity.onBackPressed();
            }
        });
    }

    /**
     * With no parent StoreSearchFragment the selection is dropped. Otherwise the choice between
     * this screen's detail view and the parent's handler depends on hasStoreFlow().
     */
    @Override
    public void selectStore(Store item) {
        StoreSearchFragment fragment = (StoreSearchFragment) getParentFragment();
        if (fragment == null)
            return;
        // Without a store flow the detail screen opens; with one, the parent first pops this
        // screen and then receives the chosen store itself.
        if (!hasStoreFlow()) {
            openStoreDetail(item);
        } else {
            fragment.onBackPressed();
            fragment.selectStore(item);
        }

    }

    /**
     * Pops this screen, then shows the detail in the parent's child fragment manager with this
     * fragment's store flow and the parent's supported-location flag; with no parent nothing
     * happens.
     */
    public void openStoreDetail(final Store store) {
        StoreSearchFragment fragment = (StoreSearchFragment) getParentFragment();
        if (fragment != null) {
            fragment.onBackPressed();
            StoreAlternativeDetailFragment.show(fragment.getChildFragmentManager(), store, getStoreFlow(), false, false, fragment.isSupportedLocation());
        }
    }

    private void dismissOnSubmit(String query) {
        StoreSearchFragment fragment = (StoreSearchFragment) getParentFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        }


    }

    /**
     * Loads the cached favorite stores, then adds any cached recent stores not already in the list.
     * contains() uses Store.equals, so duplicates are judged by it.
     */
    private void loadStores() {
        // Kept so onDestroy can cancel a load that is still pending.
        subscription = TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<Store> favoriteStores = StoreManager.getInstance().getFavoriteStores(DataSource.CachedData);
                List<Store> recentStores = StoreManager.getInstance().getRecentStores(DataSource.CachedData);
                List<Store> combinedStores = new ArrayList<Store>();
                // Favorites come first and recents only add new entries. Example: favorites [A, B]
                // and recents [B, C] give [A, B, C].
                combinedStores.addAll(favoriteStores);
                for (Store store : recentStores) {
                    if (!combinedStores.contains(store)) combinedStores.add(store);
                }
                // Depending on isSelectDealStores(), the list is either filtered in place or replaced
                // with the prefetchStores result.
                if (isSelectDealStores())
                    AppUtils.removeNonMobileDealStores(combinedStores);
                else
                    combinedStores = AppUtils.prefetchStores(combinedStores, getOrderType());
                // Appended to the field, not assigned, so the list the adapter later receives is
                // this same field.
                stores.addAll(combinedStores);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // Skips the UI update once the fragment is detached. The exception argument is not
                // checked, so a failed load still installs an adapter over whatever stores were
                // added, possibly none.
                if (getActivity() == null) return;
                adapter = new StoreFilterAdapter(StoreLocatorFragment.this, getActivity(), stores);
                searchView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public View getContentView() {
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onDestroy runs without onCreateView having started a load.
        if (subscription != null) {
            subscription.unsubscribe();
        }


    }

}
