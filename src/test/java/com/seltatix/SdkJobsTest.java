/*
 * Runs user jobs end to end against a LocalBackend started for each test: sign-up and login, a
 * failed login, building a basket, and submitting it. setUp wires the Olo and Punchh clients to
 * the backend first, then the process-wide managers with their repositories, and last resets the
 * session. The tests then call only the managers, services and OrderApi, and read the results back
 * as model objects.
 */
package com.seltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.DeviceIdentifier;
import com.seltatix.NomNomCoreSDK.helpers.RetryInterceptor;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.providers.MemoryStoreRepository;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.NomNomUISDK.R;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.PunchhSDK.api.PunchhApiClient;
import com.seltatix.PunchhSDK.repository.StoreRepository;
import com.seltatix.PunchhSDK.repository.StoreValueCardRepository;
import com.seltatix.PunchhSDK.repository.UserRepository;
import com.seltatix.olosdk.api.ApiRequester;
import com.seltatix.olosdk.api.OloApiClient;
import com.seltatix.olosdk.api.OrderApi;
import com.seltatix.olosdk.basket.OloBasketService;
import com.seltatix.olosdk.basket.OloMenuRepository;
import com.seltatix.olosdk.basket.OloOrderRepository;
import com.seltatix.olosdk.basket.OloStoreRepository;
import com.seltatix.olosdk.basket.OloUserRepository;
import com.seltatix.olosdk.json.RecentOrderJson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localbackend.LocalBackend;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK clients' own code (SessionManager with the Punchh and Olo user repositories, StoreManager,
 * MenuService, BasketManager with OloBasketService, OrderApi) against the local backend, set up as
 * NomNomApplication.initSdks sets them up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkJobsTest {

    /**
     * A new backend for each test, stopped in tearDown.
     */
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // As initSdks, for the SDK parts these jobs reach; the keys are any non-empty text, since
        // the local backend accepts any key.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "okhttpCache"), 10 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        OloApiClient.getInstance().initialize(context, backend.oloUrl(), "test-olo-key", false);
        // Olo and Punchh share this one OkHttpClient, with its 10 MB cache under okhttpCache and
        // 15-second timeouts.
        OloApiClient.getInstance().configure(okHttpClient, null);
        ApiRequester.setClient(OloApiClient.getInstance());
        // Punchh adds a RetryInterceptor(2) on top of the shared client.
        PunchhApiClient.setHttpClient(okHttpClient, new RetryInterceptor(2));
        PunchhApiClient.initialize(context, "2.0.5", 1943, backend.punchhUrl(), "test-client", "test-secret",
                "NomNomStock", DeviceIdentifier.getDeviceId(context), false);
        // Static switches set before BasketManager.initialize below, as initSdks does.
        BasketManager.isEnabled = true;
        BasketManager.rewardsKey = context.getString(R.string.RewardLoyaltySchemeName);
        SdkConfig.initialize(context, context.getString(R.string.google_geocoder_key));
        StoreManager.initialize(new StoreRepository(), new OloStoreRepository());
        // In-memory repositories serve as StoreManager's caches in this test.
        StoreManager.setCaches(new MemoryStoreRepository(), new MemoryStoreRepository());
        SessionManager.initialize(new UserRepository(), new OloUserRepository(), context.getString(R.string.secondaryProviderName));
        StoreValueCardManager.initialize(new StoreValueCardRepository());
        MenuService.init(new OloMenuRepository());
        BasketManager.initialize(new OloBasketService(context.getString(R.string.RewardLoyaltySchemeName)));
        OrderHistoryService.init(new OloOrderRepository());
        // The managers are process-wide: each test starts signed out, with no basket.
        SessionManager.getInstance().resetSession();
    }

    @After
    public void tearDown() {
        // Stops this test's backend; the next setUp wires every client and manager to a new one.
        backend.stop();
    }

    /** Signs up as the sign-up screen does. */
    private User signUp(String email) throws Exception {
        User user = new User();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        user.setEmailAddress(email);
        user.setPassword("secret123");
        user.setContactNumber("5551234567");
        user.setEmailSubscription(true);
        user.setPushNotificationSubscription(true);
        // Returns the user as registered; the tests read its tokens and id from it.
        return SessionManager.getInstance().registerUser(user);
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        User signedUp = signUp("ada@example.com");
        assertEquals("ada@example.com", signedUp.getEmailAddress());
        // One sign-up yields a non-empty token for both "punchh" and "olo".
        assertFalse(signedUp.getUserToken("punchh").isEmpty());
        assertFalse(signedUp.getUserToken("olo").isEmpty());
        SessionManager.getInstance().logout();
        // logout leaves the session unauthenticated before the login is tried.
        assertFalse(SessionManager.getInstance().isAuthenticated());

        User loggedIn = SessionManager.getInstance().login("ada@example.com", "secret123", null);
        // The login finds the same account that the sign-up created.
        assertEquals(signedUp.getUserId(), loggedIn.getUserId());
        assertEquals("Ada", loggedIn.getFirstName());
        String token = SessionManager.getInstance().getUserToken("punchh");
        assertFalse(token.isEmpty());
        // A signed-in call: the profile read with the session's token.
        User profile = SessionManager.getInstance().fetchProfile(loggedIn, DataSource.OriginalData);
        assertEquals("ada@example.com", profile.getEmailAddress());
        // The profile carries the very token the session holds.
        assertEquals(token, profile.getUserToken("punchh"));
    }

    @Test
    public void logInWithWrongPasswordFails() throws Exception {
        signUp("bob@example.com");
        SessionManager.getInstance().logout();
        try {
            SessionManager.getInstance().login("bob@example.com", "wrong-password", null);
            // fail throws AssertionError, not PunchhException, so the catch below does not swallow
            // a login that wrongly succeeds.
            fail("login with a wrong password succeeded");
        } catch (PunchhException e) {
            assertEquals("Incorrect email or password.", e.getMessage());
            // The backend's 422 reply reaches the caller with its message and status.
            assertEquals(422, e.errorCode);
        }
        // A failed login leaves no session behind.
        assertFalse(SessionManager.getInstance().isAuthenticated());
    }

    /** Signs up, picks store S1 and adds 2 x Classic Burger, well done, with cheese and bacon. */
    private Basket basketWithBurgers() throws Exception {
        // A signed-in user is set up first, then store S1 is picked from the backend's data.
        signUp("cy@example.com");
        Store store = StoreManager.getInstance().getSecondaryStoreByNumber("S1", DataSource.OriginalData);
        BasketManager.getInstance().selectStore(store);
        Product burger = null;
        for (Product product : MenuService.getInstance().getProducts(store)) {
            // No break, so the last product with id 101 wins; burger stays null if the menu has
            // none.
            if (product.productId == 101) {
                burger = product;
            }
        }
        List<ProductModifierSelected> selected = new ArrayList<>();
        for (ProductModifierCategory category : MenuService.getInstance().loadModifierCategories(burger, DataSource.OriginalData)) {
            // Each option id is looked up in every category, and only a category that holds it
            // selects it, so the three options may fall in different categories.
            for (long optionId : new long[] {1102, 1201, 1202}) {
                if (category.findModifierById(optionId) != null) {
                    category.updateSelectedModifier(category.findModifierById(optionId));
                }
            }
            // Gathers the selections of every category into one list for addProduct.
            selected.addAll(category.getSelectedModifiers());
        }
        // Adds the burger with quantity 2 and the collected options; the last two arguments are
        // left null.
        BasketManager.getInstance().addProduct(burger, 2, selected, null, null);
        return BasketManager.getInstance().getBasket();
    }

    @Test
    public void basketWithOptionsHasItsTotal() throws Exception {
        Basket basket = basketWithBurgers();
        // Both burgers form one line with quantity 2 rather than two lines.
        assertEquals(1, basket.products.size());
        BasketProduct line = basket.products.get(0);
        assertEquals(101, line.productId);
        assertEquals(2, line.quantity);
        assertEquals(3, line.choices.size());
        // (8.50 + 0 + 0.75 + 1.50) x 2, tax 8%
        assertEquals(21.50, line.totalCost, 0.001);
        // The basket subtotal equals the single line's cost.
        assertEquals(21.50, basket.subtotal, 0.001);
        // 21.50 × 0.08 = 1.72, and 21.50 + 1.72 = 23.22.
        assertEquals(1.72, basket.salesTax, 0.001);
        assertEquals(23.22, basket.total, 0.001);
    }

    @Test
    public void submittedOrderIsFound() throws Exception {
        Basket basket = basketWithBurgers();
        CreditCard card = new CreditCard();
        card.setCardnumber("4111111111111111");
        card.setCvv("123");
        card.setExpirymonth(12);
        card.setExpiryyear(2030);
        card.setZip("62701");
        // Submits with a new card given by number, CVV, expiry and zip; the second argument is
        // left null.
        RecentOrder order = BasketManager.getInstance().submitBasket(card, null);
        assertEquals(23.22, order.total, 0.001);
        // A submitted basket is cleared from the manager.
        assertNull(BasketManager.getInstance().getBasket());

        // Reads the order back from the backend by the reference the submit returned.
        RecentOrderJson found = OrderApi.getOrderByRef(order.orderRef);
        assertEquals(order.orderId, found.id);
        assertEquals(basket.total, found.total, 0.001);
        // The two burgers come back as a single product line.
        assertEquals(1, found.products.length);
        assertNotNull(found.vendorName);
    }
}
