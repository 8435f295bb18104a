/*
 * Robolectric tests that drive the app's dashboard screens against a local backend started for
 * each test, and check both what the views show and what the services cache or return from the
 * server. Most tests sign up a fresh user and open the dashboard through the splash screen with
 * openDashboard, which waits until every DataRefresher category is fresh; they then move through
 * tabs, fragments and started activities. The process-wide SessionManager session is reset around
 * every test, and dashboardController keeps the last dashboard opened so a test can drive its
 * lifecycle. Helpers search fragment and view trees, feed locations to the shadow LocationManager
 * and step the main looper.
 */
package com.seltatix.apps.NomNomStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyCard;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Dashboard.MessagesActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Points.PointsFragment;
import com.seltatix.apps.NomNomStock.Views.Profile.ReloadTransactionDetailActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.StoreTransactionDetailActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.TransactionHistoryActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.ConfirmRedemptionDialog;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItemsDetailActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealRedeemableDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.ExpireDealConfirmationDialog;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.RewardCatalogFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.UserDealsFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardsHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Rewards.RichMessageDetailActivity;
import com.seltatix.apps.NomNomStock.Views.Splash.SplashActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreAlternativeDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreDetailFragment;

import com.seltatix.testing.TestBackend;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The loyalty jobs from the dashboard: the data refresh on opening it, the app settings fetched at
 * the start, finding a store and making it the favourite, points and check-in code, rewards and
 * their redemption, messages, and the account history.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /**
     * Created anew before each test; tests also use it to act as the server side, granting rewards
     * and recording check-ins for a user by email.
     */
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
        // Reset after the backend starts as well as after each test, so signUp and the splash
        // never see a user left from an earlier run.
        SessionManager.getInstance().resetSession();
    }

    @After
    public void stopBackend() {
        // The session is process-wide: the next test (or test class) starts signed out.
        SessionManager.getInstance().resetSession();
        // Stopped only after the session reset, so the reset runs while the backend is still up.
        backend.stop();
    }

    /** Signs up a fresh user as the sign-up screen does. */
    private User signUp() throws Exception {
        // Each call creates a new user; the later checks on a 100-point balance, a "Sign up bonus"
        // transaction and one unread welcome message rely on what this sign-up leaves on the
        // account.
        return TestBackend.signUp("loyalty");
    }

    /** The dashboard that openDashboard opened, to take it through the rest of its life. */
    private ActivityController<DashboardActivity> dashboardController;

    /**
     * Every wait in this class goes through here, so how often the condition is polled and how
     * long it waits before failing is up to TestBackend.waitFor.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        TestBackend.waitFor(condition);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 10 ms of fake time; anything posted
        // further ahead stays queued, which is why slower results are awaited with waitFor
        // instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * The signed-in start: the splash screen opens the dashboard (the app settings were fetched on
     * an earlier start), and the dashboard's own refresh is left to finish.
     */
    private DashboardActivity openDashboard() throws Exception {
        // Fetched from the server before the splash is built, so the splash starts with the
        // details already cached, as on a later start.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() takes the splash through create, start and resume; the intent it started is read
        // from its shadow, and the check fails the test if it went anywhere but the dashboard.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The splash's own intent is passed on, so any extras it set reach the dashboard as in the
        // app.
        dashboardController = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        DashboardActivity dashboard = dashboardController.get();
        // Passing all values() makes the wait cover every category, so each test starts after the
        // dashboard's refresh has landed.
        waitFor(() -> DataRefresher.areFresh(DataRefresher.DataCategory.values()));
        return dashboard;
    }

    /** Taps a tab of the bottom bar: 0 Home, 1 Points, 2 Order, 3 Find. */
    private static void selectTab(DashboardActivity dashboard, int position) {
        com.aurelhubert.ahbottomnavigation.AHBottomNavigation bar = dashboard.findViewById(R.id.bottomNavigation);
        // The click only queues the tab change; idle() lets the fragment switch run before the
        // caller reads views.
        bar.getViewAtPosition(position).performClick();
        idle();
    }

    /** The user lets the app read the location. */
    private static void allowLocation() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the shadow application, and location plus the GPS
        // provider are switched on below; all three are shadow settings that last only for this
        // test's environment.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The device reports where the user is, to whoever listens at the moment. */
    private static void reportLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Stamped with the current clock, since a Location left unstamped carries a time of zero.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // Delivered only to listeners registered at this moment, so callers report again inside
        // their waits until something has picked it up.
        shadowOf(manager).simulateLocation(here);
    }

    /**
     * Depth-first in getFragments() order: each fragment is tested before its children, and the
     * first match is returned, else null. Callers dereference the result at once, so a missing
     * fragment surfaces as a NullPointerException.
     */
    private static <T> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Only fragments that are added are searched for child fragments.
            T child = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Pre-order search that may return root itself; the first view of the type in child order
     * wins, which for a toolbar means its first matching child.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views with this id under root. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // Only the view's own visibility is checked, so a GONE or INVISIBLE label is left out even
        // when its row is shown; in the reward catalogue this is what leaves one entry where two
        // rows exist.
        if (root.getId() == id && root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are appended in child order, so the list follows the layout from top to
                // bottom, as in "[Free Fries, Free Burger]".
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Opening the dashboard refreshes every kind of the user's data. */
    @Test
    public void dashboardRefreshesTheUsersData() throws Exception {
        signUp();
        DashboardActivity dashboard = openDashboard();

        // Each category must report loaded data and a last update time above zero; the key is used
        // as the failure message.
        for (DataRefresher.DataCategory category : DataRefresher.DataCategory.values()) {
            assertTrue(category.key, DataRefresher.areLoaded(category));
            assertTrue(category.key, DataRefresher.getLastUpdateTime(category.key) > 0);
        }
        // The home page shows what came back: the sign-up points and the unread welcome message.
        TextView points = dashboard.findViewById(R.id.userPoints);
        TextView unread = dashboard.findViewById(R.id.messageCount);
        // Both texts are awaited together because they are bound separately and may not change on
        // the same pass.
        waitFor(() -> "100 pts".equals(points.getText().toString()) && "1".equals(unread.getText().toString()));
        // Index 0 of the cached list is asserted to be the sign-up transaction, the only one a
        // fresh user has.
        assertEquals("Sign up bonus", LoyaltyService.getInstance().getTransactions(DataSource.CachedData).get(0).getEventTitle());
    }

    /** The start fetches the app settings and keeps the stores, card designs and tiers. */
    @Test
    public void splashCachesTheAppSettings() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // All four tables are cleared in one transaction, so the checks below can pass only if the
        // splash fetches and stores the settings again.
        realm.beginTransaction();
        realm.where(RealmLoyaltyCard.class).findAll().deleteAllFromRealm();
        realm.where(RealmStore.class).findAll().deleteAllFromRealm();
        realm.where(RealmStoreValueCardDesign.class).findAll().deleteAllFromRealm();
        realm.where(RealmLoyaltyTier.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

        // No user is signed in here, so the splash only fetches the app settings.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Tiers reaching the cache is the signal that the fetch has landed; the other caches are
        // read right after it.
        waitFor(() -> !LoyaltyService.getInstance().getTiers(DataSource.CachedData).isEmpty());

        assertNotNull(AccountService.getInstance().fetchDetails(DataSource.CachedData));
        List<String> stores = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        // Each managed store is converted to a plain Store before the realm closes, since managed
        // objects cannot be read once their realm is closed.
        for (RealmStore store : realm.where(RealmStore.class).findAll()) {
            Store plain = store.toStore();
            stores.add(plain.getStoreNumber() + " " + plain.getName());
        }
        realm.close();
        // Exactly three stores must be cached; two of them are checked by number and name, each
        // joined as "number name".
        assertEquals(3, stores.size());
        assertTrue(stores.toString(), stores.contains("S1 Downtown") && stores.contains("S3 Lakeview"));
        List<String> tiers = new ArrayList<>();
        for (LoyaltyTier tier : LoyaltyService.getInstance().getTiers(DataSource.CachedData)) {
            tiers.add(tier.getName());
        }
        assertTrue(tiers.toString(), tiers.contains("Member") && tiers.contains("Gold"));
        List<StoreValueCardDesign> designs = StoreValueCardManager.getInstance().getCardDesigns(DataSource.CachedData);
        assertFalse(designs.isEmpty());
    }

    /** The Find tab: the stores near the user, listed nearest first; the first one opened. */
    private DashboardActivity openNearestStore() throws Exception {
        // Location is allowed before the dashboard opens, so the Find tab can use it from its
        // first request.
        allowLocation();
        signUp();
        DashboardActivity dashboard = openDashboard();
        selectTab(dashboard, 3);
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // In Springfield, near S1 (Downtown) and S2.
        waitFor(() -> {
            // Reported again on every poll, since the Find tab may start listening only after the
            // first report.
            reportLocation(39.80, -89.65);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // From the map to the list.
        dashboard.findViewById(R.id.mapView).performClick();
        waitFor(() -> list.getChildCount() > 0);
        View nearest = list.getChildAt(0);
        // Row 0 must be the store nearest the reported point, checked by the first line of its
        // address.
        assertEquals("100 Main St", ((TextView) nearest.findViewById(R.id.storeName)).getText().toString());
        // The tap opens the StoreDetailFragment that callers look up afterwards.
        nearest.performClick();
        idle();
        return dashboard;
    }

    /** The Find tab lists the stores near the user and shows one's details. */
    @Test
    public void findTabListsNearbyStoresAndShowsOne() throws Exception {
        DashboardActivity dashboard = openNearestStore();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // At least two stores, the two near the reported point, must be listed.
        assertTrue(list.getAdapter().getItemCount() >= 2);

        View detail = findFragment(dashboard.getSupportFragmentManager(), StoreDetailFragment.class).getView();
        assertEquals("100 Main St\nSpringfield, IL 62701", ((TextView) detail.findViewById(R.id.storeAddress)).getText().toString());
        assertEquals("5550100001", ((TextView) detail.findViewById(R.id.storePhoneNumber)).getText().toString());

        // The user leaves the app at once, before the detail's map is set up.
        dashboardController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The store's detail makes it the user's favourite store, on the account too. */
    @Test
    public void storeIsMadeFavourite() throws Exception {
        DashboardActivity dashboard = openNearestStore();

        // The menu click is sent through the activity shadow; the favourite is saved
        // asynchronously, hence the wait.
        shadowOf(dashboard).clickMenuItem(R.id.addFavorite);
        waitFor(() -> !StoreManager.getInstance().getFavoriteStores(DataSource.CachedData).isEmpty());

        List<Store> favourites = StoreManager.getInstance().getFavoriteStores(DataSource.CachedData);
        assertEquals(1, favourites.size());
        assertEquals("S1", favourites.get(0).getStoreNumber());
        // The profile is read from the server, not the cache, so the check covers the account
        // itself; the favourite is stored there as the string asserted below, not as the store
        // number.
        User onServer = SessionManager.getInstance().fetchProfile(SessionManager.getInstance().getUser(), DataSource.OriginalData);
        assertEquals("501", onServer.getFavouriteLocations());

        // A second tap takes it off the favourites again.
        shadowOf(dashboard).clickMenuItem(R.id.addFavorite);
        waitFor(() -> StoreManager.getInstance().getFavoriteStores(DataSource.CachedData).isEmpty());
    }

    /**
     * The favourite store's card on Home opens its detail, and toggling the favourite there keeps
     * one row per schedule.
     */
    @Test
    public void favouriteToggleOnHomeStoreDetailKeepsScheduleRows() throws Exception {
        DashboardActivity dashboard = openNearestStore();
        // Made favourite first so the Home tab shows the store card this test opens.
        shadowOf(dashboard).clickMenuItem(R.id.addFavorite);
        waitFor(() -> !StoreManager.getInstance().getFavoriteStores(DataSource.CachedData).isEmpty());
        selectTab(dashboard, 0);
        View home = findFragment(dashboard.getSupportFragmentManager(), RewardsHomeFragment.class).getView();
        waitFor(() -> home.findViewById(R.id.storeView) != null && home.findViewById(R.id.storeView).isShown());
        // The card's image opens StoreAlternativeDetailFragment, not the detail fragment used by
        // the Find tab.
        home.findViewById(R.id.imageContainer).performClick();
        waitFor(() -> findFragment(dashboard.getSupportFragmentManager(), StoreAlternativeDetailFragment.class) != null);
        ViewGroup rows = findFragment(dashboard.getSupportFragmentManager(), StoreAlternativeDetailFragment.class)
                .getView().findViewById(R.id.opensInScheduleContainer);
        waitFor(() -> rows.getChildCount() > 0);
        // The row count before the toggle, to compare with after the hours are redrawn.
        int before = rows.getChildCount();

        // The store is already a favourite, so this click removes it.
        shadowOf(dashboard).clickMenuItem(R.id.addFavorite);
        // The toggle's result dismisses this dialog and redraws the hours at once.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        assertTrue(StoreManager.getInstance().getFavoriteStores(DataSource.CachedData).isEmpty());
        // The same count after the redraw means the hours were replaced, not appended again.
        assertEquals(before, rows.getChildCount());
    }

    /** The Points tab shows the balance, the way to the next reward and the check-in code. */
    @Test
    public void pointsTabShowsBalanceAndCheckInCode() throws Exception {
        User user = signUp();
        DashboardActivity dashboard = openDashboard();
        selectTab(dashboard, 1);

        // The balance is the 100 sign-up points, shown without a unit on this tab.
        waitFor(() -> "100".equals(((TextView) dashboard.findViewById(R.id.totalPoints)).getText().toString()));
        assertEquals("150 points until your next reward",
                ((TextView) dashboard.findViewById(R.id.pointsUntilNext)).getText().toString());
        ImageView code = dashboard.findViewById(R.id.qrCode);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // Pixels are copied row by row, width as the stride, so the array holds width × height
        // ARGB values in the layout RGBLuminanceSource expects.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The image is binarised and read as a PDF417 barcode; if no barcode is found, decode
        // throws and the test fails.
        String scanned = new PDF417Reader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The encoded text must be the user's code wrapped in one pipe on each side.
        assertEquals("|" + user.getQrCode() + "|", scanned);
    }

    /**
     * The catalogue shows which rewards the points reach, and an earned reward is redeemed
     * at the nearest store.
     */
    @Test
    public void rewardIsRedeemedAtNearbyStore() throws Exception {
        allowLocation();
        User user = signUp();
        // One reward is granted before the dashboard opens, so its refresh already brings the
        // earned deal.
        backend.punchh.grantReward(user.getEmailAddress(), 1);
        DashboardActivity dashboard = openDashboard();
        selectTab(dashboard, 1);

        // The catalogue: Free Fries (50) is within the 100 points, Free Burger (150) is not.
        View points = findFragment(dashboard.getSupportFragmentManager(), PointsFragment.class).getView();
        // The button is found by its visible text within the Points fragment.
        TestBackend.viewWithText(points, "Rewards").performClick();
        idle();
        RewardCatalogFragment catalog = findFragment(dashboard.getSupportFragmentManager(), RewardCatalogFragment.class);
        waitFor(() -> ((RecyclerView) catalog.getView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertEquals("[Free Fries, Free Burger]", texts(catalog.getView(), R.id.title).toString());
        // Only one unlock label is visible: Free Fries at 50 lies within 100 points and hides its
        // label, while Free Burger needs 150 − 100 = 50 more.
        assertEquals("[50 more points to unlock]", texts(catalog.getView(), R.id.unlockAt).toString());
        // Back returns to the Points fragment held in points, whose buttons are used next.
        dashboard.onBackPressed();
        idle();

        // The user's deals: the earned Free Fries first, then the catalogue's one within reach.
        TestBackend.viewWithText(points, "Deals").performClick();
        idle();
        UserDealsFragment deals = findFragment(dashboard.getSupportFragmentManager(), UserDealsFragment.class);
        RecyclerView list = deals.getView().findViewById(R.id.recyclerView);
        // Two rows: the granted reward and the catalogue deal the points reach.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        // The deal detail is started from the intent the row click produced, so it opens on that
        // deal.
        DealItemsDetailActivity detail = Robolectric.buildActivity(DealItemsDetailActivity.class, open).setup().get();
        // The catalogue's Free Fries, within the points, shows no points label.
        idle();
        assertEquals(View.GONE, findFragment(detail.getSupportFragmentManager(), DealRedeemableDetailFragment.class)
                .getView().findViewById(R.id.pointsText).getVisibility());
        // In Chatham, at S3 (Lakeview), a store taking mobile deals at the counter.
        waitFor(() -> {
            reportLocation(39.676, -89.704);
            return detail.getStore() != null;
        });
        assertEquals("Lakeview", detail.getStore().getName());
        idle();

        TextView redeem = detail.findViewById(R.id.redeemButton);
        // Checked only once the store is set; the redeem button must be enabled at that point.
        assertTrue(redeem.isEnabled());
        redeem.performClick();
        idle();
        ConfirmRedemptionDialog confirm = findFragment(detail.getSupportFragmentManager(), ConfirmRedemptionDialog.class);
        // The confirmation button is searched for in the dialog's own window, which lies outside
        // the activity's view tree.
        TestBackend.viewWithText(confirm.getDialog().getWindow().getDecorView(), "Redeem").performClick();
        // The expiry timer view appears only after the redemption has gone through.
        waitFor(() -> detail.findViewById(R.id.dealExpTime) != null);

        // The code is on screen for 15 minutes, and the reward is used up on the account.
        waitFor(() -> ((TextView) detail.findViewById(R.id.dealExpTime)).getText().toString().matches("1[45]:\\d\\d"));
        // Read from the server: the only reward is spent, so none remain.
        assertTrue(LoyaltyService.getInstance().getRewards(DataSource.OriginalData).isEmpty());
        List<String> history = new ArrayList<>();
        for (LoyaltyTransaction transaction : LoyaltyService.getInstance().getTransactions(DataSource.OriginalData)) {
            history.add(transaction.getEventTitle());
        }
        assertTrue(history.toString(), history.contains("Redeemed Free Fries"));

        // A swipe across the code, left to right, asks to expire the deal.
        View swipe = detail.findViewById(R.id.swipeView);
        int[] at = new int[2];
        swipe.getLocationInWindow(at);
        // Vertical centre of the swipe view in window coordinates; the horizontal positions 20 and
        // 300 are window x values.
        float y = at[1] + swipe.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 100 ms apart, with no move events between them, are sent through the
        // activity, so its touch handling routes them to the swipe view.
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, y, 0));
        idle();
        // The swipe must open the expire confirmation as a fragment of the detail activity.
        assertNotNull(findFragment(detail.getSupportFragmentManager(), ExpireDealConfirmationDialog.class));
    }

    /** A message is read from the inbox, then dismissed. */
    @Test
    public void messageIsReadThenDismissed() throws Exception {
        signUp();
        // The home page lists the messages cached by an earlier start; its own refresh only
        // updates the cache, in the background.
        NewsService.getInstance().fetchMessages(DataSource.OriginalData);
        DashboardActivity dashboard = openDashboard();
        waitFor(() -> dashboard.findViewById(R.id.messagesView).getVisibility() == View.VISIBLE);
        View home = findFragment(dashboard.getSupportFragmentManager(), RewardsHomeFragment.class).getView();
        // The click starts MessagesActivity; its intent is built into a real activity below.
        TestBackend.viewWithText(home, "Messages").performClick();
        Intent inbox = shadowOf(dashboard).getNextStartedActivity();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, inbox).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("[Welcome!]", texts(list, R.id.title).toString());
        // The read marker view is visible on the row while the message is still unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.readView).getVisibility());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        RichMessageDetailActivity detail = Robolectric.buildActivity(RichMessageDetailActivity.class, open).setup().get();
        assertEquals("Welcome!", ((TextView) detail.findViewById(R.id.messageTitle)).getText().toString());
        assertEquals("Thanks for joining. Your first points are in.",
                ((TextView) detail.findViewById(R.id.messageBody)).getText().toString());
        // Opening the detail marks the message read on the server; the wait holds until its readAt
        // is set there.
        waitFor(() -> NewsService.getInstance().fetchMessages(DataSource.OriginalData).get(0).readAt != null);

        // The first ImageButton under the first ActionMenuView, in tree order, is the menu action
        // clicked here.
        find(find(detail.getWindow().getDecorView(), ActionMenuView.class), ImageButton.class).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        List<RichMessage> left = NewsService.getInstance().fetchMessages(DataSource.OriginalData);
        // The server list is empty once the only message is dismissed.
        assertTrue(left.isEmpty());
    }

    /** The account history lists the user's transactions; a check-in and a reload open their details. */
    @Test
    public void accountHistoryListsTheUsersTransactions() throws Exception {
        User user = signUp();
        // A point of sale scans the user's check-in code at S1 (Downtown); then the user reloads a card.
        backend.punchh.checkIn(user.getEmailAddress(), "S1", 12.40);
        // Refreshed from the server before the cached card designs are read on the next line.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        StoreValueCardDesign design = StoreValueCardManager.getInstance().getCardDesigns(DataSource.CachedData).get(0);
        // The card is created from the first design and then reloaded with 15, which is shown
        // later as this reload's amount.
        StoreValueCardManager.getInstance().reloadCard(StoreValueCardManager.getInstance().createCardChecked(
                design, "6000111122223333444", "1234", "Lunch card", DataSource.CachedData), "device-data", 15, "nonce-reload");
        DashboardActivity dashboard = openDashboard();
        TestBackend.openDrawerItem(dashboard, dashboard.getString(R.string.accountHistory));
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitFor(() -> !texts(list, R.id.transactionTitle).isEmpty());

        // Newest first: the reload, then the check-in, then the sign-up bonus.
        assertEquals("[Gift card reload, Checked In, Sign up bonus]", texts(list, R.id.transactionTitle).toString());
        // Only two descriptions are visible: 12.40 spent appears as 12 points earned, and the
        // reload row shows no description.
        assertEquals("[Earned 12 points, Earned 100 points]", texts(list, R.id.transactionDescription).toString());
        // Row 1 is the check-in, which opens the store transaction detail.
        list.getChildAt(1).performClick();
        StoreTransactionDetailActivity store = Robolectric.buildActivity(StoreTransactionDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail stays open, so it found the check-in's store to show.
        assertFalse(store.isFinishing());
        assertEquals("[100 Main St]", texts(store.findViewById(R.id.storeDetail), R.id.storeName).toString());
        // Row 0 is the reload, which opens the reload transaction detail.
        list.getChildAt(0).performClick();
        ReloadTransactionDetailActivity reload = Robolectric.buildActivity(ReloadTransactionDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The 15 passed to reloadCard is shown as "15.0", Java's default text for that amount as a
        // decimal.
        assertEquals("15.0", ((TextView) reload.findViewById(R.id.amount)).getText().toString());
    }
}
