/*
 * Sends app usage events to Firebase Analytics and, for registration and purchase only, to the
 * Facebook app events logger. A single lazily created instance holds both loggers, and every
 * public log method builds a Bundle of named parameters and passes it through logEvent, except the
 * two Facebook calls, which go to the Facebook logger directly. Some methods read the current
 * basket, store, user or menu category from the SDK managers instead of taking them as arguments.
 * Sign-up and login write a timestamp to shared preferences that logout later reads to compute the
 * session length, so the order of those calls shapes that value. A preferences flag set by the
 * guest method marks later guest launches as returning visits.
 */
package com.seltatix.apps.NomNomStock.analytics;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import logging.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class is used to track Analytics events to firebase analytics SDK
 */
public class AnalyticsTracker {

    //Default Singleton Object
    public static AnalyticsTracker instance;

    //Firebase Instance
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Used only by logSignUp and logEcommercePurchase; all other events go to Firebase alone.
     */
    AppEventsLogger facebookLogger;


    //Factory Methods
    public static AnalyticsTracker getInstance() {

        //Lazily creates the single analytics tracker object used throughout the app life
        if (instance == null)
            instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Constructor for the Tracker (Behind the scenes)
     */
    private AnalyticsTracker() {
        // Both loggers are obtained from the object returned by NomNomApplication.getInstance(),
        // so the tracker should first be created once the application object is available.
        firebaseAnalytics = FirebaseAnalytics.getInstance(NomNomApplication.getInstance());
        facebookLogger = AppEventsLogger.newLogger(NomNomApplication.getInstance());

    }

    /**
     * This constructs the analytics logger object in advance (if needed)
     */
    public static void ensureInstance() {
        // Calls getInstance only for its side effect and discards the result, so both loggers can
        // be built at a chosen moment rather than on the first logged event.
        getInstance();
    }

    /**
     * Begin Implementation of firebase functions
     */
    public void logScreenView(String screenName) {

        // Screen views are sent as an ordinary custom event named "screen", with fixed category
        // and action values and the screen name carried in label.
        Bundle eventParams = new Bundle();
        eventParams.putString("category", "screen");
        eventParams.putString("action", "view");
        eventParams.putString("label", screenName);
        logEvent("screen", eventParams);
    }

    public void logEvent(String eventName, Bundle params) {
        // Single path for every Firebase event in this class; the bundle is handed on unchanged,
        // so keys and value types are exactly what each caller put in.
        firebaseAnalytics.logEvent(eventName, params);
    }

    //---------------------------------------Tutorial------------------------------------------//

    //tutorial_begin
    public void logTutorialBegin() {
        Bundle bundle = new Bundle();
        String tutorialType = "onboarding";
        // Begin and complete use the same tutorial_name, so the two events can be paired per
        // tutorial.
        bundle.putString("tutorial_name", tutorialType);
        logEvent("tutorial_begin", bundle);
    }

    //tutorial_complete
    public void logTutorialComplete() {
        Bundle bundle = new Bundle();
        String tutorialType = "onboarding";
        bundle.putString("tutorial_name", tutorialType);
        logEvent("tutorial_complete", bundle);
    }

    //notifications permission
    public void logEnableNotificationsOnboarding() {
        Bundle bundle = new Bundle();
        bundle.putString("tutorial_name", "onboarding");
        // The flag is always true, so this event only records acceptance and carries no
        // information about a refusal.
        bundle.putBoolean("enable_notifications", true);
        logEvent("enable_notifications_onboarding", bundle);
    }

    //this event is for seeing number of returning visitors
    public void logContinueAsGuest(int slideId) {
        // The flag is read before it is written below, so the first call on a device reports
        // return_visitor false and every later call reports true until the preference is cleared;
        // e.g. first call false then stored true, second call true.
        boolean continueAsGuestValue = PreferencesHelper.getBoolean("continueAsGuest", false);
        Bundle bundle = new Bundle();
        bundle.putInt("onboarding_slide_id", slideId);
        bundle.putBoolean("return_visitor", continueAsGuestValue);
        logEvent("continue_as_guest", bundle);
        //Saving the preference of app being launched with continue as guest
        PreferencesHelper.putBoolean("continueAsGuest", true);
    }

    //---------------------------------------Authentication------------------------------------------//

    //sign_up
    public void logSignUp(String userId, String signupMethod, Boolean referralUsed) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userId);
        bundle.putString("sign_up_method", signupMethod);
        // referralUsed is unboxed into putBoolean, so callers must pass a non-null value.
        bundle.putBoolean("referred", referralUsed);
        bundle.putLong("timestamp", currentTimeMillis());
        logEvent("sign_up", bundle);

