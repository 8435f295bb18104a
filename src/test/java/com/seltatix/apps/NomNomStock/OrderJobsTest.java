package com.seltatix.apps.NomNomStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketRewardsDetailActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCreditCardActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutGiftCardActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutGuestActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutSelectPaymentCardActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutSuccessActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.MenuFragmentWrapperActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.ProductListActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.CheckoutSelectCarColorActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.CheckoutSelectCarTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.PendingSelectCarColorActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.PendingSelectCarTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery.DeliverSelectStoreActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery.SearchDeliveryAddressActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderDetailActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderHomeFragment;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderTimingActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.ConfirmOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.PendingOrderActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.SelectOrderTypeActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductActivity;

import com.seltatix.testing.TestBackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The order-ahead jobs, each run from its screen through the real Application,
 * managers and SDK clients against the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final AtomicInteger users = new AtomicInteger();

    private LocalBackend backend;
    /** Where the device is, reported to the app's location requests while a test waits; none if null. */
    private static Location here;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The address lookup (Google geocoding) is served by the local backend too.
        SdkConfig.geocoderUrl = backend.baseUrl();
        SessionManager.getInstance().resetSession();
        here = null;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs up a fresh user, as the sign-up screen does. */
    private static User signUp() throws Exception {
        User user = new User();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        user.setEmailAddress("order" + users.incrementAndGet() + "-" + System.nanoTime() + "@example.com");
        user.setPassword("secret123");
        user.setContactNumber("5551234567");
        User signedUp = SessionManager.getInstance().registerUser(user);
        // As the launcher does (DataRefresher.fetchSettings): the settings hold the stores list.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        return signedUp;
    }

    /** Runs the main looper until the condition holds; background work posts its results there. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            if (here != null) {
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The intent that a screen's own start method builds, from a plain host activity. */
    private static Intent startedBy(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The alert on screen, if any. */
    private static AlertDialog shownAlert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** Lays a list out so that its rows exist and can be tapped. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(Activity activity, String text) {
        click(TestBackend.viewWithText(activity, text));
    }

    private static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * 13: from a store's "order here", over the dashboard's Find tab, pick curbside: a basket is
     * made at the store, the car's type and colour are asked for and the orders open; the checkout
     * says curbside, and the order placed then carries the car.
     */
    @Test
    public void startCurbsideOrderAtStore() throws Exception {
        signUp();
        Store store = StoreManager.getInstance().getStoreByNumber("S1", DataSource.OriginalData);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.selectTab(DashboardActivity.Tab.Find);
        ShadowLooper.idleMainLooper();
        SelectOrderTypeActivity.start(dashboard, store, true);
        SelectOrderTypeActivity screen = open(dashboard, SelectOrderTypeActivity.class);
        waitFor("unsupported options hidden",
                () -> screen.findViewById(R.id.driveThruContainer).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.curbSideContainer).getVisibility());

        click(screen, R.id.curbSideContainer);
        click(screen, "Submit");
        CheckoutSelectCarTypeActivity type = open(screen, CheckoutSelectCarTypeActivity.class);
        click(type, R.id.truckContainer);
        click(type, R.id.continueBtn);
        CheckoutSelectCarColorActivity colour = open(type, CheckoutSelectCarColorActivity.class);
        click(colour, R.id.redCarColor);
        click(colour, R.id.continueBtn);
        assertTrue(nextStarted(colour, DashboardActivity.class).getBooleanExtra("openOrders", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals("curbside", basket.deliveryMode);
        assertEquals(1, basket.vendorId);
        addToBasket(store, 201, 1);
        BasketActivity basketScreen = Robolectric.buildActivity(BasketActivity.class,
                startedBy(host -> BasketActivity.start(host, BasketManager.getInstance().getBasket()))).setup().get();
        click(basketScreen, R.id.checkoutButton);
        CheckoutActivity checkout = open(basketScreen, CheckoutActivity.class);
        assertEquals(checkout.getString(R.string.curbside), ((TextView) checkout.findViewById(R.id.orderTypeName)).getText().toString());
        RecentOrder order = BasketManager.getInstance().submitBasket(newCard(), null);
        assertEquals("Truck", order.customFields.get(0).getValue());
        assertEquals("Red", order.customFields.get(1).getValue());
    }

    /**
     * 14: enter a delivery address, pick a store that delivers there and a time: the basket at that
     * store is for delivery to the address at the chosen time.
     */
    @Test
    public void deliveryAddressStoreAndTime() throws Exception {
        signUp();
        Intent intent = startedBy(host -> SearchDeliveryAddressActivity.start(host, null, false));
        SearchDeliveryAddressActivity search = Robolectric.buildActivity(SearchDeliveryAddressActivity.class, intent).setup().get();
        ((TextView) search.findViewById(R.id.address)).setText("12 Elm St");
        ((TextView) search.findViewById(R.id.city)).setText("Springfield");
        ((TextView) search.findViewById(R.id.zipCode)).setText("62701");
        ((TextView) search.findViewById(R.id.phoneNumber)).setText("555-123-4567");
        click(search, "Find");
        waitFor("the address found", () -> shadowOf(search).peekNextStartedActivity() != null);

        DeliverSelectStoreActivity stores = Robolectric.buildActivity(DeliverSelectStoreActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        waitFor("the delivering stores", () -> list.getAdapter() != null || shownAlert() != null);
        if (list.getAdapter() == null) {
            // Outside delivery hours the screen offers to schedule for later.
            shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // S1 and S2 deliver; S3 does not.
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(list);
        list.getChildAt(0).performClick();

        Intent timing = shadowOf(stores).getNextStartedActivity();
        assertEquals(OrderTimingActivity.class.getName(), timing.getComponent().getClassName());
        OrderTimingActivity timeScreen = Robolectric.buildActivity(OrderTimingActivity.class, timing).setup().get();
        Spinner days = timeScreen.findViewById(R.id.daySpinner);
        Spinner times = timeScreen.findViewById(R.id.timeSpinner);
        waitFor("the delivery days", () -> days.getAdapter() != null && days.getAdapter().getCount() > 1);
        // A later day: its first slot is a quarter hour after opening.
        days.setSelection(days.getAdapter().getCount() - 1);
        waitFor("the time slots", () -> times.getAdapter().getCount() > 0);
        Date slot = (Date) times.getSelectedItem();
        click(timeScreen, "Start New Order");
        waitFor("the order started", timeScreen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(timeScreen).getResultCode());
        assertEquals("dispatch", shadowOf(timeScreen).getResultIntent().getStringExtra("orderType"));
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals("dispatch", basket.deliveryMode);
        assertEquals("12 Elm St", basket.deliveryAddress.getStreetAddress());
        assertEquals("62701", basket.deliveryAddress.getZipCode());
        assertEquals(new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).format(slot), basket.timeWanted);
    }

    /** Starts an order at a store, for the jobs that follow it. */
    private static Store orderAt(String storeNumber) throws Exception {
        Store store = StoreManager.getInstance().getStoreByNumber(storeNumber, DataSource.OriginalData);
        BasketManager.getInstance().selectStore(store);
        return store;
    }

    /** Adds a product with its default options, as the product screen does. */
    private static void addToBasket(Store store, long productId, int quantity) throws Exception {
        for (Product product : MenuService.getInstance().getProducts(store)) {
            if (product.productId == productId) {
                List<ProductModifierSelected> selected = new ArrayList<>();
                for (ProductModifierCategory category : MenuService.getInstance().getModifierCategories(product)) {
                    category.selectDefaultModifiersTopDown();
                    selected.addAll(category.getSelectedModifiers());
                }
                BasketManager.getInstance().addProduct(product, quantity, selected, "", null);
            }
        }
    }

    /**
     * Places an order at a store for one of a product, paid by card; a manual-fire
     * order waits for tomorrow noon until the user has it started.
     */
    private static RecentOrder placeOrder(String storeNumber, long productId, boolean manualFire) throws Exception {
        Store store = orderAt(storeNumber);
        addToBasket(store, productId, 1);
        if (manualFire) {
            BasketManager.getInstance().setTimeWanted(new BasketTimeWanted(DateTime.now().plusDays(1).withTime(12, 0, 0, 0), true));
        }
        return BasketManager.getInstance().submitBasket(newCard(), null);
    }

    /** A new credit card, as the card screen returns it. */
    private static CreditCard newCard() {
        CreditCard card = new CreditCard();
        card.setCardnumber("4111111111111111");
        card.setCvv("123");
        card.setExpirymonth(12);
        card.setExpiryyear(2030);
        card.setZip("K1A0B1");
        return card;
    }

    /** The next screen this one started of the given kind, skipping others; waits for it. */
    private static Intent nextStarted(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " started", () -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next screen of this kind that this one started, built and shown. */
    private static <T extends Activity> T open(Activity activity, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, nextStarted(activity, screen)).setup().get();
    }

    /** A row showing this text in any list on the screen, or null. */
    private static View rowIn(View view, String text) {
        if (view instanceof RecyclerView) {
            View row = rowWithText((RecyclerView) view, text);
            if (row != null) {
                return row;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The row of a list whose text includes this, scrolled into view, or null. */
    private static View rowWithText(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            layOut(list);
            View row = list.getLayoutManager().findViewByPosition(position);
            if (row != null && hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** The view inside this one that shows exactly this text, or null. */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void clickListening(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 15: the order's menu lists the store's categories; a category lists its products. */
    @Test
    public void browseMenu() throws Exception {
        signUp();
        orderAt("S1");
        Intent intent = startedBy(host -> MenuFragmentWrapperActivity.start(host, null));
        MenuFragmentWrapperActivity menu = Robolectric.buildActivity(MenuFragmentWrapperActivity.class, intent).setup().get();
        RecyclerView categories = menu.findViewById(R.id.recyclerView);
        waitFor("the menu's categories", () -> rowWithText(categories, "Drinks") != null);
        assertNotNull(rowWithText(categories, "Burgers"));
        assertNotNull(rowWithText(categories, "Sides"));

        rowWithText(categories, "Burgers").performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        RecyclerView list = products.findViewById(R.id.recyclerView);
        waitFor("the category's products", () -> rowWithText(list, "Veggie Burger") != null);
        assertNotNull(rowWithText(list, "Classic Burger"));
        assertEquals(null, rowWithText(list, "Lemonade"));
    }

    /**
     * 16: a product's options are chosen (well done, cheese) and its quantity raised to 2; adding it
     * puts the line in the basket with its choices and price.
     */
    @Test
    public void customiseProductAndAddToBasket() throws Exception {
        signUp();
        Store store = orderAt("S1");
        Product chosen = product(store, 101);
        Intent intent = startedBy(host -> ProductActivity.startWithStore(host, chosen, null, store, false));
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        RecyclerView options = screen.findViewById(R.id.productModifiersLayout).findViewById(R.id.recyclerView);
        waitFor("the product's options", () -> rowWithText(options, "Cheese") != null);

        rowWithText(options, "Well done").performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(options, "Cheese").performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.productQuantityRow).findViewById(R.id.increaseQuantity).performClick();
        Button add = screen.findViewById(R.id.addOrUpdateProductButton);
        assertTrue(add.getText().toString().contains("18.50"));

        click(screen, R.id.addOrUpdateProductButton);
        waitFor("the product added", screen::isFinishing);
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals(1, basket.products.size());
        BasketProduct line = basket.products.get(0);
        assertEquals(101, line.productId);
        assertEquals(2, line.quantity);
        assertEquals(2, line.choices.size());
        assertEquals(18.50, line.totalCost, 0.001);
        assertEquals(18.50, basket.subtotal, 0.001);

        // A product without options (a coffee) opens without an error and is added as it is.
        Product coffee = product(store, 302);
        ProductActivity coffeeScreen = Robolectric.buildActivity(ProductActivity.class,
                startedBy(host -> ProductActivity.startWithStore(host, coffee, null, store, false))).setup().get();
        Button addCoffee = coffeeScreen.findViewById(R.id.addOrUpdateProductButton);
        waitFor("the coffee shown", () -> addCoffee.getText().toString().contains("2.00"));
        assertEquals(null, shownAlert());
        click(coffeeScreen, R.id.addOrUpdateProductButton);
        waitFor("the coffee added", coffeeScreen::isFinishing);
        assertEquals(2, BasketManager.getInstance().getBasket().products.size());
    }

    /** The store's menu product with this id. */
    private static Product product(Store store, long productId) throws Exception {
        for (Product product : MenuService.getInstance().getProducts(store)) {
            if (product.productId == productId) {
                return product;
            }
        }
        return null;
    }

    /**
     * 17: the basket shows its lines, total and the user's reward; a line is removed in edit mode
     * and the reward is applied from its card.
     */
    @Test
    public void basketReviewRemoveAndApplyReward() throws Exception {
        User user = signUp();
        backend.punchh.grantReward(user.getEmailAddress(), 1);
        // As the dashboard's refresh does: the account's rewards are cached.
        LoyaltyService.getInstance().getSummary(DataSource.OriginalData);
        Store store = orderAt("S1");
        addToBasket(store, 201, 1);
        addToBasket(store, 301, 2);

        Intent intent = startedBy(host -> BasketActivity.start(host, BasketManager.getInstance().getBasket()));
        BasketActivity screen = Robolectric.buildActivity(BasketActivity.class, intent).setup().get();
        RecyclerView rewards = screen.findViewById(R.id.rewardRecyclerView);
        waitFor("the reward offered", () -> rowWithText(rewards, "Free Fries") != null);
        // Fries 3.25 + 2 x lemonade 2.75
        assertEquals("$8.75", ((TextView) screen.findViewById(R.id.basketTotal)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.itemsCount)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.edit);
        RecyclerView lines = screen.findViewById(R.id.productRecyclerView);
        rowWithText(lines, "Lemonade").findViewById(R.id.removeItemButton).performClick();
        waitFor("the line removed", () -> BasketManager.getInstance().getBasket().products.size() == 1);
        waitFor("the total updated", () -> ((TextView) screen.findViewById(R.id.basketTotal)).getText().toString().equals("$3.25"));

        rowWithText(rewards, "Free Fries").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BasketRewardsDetailActivity.class.getName(), detail.getComponent().getClassName());
        BasketRewardsDetailActivity rewardScreen = Robolectric.buildActivity(BasketRewardsDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        click(rewardScreen, R.id.purchaseBtn);
        waitFor("the reward applied", () -> !BasketManager.getInstance().getBasket().appliedRewards.isEmpty());
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals("Free Fries", basket.appliedRewards.get(0).getName());
        assertEquals(3.25, basket.discount, 0.001);
        assertEquals(0.0, basket.total, 0.001);

        // A basket that is no favourite order is deleted after the plain confirmation.
        click(screen, R.id.deleteOrder);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the basket deleted", () -> BasketManager.getInstance().getBasket() == null);
    }

    /**
     * 18: from the basket to checkout. A guest gives their details and enters a new credit card
     * billed to a US zip; a signed-in user pays with a gift card. Each order is placed: the success
     * screen shows it, and the user's is on their recent orders.
     */
    @Test
    public void checkoutAsGuestAndWithGiftCard() throws Exception {
        // As the launcher does for anyone: the settings hold the stores list.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        addToBasket(orderAt("S1"), 101, 1);
        BasketActivity guestBasket = Robolectric.buildActivity(BasketActivity.class,
                startedBy(host -> BasketActivity.start(host, BasketManager.getInstance().getBasket()))).setup().get();
        click(guestBasket, R.id.checkoutButton);
        CheckoutGuestActivity guest = open(guestBasket, CheckoutGuestActivity.class);
        ((TextView) guest.findViewById(R.id.firstName)).setText("Grace");
        ((TextView) guest.findViewById(R.id.lastName)).setText("Hopper");
        ((TextView) guest.findViewById(R.id.emailAddress)).setText("grace@example.com");
        ((TextView) guest.findViewById(R.id.phoneNumber)).setText("5551234567");
        click(guest, "Continue");
        CheckoutActivity checkout = open(guest, CheckoutActivity.class);
        // Classic Burger 8.50, tax 8%
        assertEquals("$9.18", ((TextView) checkout.findViewById(R.id.totalAmount)).getText().toString());

        CheckoutCreditCardActivity cardScreen = addCard(checkout, "Add Credit Card", CheckoutCreditCardActivity.class);
        ((TextView) cardScreen.findViewById(R.id.cardNumber)).setText("4111111111111111");
        ((TextView) cardScreen.findViewById(R.id.expiryDate)).setText("12/30");
        ((TextView) cardScreen.findViewById(R.id.cvv)).setText("123");
        ((TextView) cardScreen.findViewById(R.id.zip)).setText("62629");
        ((TextView) cardScreen.findViewById(R.id.firstName)).setText("Grace");
        ((TextView) cardScreen.findViewById(R.id.lastName)).setText("Hopper");
        click(cardScreen, "Add Card");
        assertTrue(cardScreen.isFinishing());
        shadowOf(checkout).receiveResult(cardScreen.getIntent(), Activity.RESULT_OK, shadowOf(cardScreen).getResultIntent());
        // In edit mode the card is opened again and only its first name changed: it is saved as edited.
        RecyclerView cards = cardList(checkout);
        click(checkout, R.id.removeButton);
        click(rowWithText(cards, "1111"));
        CheckoutCreditCardActivity editScreen = open(checkout, CheckoutCreditCardActivity.class);
        assertEquals("12/30", ((TextView) editScreen.findViewById(R.id.expiryDate)).getText().toString());
        ((TextView) editScreen.findViewById(R.id.firstName)).setText("Gracie");
        click(editScreen, "Save Card");
        assertTrue(editScreen.isFinishing());
        CreditCard edited = Parcels.unwrap(shadowOf(editScreen).getResultIntent().getParcelableExtra("creditcard"));
        assertEquals("Gracie", edited.getFirstName());
        assertEquals(2030, edited.getExpiryyear());
        shadowOf(checkout).receiveResult(editScreen.getIntent(), Activity.RESULT_OK, shadowOf(editScreen).getResultIntent());
        assertEquals(9.18, placeOrderFrom(checkout).total, 0.001);
        assertEquals(null, BasketManager.getInstance().getBasket());

        // A signed-in user with a card saved by an earlier order, and two gift cards added in the
        // app (as the import screen does): $25 on ...3444, $10 on ...6777.
        signUp();
        StoreValueCardDesign design = StoreValueCardManager.getInstance().getCardDesigns(DataSource.CachedData).get(0);
        StoreValueCardManager.getInstance().createCardChecked(design, "6000111122223333444", "1234", "Lunch", DataSource.CachedData);
        StoreValueCardManager.getInstance().createCardChecked(design, "6000444455556666777", "9876", "Treat", DataSource.CachedData);
        addToBasket(orderAt("S1"), 201, 1);
        CreditCard saved = newCard();
        saved.setSaveOnFile(true);
        BasketManager.getInstance().submitBasket(saved, null);

        // Three burgers, $27.54: the entered card pays $25, the one picked from the app's list the rest.
        addToBasket(orderAt("S1"), 101, 3);
        BasketActivity basketScreen = Robolectric.buildActivity(BasketActivity.class,
                startedBy(host -> BasketActivity.start(host, BasketManager.getInstance().getBasket()))).setup().get();
        click(basketScreen, R.id.checkoutButton);
        CheckoutActivity userCheckout = open(basketScreen, CheckoutActivity.class);
        View payments = userCheckout.findViewById(R.id.cardRecycler);
        waitFor("the saved card", () -> {
            layOut(payments);
            return rowIn(payments, "1111") != null;
        });
        // A new card beside the saved one.
        CheckoutCreditCardActivity newCardScreen = addCard(userCheckout, "Add Credit Card", CheckoutCreditCardActivity.class);
        ((TextView) newCardScreen.findViewById(R.id.cardNumber)).setText("5555555555554444");
        ((TextView) newCardScreen.findViewById(R.id.expiryDate)).setText("11/29");
        ((TextView) newCardScreen.findViewById(R.id.cvv)).setText("321");
        ((TextView) newCardScreen.findViewById(R.id.zip)).setText("62629");
        ((TextView) newCardScreen.findViewById(R.id.firstName)).setText("Ada");
        ((TextView) newCardScreen.findViewById(R.id.lastName)).setText("Lovelace");
        click(newCardScreen, "Add Card");
        assertTrue(newCardScreen.isFinishing());
        shadowOf(userCheckout).receiveResult(newCardScreen.getIntent(), Activity.RESULT_OK, shadowOf(newCardScreen).getResultIntent());

        shadowOf(userCheckout).clickMenuItem(1);
        CheckoutSelectPaymentCardActivity listed = open(userCheckout, CheckoutSelectPaymentCardActivity.class);
        View cardList = listed.findViewById(R.id.recyclerView);
        waitFor("the app's gift cards", () -> rowIn(cardList, "Treat") != null);
        clickListening(rowIn(cardList, "Treat"));
        click(listed, "Done");
        shadowOf(userCheckout).receiveResult(listed.getIntent(), Activity.RESULT_OK, shadowOf(listed).getResultIntent());
        CheckoutGiftCardActivity giftCardScreen = addCard(userCheckout, "Add Gift Card", CheckoutGiftCardActivity.class);
        ((TextView) giftCardScreen.findViewById(R.id.cardNumber)).setText("6000111122223333444");
        ((TextView) giftCardScreen.findViewById(R.id.cardPin)).setText("1234");
        click(giftCardScreen, "Add Card");
        waitFor("the gift card's balance", giftCardScreen::isFinishing);
        shadowOf(userCheckout).receiveResult(giftCardScreen.getIntent(), Activity.RESULT_OK, shadowOf(giftCardScreen).getResultIntent());
        RecentOrder placed = placeOrderFrom(userCheckout);
        boolean found = false;
        for (RecentOrder order : OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData)) {
            found |= order.orderId.equals(placed.orderId) && Math.abs(order.total - 27.54) < 0.001;
        }
        assertTrue(found);
        // The loyalty side's list shows what the ordering side left on each card.
        for (StoreValueCard card : StoreValueCardManager.getInstance().getCards(DataSource.OriginalData)) {
            assertEquals(card.getCardNumber().endsWith("444") ? 0.0 : 7.46, card.getBalance(), 0.001);
        }
    }

    /** The checkout's list of credit cards, which sits in a row of the payment sections. */
    private static RecyclerView cardList(CheckoutActivity checkout) {
        RecyclerView sections = checkout.findViewById(R.id.cardRecycler);
        RecyclerView cards = null;
        for (int position = 0; cards == null; position++) {
            sections.scrollToPosition(position);
            layOut(sections);
            View row = sections.getLayoutManager().findViewByPosition(position);
            cards = row instanceof RecyclerView ? (RecyclerView) row : null;
        }
        return cards;
    }

    /** Taps "Add Card" on the checkout and the sheet's item with this word: the card screen opens. */
    private static <T extends Activity> T addCard(CheckoutActivity checkout, String item, Class<T> screen) throws InterruptedException {
        clickListening(findText(rowWithText(cardList(checkout), "Add Card"), "Add Card"));
        ShadowLooper.idleMainLooper();
        TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        ShadowLooper.idleMainLooper();
        return open(checkout, screen);
    }

    /** Places the order from the checkout: the success screen shows it as a pickup order. */
    private static RecentOrder placeOrderFrom(CheckoutActivity checkout) throws InterruptedException {
        click(checkout, "Place Order");
        Intent success = nextStarted(checkout, CheckoutSuccessActivity.class);
        CheckoutSuccessActivity done = Robolectric.buildActivity(CheckoutSuccessActivity.class, success).setup().get();
        assertNotNull(findText(done.getWindow().getDecorView(), done.getString(R.string.pickup_inside)));
        return Parcels.unwrap(success.getParcelableExtra("recentOrder"));
    }

    /** The Order tab's start-new-order, tapped twice, opens one store picker. */
    @Test
    public void startNewOrderTwiceOpensOneStorePicker() throws Exception {
        signUp();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.selectTab(DashboardActivity.Tab.Order);
        ShadowLooper.idleMainLooper();
        click(dashboard, R.id.startNewOrder);
        click(dashboard, R.id.startNewOrder);
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof OrderHomeFragment) {
                assertEquals(1, page.getChildFragmentManager().getBackStackEntryCount());
                return;
            }
        }
        fail("no Order tab");
    }

    /**
     * 19: the Order tab lists the user's recent orders; a pending order's detail cancels it, and an
     * earlier order's detail reorders it into a new basket.
     */
    @Test
    public void orderHistoryDetailReorderAndCancel() throws Exception {
        signUp();
        RecentOrder earlier = placeOrder("S1", 201, false);
        RecentOrder pending = placeOrder("S1", 301, true);

        // The dashboard (single task) is the app's home; "orders" reaches it as a new intent.
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        home.newIntent(startedBy(AppUtils::openOrders));
        DashboardActivity dashboard = home.get();
        View root = dashboard.getWindow().getDecorView();
        waitFor("the recent orders", () -> rowIn(root, "Lemonade") != null && rowIn(root, "Fries") != null);

        rowIn(root, "Lemonade").performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                nextStarted(dashboard, OrderDetailActivity.class)).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pendingOrderView).getVisibility());
        click(detail, "Delete Order");
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the order cancelled", detail::isFinishing);
        waitFor("the cancelled order gone from the list", () -> rowIn(root, "Lemonade") == null);

        rowIn(root, "Fries").performClick();
        OrderDetailActivity earlierDetail = Robolectric.buildActivity(OrderDetailActivity.class,
                nextStarted(dashboard, OrderDetailActivity.class)).setup().get();
        assertTrue(hasText(earlierDetail.findViewById(R.id.productLayout), "Fries"));
        click(earlierDetail, "Order Again");
        waitFor("the reorder", earlierDetail::isFinishing);
        nextStarted(earlierDetail, BasketActivity.class);
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals(1, basket.products.size());
        assertEquals(201, basket.products.get(0).productId);
        assertEquals(earlier.total, basket.total, 0.001);
        for (RecentOrder order : OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData)) {
            if (order.orderId.equals(pending.orderId)) {
                assertEquals("Cancelled", order.status);
            }
        }
    }

    /**
     * 20: a manual-fire order waits in the pending orders; near the store the user has it started
     * at the curb, giving the car's type and colour: the store starts making it, the order carries
     * the car, and the success screen shows.
     */
    @Test
    public void startMakingPendingOrder() throws Exception {
        // Lakeview is open round the clock, but like any store takes no order in its last five
        // minutes of the day.
        while (LocalTime.now().isAfter(new LocalTime(23, 53))) {
            Thread.sleep(1000);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.677);
        here.setLongitude(-89.705);
        here.setTime(System.currentTimeMillis());

        signUp();
        RecentOrder pending = placeOrder("S3", 201, true);
        // As the dashboard's refresh does: the recent orders are cached.
        OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData);

        Intent intent = startedBy(PendingOrderActivity::start);
        PendingOrderActivity pendingScreen = Robolectric.buildActivity(PendingOrderActivity.class, intent).setup().get();
        View root = pendingScreen.getWindow().getDecorView();
        waitFor("the pending order", () -> {
            layOut(root);
            return TestBackend.viewWithText(root, "Start Order") != null;
        });
        assertTrue(hasText(root, "Fries"));
        TestBackend.viewWithText(root, "Start Order").performClick();
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ConfirmOrderTypeActivity confirm = Robolectric.buildActivity(ConfirmOrderTypeActivity.class,
                nextStarted(pendingScreen, ConfirmOrderTypeActivity.class)).setup().get();
        waitFor("the store's hand-off options", () -> confirm.findViewById(R.id.driveThruContainer).getVisibility() == View.GONE);
        assertTrue(confirm.findViewById(R.id.pickupInsideContainer).isSelected());
        // At the curb, the car's type and colour are asked for.
        click(confirm, R.id.curbSideContainer);
        click(confirm, "Submit");
        PendingSelectCarTypeActivity type = open(confirm, PendingSelectCarTypeActivity.class);
        click(type, R.id.vanContainer);
        click(type, R.id.continueBtn);
        PendingSelectCarColorActivity colour = open(type, PendingSelectCarColorActivity.class);
        click(colour, R.id.silverCarColor);
        click(colour, R.id.continueBtn);
        List<Intent> opened = new ArrayList<>();
        waitFor("the order started", () -> {
            for (Intent next; (next = shadowOf(colour).getNextStartedActivity()) != null; ) {
                opened.add(next);
            }
            return opened.size() == 2;
        });

        // The orders open, with the success screen on top.
        Intent orders = opened.get(0).getComponent().getClassName().equals(DashboardActivity.class.getName()) ? opened.get(0) : opened.get(1);
        Intent success = opened.get(0) == orders ? opened.get(1) : opened.get(0);
        assertTrue(orders.getBooleanExtra("openOrders", false));
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        RecentOrder started = Parcels.unwrap(success.getParcelableExtra("recentOrder"));
        assertEquals(pending.orderId, started.orderId);
        for (RecentOrder order : OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData)) {
            if (order.orderId.equals(pending.orderId)) {
                assertEquals("InProgress", order.status);
                assertEquals("curbside", order.deliveryMode);
                assertEquals("Van", order.customFields.get(0).getValue());
                assertEquals("Silver", order.customFields.get(1).getValue());
            }
        }
    }
}
