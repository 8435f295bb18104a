/*
 * Screen showing the filtered deal list as a cover-flow pager. The open overloads pass the chosen
 * deal as up to three wrapped extras, and the pager starts on the matching entry. Deals load on a
 * background task, then the items list is refilled and the pager rebuilt. When paging is turned
 * off, a swipe overlay and the back button both ask for confirmation before leaving. Separately,
 * the screen resolves the nearest store from the device location and announces loading and store
 * changes through app-wide broadcasts.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.Errors.UserLocationUnknown;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.helpers.ActivityTracker;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.LocationPrompt;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.apps.NomNomStock.Managers.DealManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.CustomViewPager;
import com.seltatix.apps.NomNomStock.Views.Generic.SwipeGestureRecognizer;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.parceler.Parcels;

public class DealItemsDetailActivity extends ToolbarActivity implements ActivityTracker.ForegroundListener,
        SwipeGestureRecognizer.OnSwipeListener, ExpireDealConfirmationDialog.ExpireConfirmListener {


    CustomViewPager viewPager;

    DealItemsPagerAdapter adapter;

    /**
     * Filled in place by loadDeals and passed as-is to each new adapter.
     */
    List<DealItem> items = new ArrayList<>();

    Store store;
    /**
     * Read by other views through isStoreLoading after a "recentStoreLoading" broadcast.
     */
    boolean storeLoading = false;
    android.support.v7.app.AlertDialog locationDialog;
    /**
     * Set when the app returns to the foreground and consumed by onResume to re-request location
     * permission once.
     */
    boolean pendingPermissionCheck;
    boolean locationPromptAllowed = true;

    /**
     * Forwards all three payloads, so whichever one the item carries decides the starting page.
     */
    public static void open(Activity activity, DealItem item) {
        LoyaltyRedeemableReward redeemableReward = item.redeemableReward;
        LoyaltyReward reward = item.loyaltyReward;
        RichMessage message = item.richMessage;
        launchDetail(activity, redeemableReward, reward, message);
    }

    public static void open(Activity activity, LoyaltyRedeemableReward redeemableReward) {
        launchDetail(activity, redeemableReward, null, null);
    }

    public static void open(Activity activity, LoyaltyReward reward) {
        launchDetail(activity, null, reward, null);
    }

    /**
     * Null payloads are wrapped too. No "dealType" extra is added here, so getDealFilter later
     * reads the int default of 0.
     */
    private static void launchDetail(Activity activity, LoyaltyRedeemableReward redeemableReward, LoyaltyReward reward, RichMessage message) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("loyaltyRedeemableReward", Parcels.wrap(redeemableReward));
        bundle.putParcelable("loyaltyReward", Parcels.wrap(reward));
        bundle.putParcelable("richMessage", Parcels.wrap(message));
        ActivityLauncher.launch(activity, DealItemsDetailActivity.class, bundle);
    }

    /**
     * Re-filters cached deals whenever the account status changes. It is registered in onCreate
     * and unregistered in onDestroy.
     */
    BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDeals(DataSource.CachedData);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deal_detail_activity);

        overridePendingTransition(R.anim.enter_from_right_with_alpha, R.anim.exit_to_left);

        registerAccountReceiver();

        DealItemsLocationPermissions.requestLocationPermissions(this);

        ((ImageView) findViewById(R.id.closeBtn)).setOnClickListener(v -> onBackPressed());

        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);
        // viewPager must be assigned before loadDeals, because showDeals uses it in the callback.
        viewPager = (CustomViewPager) container.getViewPager();

        loadDeals(DataSource.CachedData);

        // Paired with removeListener in onDestroy, so onForeground is only received while the
        // activity exists.
        ActivityTracker.getInstance().addListener(this);

    }

    private void registerAccountReceiver() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), accountReceiver, EventType.AccountStatusUpdated);
    }

    private void loadDeals(DataSource dataSource) {
        // The filtering runs on the task runner; the posted callback then replaces the contents of
        // items and rebuilds the pager.
        TaskRunner.run(() -> {

            final List<DealItem> list = DealManager.getDealsFiltered(dataSource, getDealFilter());

            TaskRunner.postCallback(e -> {

                items.clear();
                items.addAll(list);

                showDeals(items);
            });

        });
    }

    private void showDeals(List<DealItem> list) {
        // If results arrive while not resumed, items is still updated but the pager is not rebuilt
        // until a later load.
        if (!isResumed()) {
            return;
        }

        adapter = new DealItemsPagerAdapter(list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setClipChildren(false);
        // Keeps up to three pages on each side of the current one alive, which the cover-flow
        // effect needs for neighbours to stay visible.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                timber.log.Timber.e("onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                timber.log.Timber.e("onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                timber.log.Timber.e("onPageScrollStateChanged");
            }
        });

        // With no launch argument, the pager starts on the first deal.
        if (getLoyaltyRewardArg() == null &&
                getRedeemableRewardArg() == null &&
                getRichMessageArg() == null) {
            viewPager.setCurrentItem(0);

        } else {

            int position = findInitialPosition(list);

            viewPager.setCurrentItem(position);

        }

        // Cover-flow paging effect
        me.crosswall.lib.coverflow.CoverFlow.Builder FlowHelper = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        FlowHelper.with(viewPager);
        FlowHelper.pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin));
        FlowHelper.spaceSize(15.0F);
        FlowHelper.build();
    }

    /**
     * Returns the index of the first item matching a launch argument, or 0 when none matches. The
     * reward id is checked first, then the redeemable id, then the message id. Example: list
     * [message "A", reward 7] with reward 7 as the argument gives 1.
     */
    private int findInitialPosition(List<DealItem> list) {

        int position = 0;

        LoyaltyReward reward = getLoyaltyRewardArg();

        RichMessage message = getRichMessageArg();

        LoyaltyRedeemableReward redeemableReward = getRedeemableRewardArg();

        for (int i = 0; i < list.size(); i++) {

            DealItem item = list.get(i);

            if (item.loyaltyReward != null && reward != null &&
                    item.loyaltyReward.getRewardId() == reward.getRewardId()) {
                position = i;
                break;

            } else if (item.redeemableReward != null && redeemableReward != null &&
                    item.redeemableReward.getRedeemableId() == redeemableReward.getRedeemableId()) {
                position = i;
                break;

            } else if (item.richMessage != null && message != null &&
                    item.richMessage.messageId.equals(message.messageId)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * The extras are read again on every call. showDeals treats a null result from all three
     * getters as no launch argument.
     */
    private LoyaltyReward getLoyaltyRewardArg() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        Parcelable parcelable = bundle.getParcelable("loyaltyReward");
        return Parcels.unwrap(parcelable);
    }

    private LoyaltyRedeemableReward getRedeemableRewardArg() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        Parcelable parcelable = bundle.getParcelable("loyaltyRedeemableReward");
        return Parcels.unwrap(parcelable);
    }

    private RichMessage getRichMessageArg() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        Parcelable parcelable = bundle.getParcelable("richMessage");
        return Parcels.unwrap(parcelable);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the exit animation pair replaces the default transition,
        // mirroring the entry animation set in onCreate.
        overridePendingTransition(R.anim.exit_to_right, R.anim.exit_to_right_with_alpha);
    }

    private DealManager.DealFilter getDealFilter() {

        Bundle bundle = ActivityLauncher.getExtras(this);

        // A missing "dealType" extra yields 0, which is passed to fromValue as is.
        int index = bundle.getInt("dealType");

        return DealManager.DealFilter.fromValue(index);
    }

    /**
     * When paging is disabled, the swipe overlay becomes visible and reports swipes to onSwiped.
     * Enabling paging hides the overlay and detaches the listener.
     */
    public void setSwipeEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);

        SwipeGestureRecognizer swipeGestureRecognizer = (SwipeGestureRecognizer) findViewById(R.id.swipeView);
        swipeGestureRecognizer.setVisibility(enabled ? View.GONE : View.VISIBLE);
        swipeGestureRecognizer.setSwipeListener(enabled ? null : this);
    }

    @Override
    public void onBackPressed() {
        // While paging is locked, leaving needs confirmation. Back passes true and a swipe passes
        // false to the same dialog.
        if (!viewPager.isPagingEnabled()) {
            ExpireDealConfirmationDialog.showExpireDealConfirmation(this, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSwiped() {
        ExpireDealConfirmationDialog.showExpireDealConfirmation(this, false);
    }

    /**
     * Declining unlocks paging and reloads cached deals; confirming closes the screen. In both
     * cases a RewardsUpdated event is broadcast.
     */
    @Override
    public void onConfirmed(boolean isConfirmed) {
        if (!isConfirmed) {
            setSwipeEnabled(true);
            loadDeals(DataSource.CachedData);
        } else {
            finish();
        }

        BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.RewardsUpdated);
    }

    /// store

    @Override
    @SuppressWarnings("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DealItemsLocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests permission only after a return to the foreground, only while no store is
        // known, and only if location is available. The flag is cleared so this happens once.
        if (this.pendingPermissionCheck && this.store == null && LocationHelper.isLocationAvailable(this)) {
            this.pendingPermissionCheck = false;
            DealItemsLocationPermissions.requestLocationPermissions(this);
        }
    }

    @Override
    public void onForeground() {
        this.pendingPermissionCheck = true;
    }

    @Override
    public void onBackground() {
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.getInstance().removeListener(this);
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), accountReceiver);
        super.onDestroy();
    }

    /**
     * Reloads deals first. Without location, it clears loading and prompts the user. Otherwise it
     * marks loading and, on a delayed task, resolves the location, retrying once with the prompt
     * allowed. It then picks the first nearby store.
     */
    void loadStoreFromLocation() {
        loadDeals(DataSource.CachedData);

        if (!LocationHelper.isLocationAvailable(NomNomApplication.getInstance())) {
            setStoreLoading(false, false);

            LocationPrompt.show(this);
            return;
        }

        setStoreLoading(true, false);

        TaskRunner.runDelayed(() -> {

            // The location is kept in a static field on StoreHomeFragment, shared with that
            // screen.
            StoreHomeFragment.currentLocation = resolveLocation();
            if (StoreHomeFragment.currentLocation == null) {
                setStoreLoading(true, true);
                StoreHomeFragment.currentLocation = resolveLocation();
            }

            if (StoreHomeFragment.currentLocation == null) {
                // Reaches the error callback below as a non-null exception, which triggers the
                // retry alert.
                throw new UserLocationUnknown();
            }

            List<Store> stores = DealManager.getNearbyStores(StoreHomeFragment.currentLocation);
            if (!stores.isEmpty()) {
                setStore(stores.get(0));
            } else {
                // With no nearby store, the current store is kept, but setStore still clears
                // loading and broadcasts.
                setStore(store);
            }

        }, exception -> {

            // Loading is cleared whatever the outcome; the alert below appears only for a non-null
            // exception.
            setStoreLoading(false, false);

            if (exception != null && !isFinishing()) {
                // Any earlier alert is dismissed first, so at most one retry dialog is shown.
                if (locationDialog != null) {
                    locationDialog.dismiss();
                    locationDialog = null;
                }
                locationDialog = AlertUtils.showAlert(this, getString(R.string.loadingUserLocationError), null,
                        getString(R.string.confirmationYES), (dialog, which) -> {
                            // Retry runs the whole lookup again, including the deal reload.
                            loadStoreFromLocation();
                        }, getString(R.string.cancel), (dialog, which) -> {
                            AnalyticsTracker.getInstance().logGpsSearchTimeoutCancel();
                        }, false);
            }

        });
    }

    /**
     * A null result from validLocation is treated by the caller as no usable location.
     */
    private Location resolveLocation() throws Exception {
        Location location = LocationHelper.getCurrentLocation(NomNomApplication.getInstance());
        return AppUtils.validLocation(location);
    }

    void clearStore() {
        setStore(null);
        setStoreLoading(false, false);
        loadDeals(DataSource.CachedData);
    }

    void onLocationUnavailable() {
        clearStore();

        LocationPrompt.show(this);

        loadDeals(DataSource.CachedData);
    }

    /**
     * Assigning a store also ends loading. The "recentStoreFetched" action tells listeners to read
     * getStore.
     */
    public void setStore(Store store) {
        this.store = store;
        this.storeLoading = false;

        BroadcastHelper.sendAction(NomNomApplication.getInstance(), "recentStoreFetched");
    }

    public Store getStore() {
        return this.store;
    }

    /**
     * promptAllowed is read by others through isLocationPromptAllowed; every change is announced
     * as "recentStoreLoading".
     */
    private void setStoreLoading(boolean loading, boolean promptAllowed) {
        storeLoading = loading;
        locationPromptAllowed = promptAllowed;

        BroadcastHelper.sendAction(NomNomApplication.getInstance(), "recentStoreLoading");
    }

    public boolean isStoreLoading() {
        return storeLoading;
    }

    public boolean isLocationPromptAllowed() {
        return locationPromptAllowed;
    }
}