        //Facebook tracking
        Bundle fbLoggerBundle = new Bundle();
        // Reduces the method to two values: "Email/Pass" in any letter case maps to "email" and
        // every other value maps to "facebook"; e.g. "email/pass" gives "email", "Facebook" gives
        // "facebook". signupMethod must be non-null because equalsIgnoreCase is called on it.
        fbLoggerBundle.putString("fb_registration_method", signupMethod.equalsIgnoreCase("Email/Pass") ? "email" : "facebook");
        facebookLogger.logEvent("fb_mobile_complete_registration", fbLoggerBundle);
        // Stamps the start of the session so a later logLogout can report how long the user stayed
        // signed in.
        saveLoginTime();
    }

    public void logSignUpWithReferral(String userId, String signupMethod, String refernceID) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userId);
        bundle.putString("sign_up_method", signupMethod);
        bundle.putString("referral_code", refernceID);
        bundle.putLong("timestamp", currentTimeMillis());
        // Unlike logSignUp, this variant sends no Facebook registration event, but it still
        // restarts the login timer.
        logEvent("sign_up_with_referral", bundle);
        saveLoginTime();
    }

    //login
    public void logLogin(String userId, String signupMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userId);
        bundle.putLong("timestamp", currentTimeMillis());
        bundle.putString("sign_up_method", signupMethod);
        logEvent("login", bundle);

        // Login restarts the timer too, so logged_in_duration is measured from the most recent
        // sign-up or login, whichever came last.
        saveLoginTime();
    }

    public void logLogout(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userId);
        // The stored time is not cleared here, so a second logout measures from the same start; if
        // nothing was ever saved, getLoginTime returns 0 and the duration equals the current epoch
        // milliseconds.
        long loginTimePeriod = currentTimeMillis() - getLoginTime();
        bundle.putLong("logged_in_duration", loginTimePeriod);
        logEvent("logout", bundle);
    }

    private void saveLoginTime() {
        // Mode 0 is MODE_PRIVATE; SdkConfig.context must already be set before any sign-up, login
        // or logout event is logged.
        SharedPreferences settings = SdkConfig.context.getSharedPreferences("timeDefaults", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("loggedInTime", currentTimeMillis());
        // commit writes synchronously, so the time is stored before the method returns; its
        // boolean result is ignored.
        editor.commit();
    }

    private long getLoginTime() {
        SharedPreferences settings = SdkConfig.context.getSharedPreferences("timeDefaults", 0);
        // Returns 0 when no login time has been saved yet.
        return settings.getLong("loggedInTime", 0);
    }

    //---------------------------------------Location Prompt------------------------------------------//

    public void logSetFavoriteLocationPrompt(boolean isClicked) {
        Bundle bundle = new Bundle();
        // getUserEmail gives an empty string when no user is in session, so guests are logged with
        // username "".
        String user = getUserEmail();
        bundle.putString("username", user);
        bundle.putBoolean("set_favorite_location", isClicked);
        logEvent("set_favorite_location_prompt", bundle);
    }

    //---------------------------------------Order------------------------------------------//

    //start_new_order
    public void logStartNewOrder(String orderID) {
        Bundle bundle = new Bundle();
        // The order id is sent under the "source" key.
        bundle.putString("source", orderID);
        logEvent("start_new_order", bundle);
    }

    //---------------------------------------Home------------------------------------------//

    //home_deals_total
    public void logHomeDealsTotal(int totalCount) {
        Bundle bundle = new Bundle();
        String user = getUserEmail();
        bundle.putString("username", user);
        bundle.putInt("deals_total", totalCount);
        logEvent("home_deals_total", bundle);
    }


    //---------------------------------------Store------------------------------------------//

    //store_filter
    public void logStoreFilter(ArrayList<StoreFeature> features) {
        Bundle bundle = new Bundle();
        // Pre-sized to the feature count; the labels keep the order of the input list, and an
        // empty list logs an empty filter_name array.
        ArrayList<String> filterName = new ArrayList<>(features.size());

        for (StoreFeature feature : features) {
            filterName.add(feature.label);
        }

        //Now log the events
        bundle.putStringArrayList("filter_name", filterName);
        logEvent("store_filter", bundle);
    }

    //store_search
    public void logStoreSearch(String sourceID, String searchTerm, int resultCount) {
        Bundle bundle = new Bundle();
        bundle.putString("source", sourceID);
        bundle.putString("search_term", searchTerm);
        bundle.putInt("result_count", resultCount);
        logEvent("store_search", bundle);
    }

    //store_notify_me
    public void logStoreNotifyMe(String storeName, long storeID) {
        Bundle bundle = new Bundle();
        bundle.putString("store_name", storeName);
        bundle.putString("username", getUserEmail());
        bundle.putLong("store_id", storeID);
        logEvent("store_notify_me", bundle);
    }

    //---------------------------------------Loyalty------------------------------------------//

    //view_redeemable
    public void logViewRedeemable(String redeemableName, long redeemableId) {
        Bundle bundle = new Bundle();
        bundle.putLong("redeemable_id", redeemableId);
        bundle.putString("redeemable_name", redeemableName);
        logEvent("view_redeemable", bundle);
    }

    //---------------------------------------Routing Order------------------------------------------//

    //order_restaurant_selection
    public void logOrderRestaurantSelection(Store store) {
        Bundle bundle = new Bundle();
        // Type is chosen by priority: favorite beats recently ordered, which beats nearby, so a
        // store that is both favorite and recent is reported as "favorite".
        if (store.isFavorite()) {
            bundle.putString("type", "favorite");
        } else if (store.isRecentlyOrdered()) {
            bundle.putString("type", "recent");
        } else {
            bundle.putString("type", "nearby");
        }
        // store_name carries the street of the store's address, not its name; the store and its
        // address must be non-null.
        bundle.putString("store_name", getStoreStreet(store));
        bundle.putLong("store_id", store.getStoreId());
        logEvent("order_restaurant_selection", bundle);
    }

    //order_type_selection
    public void logOrderTypeSelection(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        logEvent("order_type_selection", bundle);
    }

    //---------------------------------------Menu Selection------------------------------------------//

    //menu_banner_selection
    public void logMenuBannerSelection(String messageName, long messageId, long productId) {
        Bundle bundle = new Bundle();
        bundle.putString("message_name", messageName);
        bundle.putLong("message_id", messageId);
        bundle.putLong("product_id", productId);
        logEvent("menu_banner_selection", bundle);
    }

    //change_layout_menu
    public void logChangeLayoutMenu(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("type", title);
        logEvent("change_layout_menu", bundle);
    }

    //---------------------------------------Basket------------------------------------------//
    //basket_transfer
    public void logBasketTransfer(String[] itemsNotTransferred, Store currentStore, Store storeToTransfer) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("items_not_transfered", itemsNotTransferred);
        // With no current basket, basket_id is simply left out and the event is still sent.
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            bundle.putString("basket_id", basket.basketId);
        }
        // item_count counts only the items that failed to transfer, not the basket size;
        // itemsNotTransferred must be non-null since its length is read.
        bundle.putInt("item_count", itemsNotTransferred.length);
        bundle.putString("to_store_name", getStoreStreet(storeToTransfer));
        bundle.putString("from_store_name", getStoreStreet(currentStore));
        logEvent("basket_transfer", bundle);
    }


    //---------------------------------------Product Funnel------------------------------------------//


    //order_search
    public void logOrderSearch(String reason, String searchTerm, int resultCount) {
        Bundle bundle = new Bundle();
        bundle.putString("source", reason);
        bundle.putInt("result_count", resultCount);
        bundle.putString("search_term", searchTerm);
        logEvent("order_search", bundle);
    }

    //view_item_list
    public void logViewItemList(LinkedHashMap<String, List<ProductCategory>> categories) {

        //Log each category list as a string
        Collection<List<ProductCategory>> categoryMaps = categories.values();
        // One entry per map value in the map's insertion order, each being the whole category list
        // turned into text by String.valueOf; the map keys themselves are not logged.
        ArrayList<String> categoryNames = new ArrayList<>(categories.size());
        for (List<ProductCategory> itemsMap : categoryMaps) {
            categoryNames.add(String.valueOf(itemsMap));
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("item_category", categoryNames);
        logEvent("view_item_list", bundle);
    }

    //view_item
    public void logViewItem(Product product) {
        // Any exception raised while gathering the fields, such as from a missing current store,
        // is passed to Logger.error and no event is sent.
        try {
            Store store = BasketManager.getInstance().getStore();

            Bundle bundle = new Bundle();

            ProductCategory category = MenuService.getInstance().findCategoryOf(store, product);

            // A category that cannot be found is logged as an empty string rather than leaving the
            // key out.
            bundle.putString("item_category", category != null ? category.getName() : "");

            bundle.putLong("item_id", product.productId);
            bundle.putLong("store_id", store.getStoreId());
            bundle.putString("item_name", product.getProductName());
            bundle.putString("store_name", getStoreStreet(store));
            logEvent("view_item", bundle);

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    //---------------------------------------Redeem Reward------------------------------------------//

    //redeem_reward_with_order
    public void logRedeemRewardWithOrder(LoyaltyReward reward, Basket basket) {
        Bundle bundle = new Bundle();
        // reward, basket and basket.store must be non-null; the basket id is sent as order_id and
        // store_name holds the store's name, not its street.
        bundle.putString("redeemable_name", reward.getName());
        bundle.putLong("redeemable_id", reward.getRewardId());
        bundle.putLong("store_id", basket.store.getStoreId());
        bundle.putString("store_name", basket.store.getName());
        bundle.putString("order_id", basket.basketId);
        logEvent("redeem_reward_with_order", bundle);
    }

    //---------------------------------------Cart------------------------------------------//

    //begin_checkout
    public void logBeginCheckout(Basket basket, long rewardId) {
        Bundle bundle = new Bundle();
        // The items value is the text produced by the products list's toString, so its content
        // depends on that class.
        bundle.putString("items", basket.products.toString());
        bundle.putString("store_name", basket.store.getName());
        bundle.putLong("store_id", basket.store.getStoreId());
        //-1 means no reward applied
        if (rewardId != -1L) {
            // Any value other than -1 is sent, including 0; e.g. rewardId 0 logs reward_id 0,
            // while -1 leaves the key out.
            bundle.putLong("reward_id", rewardId);
        }
        bundle.putDouble("sub_total", basket.subtotal);
        bundle.putString("basket_id", basket.basketId);
        // Currency is fixed to the ISO code "CAD" whatever the store.
        bundle.putString("currency", "CAD");
        logEvent("begin_checkout", bundle);
    }

    //ecommerce_purchase
    public void logEcommercePurchase(String transactionId, Store store, Basket basket, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("transaction_id", transactionId);
        bundle.putString("basket_id", basket.basketId);
        bundle.putString("items", basket.products.toString());
        bundle.putString("store_name", store.getName());
        bundle.putLong("store_id", store.getStoreId());

        // appliedRewards must be non-null; only the first applied reward's id is recorded, and
        // further rewards are not reported.
        List<LoyaltyReward> rewardList = basket.appliedRewards;
        if (!rewardList.isEmpty()) {
            bundle.putLong("reward_id", rewardList.get(0).getRewardId());
        }

        // Basket amounts map onto ecommerce parameter names: discount goes under coupon, delivery
        // fee under shipping and total under value.
        bundle.putDouble("sub_total", basket.subtotal);
        bundle.putDouble("tip_amount", basket.tip);
        bundle.putDouble("tax", basket.salesTax);
        bundle.putDouble("coupon", basket.discount);
        bundle.putDouble("shipping", basket.deliveryFee);
        bundle.putDouble("value", basket.total);
        bundle.putString("username", userName);
        bundle.putString("currency", "CAD");
        logEvent("ecommerce_purchase", bundle);

        //Facebook Tracking
        Bundle fbLoggerBundle = new Bundle();
        // The Facebook purchase carries only the basket total and currency; its bundle is left
        // empty, so no item, store or user details go with it.
        facebookLogger.logPurchase(new BigDecimal(basket.total), Currency.getInstance("CAD"), fbLoggerBundle);
    }

    //---------------------------------------Feedback------------------------------------------//

    //send_feedback
    public void logSendFeedback(String userName, int rating) {
        Bundle bundle = new Bundle();
        // Rating is passed through as given; no range is checked here.
        bundle.putInt("rating", rating);
        bundle.putString("username", userName);
        logEvent("send_feedback", bundle);
    }

    //order_outside_range
    public void logOrderOutsideRange(RecentOrder recentOrder, double distanceToStore) {
        Bundle bundle = new Bundle();
        // recentOrder.store must be non-null; the distance is logged as given, in whatever unit
        // the caller computed.
        bundle.putDouble("distance", distanceToStore);
        bundle.putString("storename", recentOrder.store.getName());
        bundle.putLong("store_id", recentOrder.store.getStoreId());
        logEvent("order_outside_range", bundle);
    }

    //change_handoff_mode
    public void logChangeHandoffMode(RecentOrder order, String previous, String newMode) {
        Bundle bundle = new Bundle();
        // order.store must be non-null; both handoff modes are logged as the caller's strings with
        // no check that they differ.
        bundle.putString("order_id", order.orderId);
        bundle.putString("past_handoff_mode", previous);
        bundle.putString("store_name", order.store.getName());
        bundle.putString("new_handoff_mode", newMode);
        bundle.putLong("store_id", order.store.getStoreId());
        logEvent("change_handoff_mode", bundle);
    }

    //---------------------------------------Saved Item------------------------------------------//

    //save_item
    public void logSaveItem(Product product, ProductModifierCategory category, boolean saved) {
        Store store = BasketManager.getInstance().getStore();
        // Logs nothing, and throws nothing, when there is no current store or when the product or
        // category is missing.
        if (store == null || product == null || category == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_category", category.name);
        bundle.putLong("item_id", product.productId);
        bundle.putString("item_name", product.getProductName());
        // The store id goes under item_location_id here rather than store_id.
        bundle.putLong("item_location_id", store.getStoreId());
        // saved chooses the event name; the parameters are the same for both.
        if (saved)
            logEvent("save_item", bundle);
        else {
            logEvent("back_save_item", bundle);
        }
    }

    //---------------------------------------Location Features------------------------------------------//

    //call_uber
    public void logCallUber(long storeId, String storeName) {
        // The three location-feature events send identical parameters and differ only in event
        // name.
        Bundle bundle = new Bundle();
        bundle.putString("store_name", storeName);
        bundle.putLong("store_id", storeId);
        logEvent("call_uber", bundle);
    }

    //call_store
    public void logCallStore(long storeId, String storeName) {
        Bundle bundle = new Bundle();
        bundle.putString("store_name", storeName);
        bundle.putLong("store_id", storeId);
        logEvent("call_store", bundle);
    }

    //get_directions
    public void logGetDirections(long storeId, String storeName) {
        Bundle bundle = new Bundle();
        bundle.putString("store_name", storeName);
        bundle.putLong("store_id", storeId);
        logEvent("get_directions", bundle);
    }

    //---------------------------------------Event Setup------------------------------------------//

    //select_content
    public void logSelectContent(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        logEvent("select_content", bundle);
    }

    //view_reward
    public void logViewReward(long rewardId) {
        Bundle bundle = new Bundle();
        bundle.putLong("reward_id", rewardId);
        logEvent("view_reward", bundle);
    }

    //start_new_order Duplicated one
    public void logStartNewOrderFromStore(String storeSource, String storeName, long storeId, String userName) {
        // Shares the event name start_new_order with logStartNewOrder but sends a different set of
        // keys, so reports for that event mix both shapes.
        Bundle bundle = new Bundle();
        bundle.putString("store_source", storeSource);
        bundle.putString("store_name", storeName);
        bundle.putLong("store_id", storeId);
        bundle.putString("username", userName);
        logEvent("start_new_order", bundle);
    }

    //basket_transfer Duplicated one
    public void logBasketTransferSummary(String itemsNotTransferred, String fromStoreName, String toStoreName, int itemCount) {
        Bundle bundle = new Bundle();
        // Unlike logBasketTransfer, every value comes from the caller and nothing is read from
        // BasketManager, so itemCount is not derived from the items string.
        bundle.putString("items_not_transferred", itemsNotTransferred);
        bundle.putString("from_store_name", fromStoreName);
        bundle.putString("to_store_name", toStoreName);
        bundle.putInt("item_count", itemCount);
        logEvent("basket_transfer", bundle);
    }

    //view_item_list Duplicated one
    public void logViewItemListByCategory(String category) {

        //Add Single Category (Manual Logging)
        Bundle bundle = new Bundle();
        // Sends one category string under item_category, where logViewItemList sends a list of
        // strings under the same key and event name.
        bundle.putString("item_category", category);
        logEvent("view_item_list", bundle);
    }

    //view_item Duplicated one (Manual Logging)
    public void logViewItemDetail(String productCategoryName, String productName, long productId, long StoreId, String storeName) {
        // Counterpart of logViewItem that takes every value from the caller, with no menu lookup
        // and no try/catch, so nothing is caught here.
        Bundle bundle = new Bundle();
        bundle.putString("item_category", productCategoryName);
        bundle.putString("item_name", productName);
        bundle.putLong("item_id", productId);
        bundle.putString("store_name", storeName);
        bundle.putLong("store_id", StoreId);
        logEvent("view_item", bundle);
    }

    //add_to_cart Duplicated one
    public void logAddToCart(int quantity, String productCategoryName, String productName, long productId, long StoreId, String storeName, double price) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", productCategoryName);
        bundle.putString("item_name", productName);
        bundle.putLong("item_id", productId);
        bundle.putString("store_name", storeName);
        bundle.putLong("store_id", StoreId);
        bundle.putInt("quantity", quantity);
        bundle.putDouble("price", price);
        // value equals the price as passed, without multiplying by quantity; e.g. quantity 3 and
        // price 4.5 log value 4.5.
        bundle.putDouble("value", price);
        bundle.putString("currency", "CAD");
        logEvent("add_to_cart", bundle);
    }


    //reward_error_in_cart
    public void logRewardErrorInCart(long rewardId, String message) {
        Bundle bundle = new Bundle();
        bundle.putLong("reward_id", rewardId);
        // The message goes under its own key so the reward id set just above is kept.
        bundle.putString("error_message", message);
        logEvent("reward_error_in_cart", bundle);
    }

    //add_payment_info Helper
    public void logAddPaymentInfo(String source) {
        Bundle bundle = new Bundle();
        // The source argument is logged as payment_type.
        bundle.putString("payment_type", source);
        logEvent("add_payment_info", bundle);
    }

    //delivery_unavailable
    public void logDeliveryUnavailable(String deliveryAddress, String storeName, String storeId, String errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString("delivery_address", deliveryAddress);
        bundle.putString("stor_name", storeName);
        // storeId is a string here, while other events log store_id as a long; the error code is
        // sent under error_message.
        bundle.putString("store_id", storeId);
        bundle.putString("error_message", errorCode);
        logEvent("delivery_unavailable", bundle);
    }

    //---------------------------------------Cards------------------------------------------//

    //reload_card
    public void logReloadCard(String cardId, String username, double amount) {
        // The card events share the card_id, username and amount keys, with amounts logged as
        // given.
        Bundle bundle = new Bundle();
        bundle.putString("card_id", cardId);
        bundle.putString("username", username);
        bundle.putDouble("amount", amount);

        //Log the event
        logEvent("reload_card", bundle);
    }

    //quick_load
    public void logQuickLoad(String cardId, String username, double amount) {
        Bundle bundle = new Bundle();
        bundle.putString("card_id", cardId);
        bundle.putString("username", username);
        bundle.putDouble("amount", amount);

        //Log the event
        logEvent("quick_load", bundle);
    }

    //import_card
    public void logImportCard(String cardNumber, String userId, double cardBalance) {
        Bundle bundle = new Bundle();
        // The card number goes under card_id and userId under username, matching the keys of
        // reload_card and quick_load.
        bundle.putString("card_id", cardNumber);
        bundle.putString("username", userId);
        bundle.putDouble("amount", cardBalance);

        //Log the event
        logEvent("import_card", bundle);
    }

    //purchase_card
    public void logPurchaseCard(String userName, double storedValue) {
        Bundle bundle = new Bundle();
        // No card id is sent for a purchase, only user and stored value.
        bundle.putString("username", userName);
        bundle.putDouble("amount", storedValue);

        //Log the event
        logEvent("purchase_card", bundle);
    }

    //merge_card
    public void logMergeCard(String source, String destination, String userName, double storesValue) {
        Bundle bundle = new Bundle();

        // Here source and destination are card ids, under source_card_id and target_card_id.
        bundle.putString("source_card_id", source);
        bundle.putString("target_card_id", destination);
        bundle.putString("username", userName);
        bundle.putDouble("amount", storesValue);

        //Log the event
        logEvent("merge_card", bundle);
    }

    //transfer_card
    public void logTransferCard(String cardId, String source, String destination, double storesValue) {

        Bundle bundle = new Bundle();
        // Here source and destination are usernames, while the card goes under card_id.
        bundle.putString("card_id", cardId);
        bundle.putString("source_username", source);
        bundle.putString("target_username", destination);
        bundle.putDouble("amount", storesValue);
        //Log the Event
        logEvent("transfer_card", bundle);
    }

    //---------------------------------------Misc------------------------------------------//

    //gps_search_timeout_cancel
    public void logGpsSearchTimeoutCancel() {
        //Log Event
        logEvent("gps_search_timeout_cancel", new Bundle());
    }

    //promo_tile_cta
    public void logPromoTileCta(String url) {
        Bundle bundle = new Bundle();
        // The URL is logged unchanged.
        bundle.putString("url", url);
        logEvent("promo_tile_cta", bundle);
    }

    private long currentTimeMillis() {
        // Wall-clock epoch milliseconds, used for timestamps and the login timer, so a device
        // clock change between login and logout alters logged_in_duration.
        return System.currentTimeMillis();
    }

    private String getUserEmail() {
        // Returns an empty string when no user is in session, so callers always receive a string
        // to log.
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            return user.getEmailAddress();
        }
        return "";
    }

    private String getStoreStreet(Store store) {
        // The store and its address must be non-null; only the street is returned, and several
        // events log it as store_name.
        return store.getAddress().getStreet();
    }
}
