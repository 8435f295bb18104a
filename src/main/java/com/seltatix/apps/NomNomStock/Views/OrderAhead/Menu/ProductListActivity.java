/*
 * Lists the products of one category in sections, with a header offering grid, list and search
 * toggles and a footer of disclaimers. The category, an optional store and a read-only flag arrive
 * in the launch extras and are re-read from them on demand. Read-only mode shows a store finder
 * button and a nutrition menu item and takes disclaimers and search scope from the passed store.
 * Otherwise these come from the basket held by BasketManager, and a broadcast receiver keeps the
 * basket badge in step with BasketUpdated events. Switching layout writes the shared
 * AppConstants.defaultLayout and rebuilds the list adapter.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.headerfooter.songhang.library.HeaderFooterAdapter;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductDisclaimerAdapter;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.GridSpacingItemDecoration;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductListActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * These header and footer views are inflated by hand in initHeaderViews rather than bound,
     * because they sit outside the activity layout and are attached to the list through
     * HeaderFooterAdapter.
     */
    ImageView gridIconView;
    ImageView listIconView;
    RecyclerView disclaimerRecycler;
    @BindView(R.id.findStoreButton)
    Button findStoreButton;
    View basketButton;
    View headerView;
    View disclaimerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ProductSectionAdapter productAdapter;

    /**
     * Created once and reused across layout switches; afterwards only its span count is updated.
     */
    private GridSpacingItemDecoration itemDecoration;

    /**
     * The store is left out of the extras when null; in read-only mode setupDisclaimers calls
     * getStore().getDisclaimers(), so a store is required there.
     */
    public static void start(Activity activity, ProductCategory category, Store store, boolean isReadOnly) {
        Bundle params = new Bundle();
        params.putParcelable("productCategory", Parcels.wrap(category));
        params.putBoolean("isReadOnly", isReadOnly);
        if (store != null)
            params.putParcelable("store", Parcels.wrap(store));
        ActivityLauncher.launch(activity, ProductListActivity.class, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        ButterKnife.bind(this);

        // Header views must exist before setGridMode, which sets their icons and adds them to the
        // adapter, and before setupDisclaimers fills the footer's recycler.
        initHeaderViews();

        setupTitle();
        // Always starts in grid mode, overwriting whatever layout style AppConstants.defaultLayout
        // held before.
        setGridMode();
        setupDisclaimers();
        // The receiver is registered on the application context and unregistered at onDestroy.
        registerBasketReceiver();
        setupFindStoreButton();
    }

    private void initHeaderViews() {
        headerView = getLayoutInflater().inflate(R.layout.layout_product_list_header,null);
        gridIconView = headerView.findViewById(R.id.gridIcon);
        listIconView = headerView.findViewById(R.id.listIcon);
        disclaimerView = getLayoutInflater().inflate(R.layout.layout_disclaimer_view,null);
        disclaimerRecycler = disclaimerView.findViewById(R.id.disclaimerRecycler);
        View searchButton = headerView.findViewById(R.id.searchButton);
        View searchBtn = headerView.findViewById(R.id.searchBtn);

        gridIconView.setOnClickListener(this);
        listIconView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Runs for each BasketUpdated broadcast while registered and refreshes the badge count.
     */
    BroadcastReceiver basketUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBasketBadge();
        }
    };

    private void registerBasketReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketUpdateReceiver, EventType.BasketUpdated);
    }

    @Override
    protected void onDestroy() {
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketUpdateReceiver);
        super.onDestroy();
    }

    /**
     * Missing extras count as not read-only.
     */
    private boolean isReadOnly() {
        Bundle extras = ActivityLauncher.getExtras(this);
        return extras != null && extras.getBoolean("isReadOnly");
    }

    /**
     * Outside read-only mode the button keeps the visibility the layout gives it and gets no click
     * listener.
     */
    private void setupFindStoreButton() {
        if (isReadOnly()) {
            findStoreButton.setVisibility(View.VISIBLE);
            findStoreButton.setClickable(true);
            findStoreButton.setActivated(true);
            findStoreButton.setOnClickListener(this);
        }
    }


    private void setupTitle() {
        ProductCategory productCategory = getProductCategory();
        if (productCategory != null) {
            setToolbarTitle(productCategory.getName());
            // setupTitle is also called twice in onBackPressed, and each call logs the category
            // view again.
            AnalyticsTracker.getInstance().logViewItemListByCategory(productCategory.getName());
        }
    }

    /**
     * Unlike isReadOnly, this assumes the launch extras are present.
     */
    private Store getStore() {
        Bundle extras = ActivityLauncher.getExtras(this);
        Store store = Parcels.unwrap(extras.getParcelable("store"));
        return store;
    }

    /**
     * Read-only screens take disclaimers from the passed store, others from the basket's store;
     * with no basket or no disclaimers the footer recycler gets no adapter.
     */
    private void setupDisclaimers() {
        List<Disclaimer> disclaimers = null;
        if (isReadOnly()) {
            disclaimers = getStore().getDisclaimers();
        } else {
            Basket basket = BasketManager.getInstance().getBasket();
            if (basket != null) {
                disclaimers = basket.store.getDisclaimers();
            }
        }

        if(disclaimers!=null){
            ProductDisclaimerAdapter disclaimerAdapter = new ProductDisclaimerAdapter(this, disclaimers);
            disclaimerRecycler.setLayoutManager(new LinearLayoutManager(this));
            disclaimerRecycler.setAdapter(disclaimerAdapter);
            // The disclaimer list sits inside the outer product RecyclerView as a footer, so its
            // own nested scrolling is turned off and the outer list does the scrolling.
            ViewCompat.setNestedScrollingEnabled(disclaimerRecycler, false);
        }
    }

    /**
     * Rebuilt on every grid/list switch: a fresh section adapter is wrapped with the header and
     * footer views, and the span count follows the current style, e.g. List gives 1 column and
     * Grid gives 2.
     */
    private void setupProductList() {
        productAdapter = new ProductSectionAdapter(ProductListActivity.this, groupProductsByGroup(), getStore(), isReadOnly());

        HeaderFooterAdapter adapter = new HeaderFooterAdapter(productAdapter);
        adapter.addFooter(disclaimerView);
        adapter.addHeader(headerView);
        int spanCount = AppConstants.defaultLayout == AppConstants.LayoutStyle.List ? 1 : 2;

        GridLayoutManager layoutManager = new GridLayoutManager(NomNomApplication.getInstance(), spanCount);
        // Item decorations accumulate on a RecyclerView, so adding one per rebuild would stack
        // spacing; the single instance is added once and later calls only change its span count.
        if(itemDecoration == null){
            int spacing = DisplayUtils.dpToPx(2);
            itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, true, false);
            recyclerView.addItemDecoration(itemDecoration);
        }

        itemDecoration.setSpanCount(spanCount);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }



    /**
     * Groups products by group name in first-seen order, except that the empty group name is moved
     * to the front. Example: groups "Drinks", "", "Sides", "" give keys "", "Drinks", "Sides",
     * with both ungrouped products under "".
     */
    private LinkedHashMap<String, List<Product>> groupProductsByGroup() {
        ProductCategory category = getProductCategory();
        LinkedHashMap<String, List<Product>> temp = new LinkedHashMap<>();
        for (Product product : category.products) {
            String productGroupName = product.getProductGroupName();
            if (temp.containsKey(productGroupName)) {
                List<Product> products = temp.get(productGroupName);
                products.add(product);
            } else {
                List<Product> products = new ArrayList<>();
                products.add(product);
                // LinkedHashMap cannot insert at the front, so the map is copied, cleared, the
                // empty-name entry put first, then the copy re-added after it in its earlier
                // order. This runs only for the first empty-name product; later ones take the
                // containsKey branch.
                if (productGroupName.isEmpty()) {
                    LinkedHashMap<String, List<Product>> clonedTemp = (LinkedHashMap<String, List<Product>>) temp.clone();
                    temp.clear();
                    temp.put(productGroupName, products);
                    temp.putAll(clonedTemp);

                } else {
                    temp.put(productGroupName, products);
                }

            }
        }
        return temp;
    }


    private ProductCategory getProductCategory() {
        Bundle extras = ActivityLauncher.getExtras(this);
        ProductCategory productCategory = Parcels.unwrap(extras.getParcelable("productCategory"));
        return productCategory;
    }


    /**
     * Requires initHeaderViews to have run, since it updates the header icons, and it rebuilds the
     * product list on each call.
     */
    public void setGridMode() {
        AppConstants.defaultLayout = AppConstants.LayoutStyle.Grid;
        listIconView.setImageResource(R.drawable.list_unselected);
        gridIconView.setImageResource(R.drawable.grid_selected);
        setupProductList();
    }

    /**
     * Mirror of setGridMode for the one-column style.
     */
    public void setListMode() {
        AppConstants.defaultLayout = AppConstants.LayoutStyle.List;
        listIconView.setImageResource(R.drawable.list_selected);
        gridIconView.setImageResource(R.drawable.grid_unselected);
        setupProductList();
    }

    /**
     * Search needs a store: the passed one in read-only mode, otherwise the basket's; with
     * neither, nothing opens.
     */
    public void openSearch(){
        Store store = null;
        if(isReadOnly()){
            store = getStore();
        }else {
            Basket basket = BasketManager.getInstance().getBasket();
            if (basket != null) {
                store = basket.store;
            }
        }

        if(store!=null){
            ProductSearchActivity.start(this,store,isReadOnly());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gridIcon:{
                setGridMode();
                break;
            }
            case R.id.listIcon:{
                setListMode();
                break;
            }
            // Both header search views lead to the same search.
            case R.id.searchButton:
            case R.id.searchBtn:{
                openSearch();
                break;
            }
            case R.id.findStoreButton:{
                showStoreFinder();
                break;
            }
            // Every other id lands here: read-only mode opens the nutrition URL from AppConstants,
            // other modes open the basket.
            default:{
                if(isReadOnly()){
                    AppUtils.openPdfOrUrl(this, AppConstants.nutritionUrl);
                }else {
                    openBasket();
                }
                break;
            }
        }
    }

    /**
     * The store finder replaces the container content and goes on the back stack under the same
     * tag onBackPressed looks up, so a back press first gives the fragment a chance to handle it.
     */
    private void showStoreFinder() {
        findStoreButton.setVisibility(View.GONE);
        StoreFragmentBase fragment = AppUtils.createStoreSearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "ReadOnlyStoreHomeFrag");
        transaction.addToBackStack("ReadOnlyStoreHomeFrag");
        transaction.commit();
    }

    /*
    Basket Menu Option
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Read-only menus show nutrition info instead of the basket; that menu's item also uses
        // the menu_basket_btn id, and its action view routes clicks to onClick.
        if (isReadOnly()) {
            getMenuInflater().inflate(R.menu.menu_nutrition_info, menu);
            MenuItem nutritionItem = menu.findItem(R.id.menu_basket_btn);
            View actionView = nutritionItem.getActionView();
            actionView.setOnClickListener(this);
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_basket, menu);
            MenuItem basketBtn = menu.findItem(R.id.menu_basket_btn);
            basketButton = basketBtn.getActionView();
            basketButton.setOnClickListener(this);
            // The badge is refreshed as soon as basketButton exists, since updateBasketBadge reads
            // its badge view.
            updateBasketBadge();
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // The store finder fragment, if present, gets first say; only when it declines does the
        // activity pop it and restore the toolbar, title and find store button. Without that
        // fragment, back behaves normally.
        BaseFragment storeFrag = (BaseFragment) getSupportFragmentManager().findFragmentByTag("ReadOnlyStoreHomeFrag");
        boolean handledBackpress = false;
        if (storeFrag != null) {
            handledBackpress = storeFrag.onBackPressed();
        }

        if (storeFrag != null && !handledBackpress) {
            getSupportFragmentManager().popBackStack();
            setupTitle();
            findStoreButton.setVisibility(View.VISIBLE);
            setNavigationIcon(R.drawable.back_btn, getString(R.string.adaBackBtn));
            setToolbarVisibility(View.VISIBLE);
            setLogoMode(false);
            setupTitle();
        } else if (!handledBackpress) {
            super.onBackPressed();
        }
    }

    /**
     * With no basket nothing happens.
     */
    public void openBasket() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            BasketActivity.start(this, basket);
        }
    }

    /**
     * Read-only screens return at once; otherwise basketButton must already be set by
     * onCreateOptionsMenu. Example: 3 products show "3", while 0 or no basket clears and hides the
     * badge.
     */
    public void updateBasketBadge() {
        if(isReadOnly()) return;
        Basket basket = BasketManager.getInstance().getBasket();

        TextView badgeTextView = basketButton.findViewById(R.id.badgeView);
        if (badgeTextView != null) {
            if (basket != null && basket.getTotalProductsCount() > 0) {
                badgeTextView.setText(Integer.toString(basket.getTotalProductsCount()));
                badgeTextView.setVisibility(View.VISIBLE);
            } else {
                badgeTextView.setText("");
                badgeTextView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
