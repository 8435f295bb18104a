/*
 * Drives the order-ahead dashboard page. The layout is inflated once and kept in the inherited
 * view field. Each refresh then either opens the menu screen when a basket exists, or shows cached
 * favorite and recent orders in tabbed pages, or an empty background. One receiver, registered for
 * basket and order events, re-runs the matching part of that logic. The pending-order count drives
 * both a banner and the activity colour. A refresh requested before the dashboard tabs are ready
 * is deferred through pendingRefresh and replayed in onResume, and the store picker is pushed as a
 * tagged child fragment onto this fragment's own back stack.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.MenuFragmentWrapperActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.PendingOrderActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import timber.log.Timber;

public class OrderHomeFragment extends DashboardPageFragment implements View.OnClickListener {

    /**
     * Tag looked up in the child fragment manager to find a previously shown menu fragment and pop
     * back to it in clearChildFragments.
     */
    private static String menuFragmentTag = "MenuFragment";
    /**
     * Created lazily the first time cached orders exist, so the tabs and their custom views are
     * built once per fragment instance.
     */
    private FragmentStatePagerAdapter pagerAdapter;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.startNewOrder)
    Button startNewOrder;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pendingOrderView)
    LinearLayout pendingOrderView;
    @BindView(R.id.tabLayoutContainer)
    View tabLayoutContainer;
    @BindView(R.id.pendingOrdersCount)
    TextView pendingOrdersCount;
    @BindView(R.id.availableText)
    View availableText;
    @BindView(R.id.disclaimerText)
    TextView disclaimerText;
    @BindView(R.id.oderHomeParent)
    RelativeLayout oderHomeParent;

    /**
     * Set when onRefresh runs before the dashboard tabs are ready; onResume checks it and retries,
     * and a completed refresh clears it.
     */
    private boolean pendingRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While the inherited view field is non-null the same view is returned again, so
        // registration, binding and the first refresh run only when it is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_home, container, false);
            registerReceivers();
            setHasOptionsMenu(true);
            // Binding must come before onMenuStateChanged, onRefresh and setDisclaimer, because
            // all three touch bound views such as oderHomeParent and disclaimerText.
            ButterKnife.bind(this, view);
            onMenuStateChanged(true);
            onRefresh();
            setDisclaimer();
        }
        return view;
    }

    /**
     * Shows the ordering disclaimer text supplied by the remote configuration.
     */
    private void setDisclaimer() {
        String disclaimer = RemoteConfigManager.getInstance().getOrderingAvailableDisclaimer();
        disclaimerText.setText(disclaimer);
    }

    /**
     * Rebuilds the page from current state. With an active basket it clears child fragments and
     * opens the menu activity; without one it shows cached order content and updates the fragment
     * view. The receiver also uses it as the fallback for basket events.
     */
    protected void onRefresh() {
        // Wait until the dashboard tabs are ready
        if (!((DashboardActivity) getActivity()).isTabsReady()) {
            // Leaving the flag set makes onResume call this method again once the fragment
            // resumes.
            pendingRefresh = true;
            return;
        }

        //Clear previous views
        clearChildFragments();
        // Check for an active basket
        if (BasketManager.getInstance().getBasket() != null) {
            openMenu();
        } else {
            showOrderContent();
            updateFragmentView();
        }

        pendingRefresh = false;
    }

    /**
     * Chooses between the tabbed pager and the empty-state background using cached orders only.
     * Any exception is logged, and the finally block still refreshes the pending-order banner.
     */
    private void showOrderContent() {
        try {
            startNewOrder.setVisibility(View.VISIBLE);
            if (hasCachedOrders()) {
                // Resource id 0 clears the background image while the pager is shown.
                bgImage.setImageResource(0);
                availableText.setVisibility(View.GONE);
                tabLayoutContainer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                if (pagerAdapter == null) {
                    // Later calls only toggle visibility; they never rebuild the adapter or the
                    // tab views.
                    pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), getActivity());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayoutContainer.setVisibility(View.VISIBLE);
                    //Setup Accessibility for tabs
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Runs after setupWithViewPager so the tabs exist. Each tab gets an inflated
                    // Button tagged with its position, which onClick reads back to select that
                    // page.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        Button tabLayoutButton = (Button) inflater.inflate(R.layout.tab_layout_view, null);
                        tabLayoutButton.setTag(i);
                        tabLayoutButton.setOnClickListener(this);
                        tabLayout.getTabAt(i).setCustomView(tabLayoutButton);
                    }
                }
            } else {
                bgImage.setImageResource(R.drawable.empty_order_bg);
                availableText.setVisibility(View.VISIBLE);
                tabLayoutContainer.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            updatePendingOrderView();
        }
    }

    /**
     * True when either cached list is non-empty. A failure is logged and leaves the lists unset:
     * if favorites loaded and recents threw, the result depends on favorites alone; if favorites
     * threw, the result is false.
     */
    private boolean hasCachedOrders() {

        List<FavoriteOrder> favorites = null;
        List<RecentOrder> recents = null;
        try {
            favorites = OrderHistoryService.getInstance().fetchFavorites(DataSource.CachedData);
            recents = OrderHistoryService.getInstance().fetchRecentOrders(DataSource.CachedData);
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return (favorites != null && !favorites.isEmpty()) || (recents != null && !recents.isEmpty());
    }

    /**
     * Counts first, then returns early if the fragment has lost its activity, before any view or
     * activity colour is touched.
     */
    private void updatePendingOrderView() {
        int count = countPendingOrders();
        //Check for activity has been removed
        if ((ToolbarActivity) getActivity() == null) {
            return;
        }
        // Example: two cached recent orders accepted by AppUtils.isPendingFire show the banner
        // with "2" and colour the activity app_red. Zero hides the banner and uses
        // getStatusBarColorRes.
        if (count > 0) {
            pendingOrderView.setVisibility(View.VISIBLE);
            pendingOrdersCount.setText(String.valueOf(count));
            setActivityColor(R.color.app_red);
        } else {
            pendingOrderView.setVisibility(View.GONE);
            setActivityColor(getStatusBarColorRes());
        }
    }

    /**
     * Counts the cached recent orders accepted by AppUtils.isPendingFire, using a blocking Rx
     * filter. Any exception, including a failed fetch, is logged and gives 0.
     */
    private int countPendingOrders() {
        try {
            List<RecentOrder> recentOrders = OrderHistoryService.getInstance().fetchRecentOrders(DataSource.CachedData);
            return Observable.from(recentOrders).filter(new Func1<RecentOrder, Boolean>() {
                @Override
                public Boolean call(RecentOrder recentOrder) {
                    return AppUtils.isPendingFire(recentOrder);
                }
            }).toList().toBlocking().first().size();
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return 0;
    }

    /**
     * Opens the menu as a separate activity rather than as a child fragment.
     */
    private void openMenu() {
        MenuFragmentWrapperActivity.start(getActivity(), null);
    }

    /**
     * One receiver serves all eight registrations. The pick-up action opens the store picker for
     * pickup, OrdersUpdated redraws only the order content, and OrderCancelled updates only the
     * pending banner. Every other registered basket event falls through to a full onRefresh.
     */
    BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastHelper.isAction(intent, "openPickUpFragment")) {
                openStoreFragment(FulfillmentType.Pickup);
            } else if (BroadcastHelper.isAction(intent, EventType.OrdersUpdated.label)) {
                showOrderContent();
            } else if (BroadcastHelper.isAction(intent, EventType.OrderCancelled.label)) {
                updatePendingOrderView();
            } else {
                onRefresh();
            }
        }
    };

    /**
     * Registered on the application context, so the receiver lives past the view; it is removed in
     * onDestroy.
     */
    private void registerReceivers() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.BasketCreated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.BasketDeleted);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.BasketSubmitted);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.OrdersUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.BasketUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.BasketStoreChanged);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, "openPickUpFragment");
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), orderReceiver, EventType.OrderCancelled);
    }

    @OnClick(R.id.startNewOrder)
    public void startNewOrder() {
        openStoreFragment(FulfillmentType.Unknown);
    }

    /**
     * Pushes the store home fragment into orderContainer under a fixed tag. It does nothing if the
     * activity is gone or finishing, or if that tag is already present, so repeated taps or
     * broadcasts don't stack copies. Back pops the entry and returns to the order home.
     */
    private void openStoreFragment(FulfillmentType fulfillmentType) {
        if (isActivityActive()) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            BaseFragment fragment = (BaseFragment) childFragmentManager.findFragmentByTag("storeHomeFragmentFromOrder");
            if (fragment == null) {
                StoreFragmentBase storeFragment = AppUtils.createStoreHomeFragment(fulfillmentType, StoreFragmentBase.StoreFlow.OrderAhead);
                // Slide transitions need API 21, so older devices show no animation.
                if (Build.VERSION.SDK_INT >= 21) {
                    storeFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    storeFragment.setExitTransition(new Slide(Gravity.LEFT));
                }
                // Hides the order home's views from accessibility while the store picker covers
                // them.
                onMenuStateChanged(false);
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.orderContainer, storeFragment, "storeHomeFragmentFromOrder");
                fragmentTransaction.addToBackStack("storeHomeFragmentFromOrder");
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * YES exposes oderHomeParent and its children to accessibility services; NO_HIDE_DESCENDANTS
     * hides the whole subtree, so only the covering content is read.
     */
    @Override
    public void onMenuStateChanged(boolean visible) {
        if (visible) {
            oderHomeParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            oderHomeParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public void clearChildFragments() {
        if (BasketManager.getInstance().getBasket() != null) {
            try {
                FragmentManager childFragmentManager = getChildFragmentManager();
                BaseFragment baseFragment = (BaseFragment) childFragmentManager.findFragmentByTag(menuFragmentTag);
                // Removing previous Menu Fragment
                if (baseFragment != null) {
                    childFragmentManager.popBackStack(menuFragmentTag, 0);
                    // Runs the pop at once, so the calls that follow see the resulting fragment
                    // state.
                    childFragmentManager.executePendingTransactions();
                    baseFragment.clearChildFragments();
                    baseFragment.updateFragmentView();
                } else {
                    updateFragmentView();
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        } else {
            super.clearChildFragments();
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    private boolean isActivityActive() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    /**
     * Returns a listener with an empty body, so the navigation control does nothing on this page.
     */
    @Override
    protected View.OnClickListener getNavigationClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    public int getToolbarVisibility() {
        // 8 is the value of View.GONE, so the toolbar is hidden on this page.
        return 8;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), orderReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a refresh that onRefresh skipped because the dashboard tabs were not ready.
        if (pendingRefresh) {
            onRefresh();
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The tag is the tab position set in showOrderContent; this listener is attached only to
        // those tab buttons.
        int page = (Integer) v.getTag();
        viewPager.setCurrentItem(page);
    }

    @Override
    protected int getStatusBarColorRes() {
        // Pending orders give app_red. Otherwise a basket or cached orders keep the base colour,
        // and with neither, statusBarTransparency is used, which is the state where the empty
        // background shows.
        int count = countPendingOrders();
        if (count > 0) {
            return R.color.app_red;
        }
        if ((BasketManager.getInstance().getBasket() != null) || (hasCachedOrders())) {
            return super.getStatusBarColorRes();
        }
        return R.color.statusBarTransparency;
    }

    @Override
    public View getContentView() {
        return oderHomeParent;
    }

    @OnClick(R.id.pendingOrderView)
    public void onPendingOrderClick() {
        PendingOrderActivity.start(getActivity());
    }
}
