/*
 * Shows a store's menu as a grid or list of product categories, with a promo carousel header and a
 * disclaimer footer wrapped around the category adapter. In read-only mode the store comes from
 * the fragment arguments; otherwise it comes from the current basket, and isReadOnly also decides
 * the toolbar, titles and back behavior. onCreateView builds the views once, and showMenu creates
 * the adapter over the shared productCategories map and products list. loadMenu later refills that
 * map and list in place and then notifies the adapter. Basket broadcasts keep the toolbar badge in
 * step, and pressing back while a basket exists asks whether to delete it.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.viewpagerindicator.CirclePageIndicator;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductDisclaimerAdapter;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.GridSpacingItemDecoration;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MenuFragment extends DashboardPageFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.parent)
    RelativeLayout parent;

    private GridSpacingItemDecoration itemDecoration;
    /**
     * String-keyed category groups kept in insertion order; showMenu hands this same instance to
     * the adapter, so loadMenu clears and refills it rather than replacing the field.
     */
    LinkedHashMap<String, List<ProductCategory>> productCategories = new LinkedHashMap<>();
    ImageView gridIconView, listIconView;
    RelativeLayout viewPagerLayout;
    /**
     * Action view of the toolbar basket item; it stays null in read-only mode, and while it is
     * null updateBasketBadge does nothing.
     */
    View basketMenuItemView;
    CategoryMenuAdapter menuAdapter;
    RecyclerView disclaimerRecycler;
    View headerView, disclaimerView;
    ViewPager headerViewPager;
    CirclePageIndicator pageIndicator;
    /**
     * Shared with the adapter like productCategories, so it is also refilled in place.
     */
    List<Product> products = new ArrayList<>();

    public MenuFragment() {
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    /**
     * Stores the read-only flag and the parceled store in the arguments; getStore later unwraps
     * this store instead of reading the basket.
     */
    public static MenuFragment newReadOnlyInstance(Store store) {
        MenuFragment menuFragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReadOnly", true);
        bundle.putParcelable("store", Parcels.wrap(store));
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    @Override
    protected String getAccessibilityLabel() {
        return "";
    }

    @Override
    public boolean isTabSelectable() {
        return false;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    public boolean isMenuScreen() {
        return true;
    }

    @Override
    public View getContentView() {
        return parent;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is kept on the fragment, so a re-created view hierarchy reuses the first inflation
        // and none of the setup below runs a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_menu, container, false);
            ButterKnife.bind(this, view);
            // Order matters: inflateHeaderAndFooter must inflate the header and disclaimer views
            // before showGridLayout builds the adapter from them. loadMenu needs that adapter to
            // exist.
            onMenuStateChanged(true);
            inflateHeaderAndFooter();
            setHasOptionsMenu(true);
            registerBasketReceiver();
            showGridLayout();
            loadMenu();
            loadHeroMessages();
        }

        return view;
    }

    /**
     * Registered on the application context, so the receiver outlives the view and is removed only
     * in onDestroy; all three events go to the same basketReceiver.
     */
    private void registerBasketReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketCreated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketDeleted);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketUpdated);
    }

    /**
     * Header and footer are inflated with no parent, since showMenu attaches them later through
     * SmartRecyclerAdapter; the grid, list and both search views all share onClick.
     */
    private void inflateHeaderAndFooter() {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_menu_header_view, null);
        headerViewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.titles);
        gridIconView = (ImageView) headerView.findViewById(R.id.gridIcon);
        listIconView = (ImageView) headerView.findViewById(R.id.listIcon);
        viewPagerLayout = (RelativeLayout) headerView.findViewById(R.id.viewPagerLayout);
        disclaimerView = getActivity().getLayoutInflater().inflate(R.layout.layout_disclaimer_view, null);
        disclaimerRecycler = (RecyclerView) disclaimerView.findViewById(R.id.disclaimerRecycler);

        View searchButton = headerView.findViewById(R.id.searchButton);
        View searchBtn = headerView.findViewById(R.id.searchBtn);
        gridIconView.setOnClickListener(this);
        listIconView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
    }

    @Override
    public void updateFragmentView() {
        // Refreshes the badge and reloads the menu before the base refresh, so a basket moved to
        // another store shows that store's menu.
        updateBasketBadge();
        loadMenu();
        super.updateFragmentView();
    }

    private void loadMenu() {
        final Store store = getStore();
        // With no store, for example no basket outside read-only mode, the menu is emptied and no
        // loading dialog is shown.
        if (store == null) {
            productCategories.clear();
            menuAdapter.notifyDataSetChanged();
            return;
        }
        LoadingDialog.showLoading(getActivity(), getString(R.string.menuStatus));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            LinkedHashMap<String, List<ProductCategory>> categories;
            List<Product> list;

            @Override
            public void execute() throws Exception {
                // If either fetch throws, execution stops before postCallback, and the shared
                // collections keep their old contents.
                categories = ProductCategory.getParsedProductCategories(
                        MenuService.getInstance().getCategories(store));

                // Keep only the products whose chain product id appears in the cached reward value
                RewardDetails rewardDetails = AccountService.getInstance().fetchDetails(DataSource.CachedData);
                // A null image URL is replaced by an empty string so the contains check below
                // cannot throw.
                final String imageUrl = rewardDetails.getImageUrl() != null ? rewardDetails.getImageUrl() : "";

                // Matching is a substring test on the id's text: a URL containing 123 keeps
                // product 123 and drops product 45. toList emits one list even when no product
                // passes, so firstOrDefault only supplies a fallback.
                list = Observable.from(MenuService.getInstance().getProducts(store))
                        .filter(new Func1<Product, Boolean>() {
                            @Override
                            public Boolean call(Product product) {
                                return imageUrl.contains(product.chainProductId + "");
                            }
                        }).toList().toBlocking().firstOrDefault(new ArrayList<Product>());

                // The shared collections are swapped only inside this posted callback, not in
                // execute; disclaimers load once the new menu is in place.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception ex) {
                        products.clear();
                        products.addAll(list);
                        productCategories.clear();
                        productCategories.putAll(categories);
                        menuAdapter.notifyDataSetChanged();
                        loadDisclaimers();
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                if (e != null) {
                    AppUtils.showError(getActivity(), e);
                }
            }
        });
    }

    private void showMenu() {
        // Each layout toggle builds a new adapter, but over the same map and list, so data already
        // loaded carries over.
        menuAdapter = new CategoryMenuAdapter(getActivity(), productCategories, products, true, getStore(), isReadOnly());
        AnalyticsTracker.getInstance().logViewItemList(productCategories);
        SmartRecyclerAdapter mHeaderAndFooterRecyclerViewAdapter = new SmartRecyclerAdapter(menuAdapter);
        mHeaderAndFooterRecyclerViewAdapter.setFooterView(disclaimerView);
        mHeaderAndFooterRecyclerViewAdapter.setHeaderView(headerView);
        // List style gives 1 column and Grid gives 2; the layout manager and the spacing
        // decoration both use this count.
        int columns = (AppConstants.favoritesLayout == AppConstants.LayoutStyle.List) ? 1 : 2;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), columns);
        // The decoration is added only once, because each toggle calls showMenu again and
        // addItemDecoration would otherwise stack extra spacing; later calls only update its span
        // count.
        if (itemDecoration == null) {
            int spacing = DisplayUtils.dpToPx(2);
            itemDecoration = new GridSpacingItemDecoration(columns, spacing, true, false);
            recyclerView.addItemDecoration(itemDecoration);
        }

        itemDecoration.setSpanCount(columns);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerView.setHasFixedSize(true);
    }

    //Gets Hero Menu promos
    private void loadHeroMessages() {
        // Read-only menus hide the carousel without fetching any messages.
        if (isReadOnly()) {
            viewPagerLayout.setVisibility(View.GONE);
        } else {
            TaskRunner.run(new TaskRunner.Task() {
                List<RichMessage> list;

                @Override
                public void execute() throws Exception {
                    list = NewsService.getInstance().fetchMessages(DataSource.CachedData);

                    final List<RichMessage> heroMessages = new ArrayList<>();
                    for (RichMessage richMessage : list) {
                        // A message qualifies only if it has hero content, carries the menu-promo
                        // tag from resources and has a non-zero chain product id.
                        if (richMessage.heroContent != null && richMessage.tags.contains(getString(R.string.rich_messages_menu_promo)) && richMessage.getChainProductId() != 0)
                            heroMessages.add(richMessage);
                    }
                    // Both branches post a callback, so the header layout is changed only there;
                    // with no qualifying message the carousel is hidden.
                    if (heroMessages.size() > 0) {
                        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception e) {
                                // The pager pages belong to this fragment's child fragment manager
                                // and show the current store.
                                RichMessagePagerAdapter mAdapter = new RichMessagePagerAdapter(getChildFragmentManager(), heroMessages, getStore());
                                viewPagerLayout.setVisibility(View.VISIBLE);
                                headerViewPager.setAdapter(mAdapter);
                                pageIndicator.setViewPager(headerViewPager);
                                pageIndicator.setSnap(true);
                            }
                        });
                    } else {
                        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception e) {
                                viewPagerLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Skips when the activity is not valid or the basket action view does not exist yet, for
     * example before onCreateOptionsMenu or in read-only mode.
     */
    private void updateBasketBadge() {
        if (!isValidActivity())
            return;

        if (basketMenuItemView == null)
            return;

        Basket basket = BasketManager.getInstance().getBasket();
        TextView badgeView = (TextView) basketMenuItemView.findViewById(R.id.badgeView);
        // With no basket or a count of 0, the badge is hidden and its text cleared; a count of 3
        // shows "3".
        if (basket == null || basket.getTotalProductsCount() <= 0) {
            badgeView.setText("");
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(Integer.toString(basket.getTotalProductsCount()));
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alive means the fragment is attached to an activity that is not finishing.
     */
    private boolean isActivityAlive() {
        FragmentActivity activity = getActivity();
        return !(activity == null || activity.isFinishing());
    }

    /**
     * Returns the store being shown: the argument store when read-only,
     * otherwise the basket's store, or null.
     */
    private Store getStore() {
        if (isReadOnly()) {
            return getReadOnlyStore();
        } else {
            Basket basket = BasketManager.getInstance().getBasket();
            return (basket != null) ? basket.store : null;
        }
    }

    public void openProductSearch() {
        // Search needs a store; without one the click does nothing.
        Store store = getStore();
        if (store != null)
            ProductSearchActivity.start(getActivity(), store, isReadOnly());
    }

    public void openBasket() {
        Basket basket = BasketManager.getInstance().getBasket();
        // Opens the basket only when the activity is alive and a basket exists.
        if (isActivityAlive() && basket != null)
            BasketActivity.start(getActivity(), basket);
    }

    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // BasketUpdated only refreshes the badge; BasketCreated and BasketDeleted both call
            // clearChildFragments.
            boolean hasUpdated = BroadcastHelper.isAction(intent, EventType.BasketUpdated.label);
            if (hasUpdated) {
                updateBasketBadge();
            } else {
                clearChildFragments();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver from the same application context that registerBasketReceiver used.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketReceiver);
    }

    /**
     * When the base class does not consume back and a basket exists outside read-only mode, a
     * delete-basket prompt is shown and back is reported as handled.
     */
    @Override
    public boolean onBackPressed() {
        boolean backHandled = super.onBackPressed();
        if (!backHandled && !isReadOnly() && BasketManager.getInstance().getBasket() != null) {
            confirmDeleteBasket();
            backHandled = true;
        }
        return backHandled;
    }

    private void confirmDeleteBasket() {
        // Confirming deletes the basket and broadcasts BasketDeleted, which reaches basketReceiver
        // here and the wrapper activity's finishReceiver; cancel does nothing.
        if (BasketManager.getInstance().getBasket() != null) {
            AlertUtils.showAlert(getActivity(), getString(R.string.basketDeletePrompt), getString(R.string.basketDeleteOrderText),
                    getString(R.string.basketDeleteText),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BasketManager.getInstance().deleteBasket();
                            BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.BasketDeleted);
                        }
                    },
                    getString(R.string.confirmationCancel), null, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Read-only mode keeps the base menu without the basket item, so basketMenuItemView stays
        // null.
        if (isReadOnly()) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            // Clearing first keeps a re-created options menu from holding the basket item twice.
            menu.clear();
            inflater.inflate(R.menu.menu_basket, menu);
            MenuItem basketMenuItem = menu.findItem(R.id.menu_basket_btn);
            // This is the only assignment of basketMenuItemView, which updateBasketBadge depends
            // on.
            basketMenuItemView = basketMenuItem.getActionView();
            basketMenuItemView.setOnClickListener(this);
            updateBasketBadge();
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Marks the grid icon selected and rebuilds the adapter with two columns.
     */
    public void showGridLayout() {
        AnalyticsTracker.getInstance().logChangeLayoutMenu("grid view");
        // The static layout style is shared app-wide and decides the column count in
        // showMenu, so it must be set before that call.
        AppConstants.favoritesLayout = AppConstants.LayoutStyle.Grid;
        listIconView.setImageResource(R.drawable.list_unselected);
        gridIconView.setImageResource(R.drawable.grid_selected);
        showMenu();
    }

    /**
     * Marks the list icon selected and rebuilds the adapter with one column.
     */
    public void showListLayout() {
        AnalyticsTracker.getInstance().logChangeLayoutMenu("list view");
        AppConstants.favoritesLayout = AppConstants.LayoutStyle.List;
        listIconView.setImageResource(R.drawable.list_selected);
        gridIconView.setImageResource(R.drawable.grid_unselected);
        showMenu();
    }

    @Override
    public void onClick(View v) {
        // All header views and the basket action view share this listener and are told apart by
        // id.
        switch (v.getId()) {
            case R.id.listIcon:
                showListLayout();
                break;
            case R.id.gridIcon:
                showGridLayout();
                break;
            case R.id.searchButton:
            case R.id.searchBtn:
                openProductSearch();
                break;
            // Any other id, including the basket action view, lands here; read-only mode opens the
            // nutrition link instead of the basket.
            default:
                // basket button
                if (isReadOnly()) {
                    AppUtils.openPdfOrUrl(getActivity(), AppConstants.nutritionUrl);
                } else {
                    openBasket();
                }
                break;
        }
    }

    @Override
    public String getTitle() {
        // Read-only returns null, no store gives an empty title, and otherwise the title is the
        // store's street.
        if (isReadOnly()) {
            return null;
        } else {
            Store store = getStore();
            return (store != null) ? store.getAddress().getStreet() : "";
        }
    }

    @Override
    public String getSecondaryTitle() {
        if (isReadOnly()) {
            return null;
        } else {
            Store store = getStore();
            // For example, city Springfield and state IL give "Springfield, IL".
            return (store != null) ? (store.getAddress().getCity() + ", " + store.getAddress().getState()) : "";
        }
    }

    @Override
    protected View.OnClickListener getNavigationClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode the navigation tap does nothing.
                if (!isReadOnly()) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        final View chevron = activity.findViewById(R.id.chevronDown);
                        // The chevron turns 180 degrees over 200 ms, and the store home screen
                        // opens only when the turn ends.
                        chevron.animate().rotationBy(180).setDuration(200)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        openStoreHome();
                                        resetChevronRotation(chevron);
                                    }
                                });
                    }
                }
            }
        };
    }

    private void resetChevronRotation(final View chevron) {
        // Sets the rotation back to 0 after 200 ms, so the rotationBy from the next tap starts
        // from the same position.
        chevron.postDelayed(new Runnable() {
            @Override
            public void run() {
                chevron.setRotation(0);
            }
        }, 200);
    }

    private void openStoreHome() {
        // Hides the menu from accessibility first, then slides the store home fragment into the
        // child container and adds it to the back stack so back pops it.
        if (isActivityAlive()) {
            onMenuStateChanged(false);
            StoreHomeFragment storeHomeFragment = StoreHomeFragment.newInstance(
                    StoreFragmentBase.StoreFlow.OrderAhead, getDeliveryModeType());
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_from_up, 0, 0, R.anim.slide_to_up);
            transaction.replace(R.id.container, storeHomeFragment);
            transaction.addToBackStack("storeHomeFragmentFromOrder");
            transaction.commit();
        }
    }

    @Override
    public void onMenuStateChanged(boolean opening) {
        if (opening) {
            parent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            parent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * With no basket the result is Unknown; otherwise the basket's delivery mode is converted.
     */
    private FulfillmentType getDeliveryModeType() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            return FulfillmentType.fromValue(basket.deliveryMode);
        } else {
            return FulfillmentType.Unknown;
        }
    }

    private void loadDisclaimers() {

        Store store = getStore();
        if (store == null) {
           return;
        }

        List<Disclaimer> disclaimers = store.getDisclaimers();
        // A null list leaves the footer recycler unchanged; nested scrolling is turned off so the
        // footer list scrolls with the outer menu list.
        if (disclaimers != null) {
            ProductDisclaimerAdapter disclaimerAdapter = new ProductDisclaimerAdapter(getActivity(),
                    disclaimers);
            disclaimerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            disclaimerRecycler.setAdapter(disclaimerAdapter);
            ViewCompat.setNestedScrollingEnabled(disclaimerRecycler, false);
        }
    }

    /**
     * Missing arguments mean the fragment is not read-only, which is the case for newInstance.
     */
    private boolean isReadOnly() {
        Bundle bundle = getArguments();
        return (bundle != null && bundle.getBoolean("isReadOnly"));
    }

    /**
     * Called only when isReadOnly is true, which means the arguments bundle exists; a missing
     * store gives null.
     */
    private Store getReadOnlyStore() {
        Bundle bundle = getArguments();
        return (bundle.getParcelable("store") != null) ? (Store) Parcels.unwrap(bundle.getParcelable("store")) : null;
    }
}
