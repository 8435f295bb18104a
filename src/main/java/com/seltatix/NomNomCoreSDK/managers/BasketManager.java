/*
 * Keeps the single current basket for the app and sends most basket changes through BasketService.
 * Most changing methods follow the same order: requireBasket fails fast when no basket is held,
 * the service returns an updated basket, mergeBasket stores it while carrying over the tip
 * percentage and delivery-mode flag, and a BasketUpdated broadcast goes out. Creating, loading,
 * transferring and submitting replace the held basket outright with setBasket instead. initialize
 * must run once before getInstance returns anything but null.
 */
package com.seltatix.NomNomCoreSDK.managers;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.BasketTransfer;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.services.BasketService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import timber.log.Timber;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BasketManager {
    /**
     * Set once by initialize and never reset here, so it is null until then.
     */
    private static BasketManager instance;

    public static String rewardsKey = "Rewards";
    public static boolean isEnabled = false;

    /**
     * Returns null if initialize has not run yet.
     */
    public static BasketManager getInstance() {
        return instance;
    }

    /**
     * The first call wins. Later calls only log a warning and keep the existing instance and its
     * service.
     */
    public static void initialize(BasketService basketService) {
        if (instance != null) {
            Timber.w("Instance is already initialized");
            return;
        }
        instance = new BasketManager(basketService);
    }

    /**
     * The only basket this manager works on. It is null before a basket is created or loaded, and
     * again after a submit, clear or delete.
     */
    private Basket basket;


    private BasketService basketService;

    private BasketManager(BasketService basketService) {
        this.basketService = basketService;
    }

    public void setBasket(Basket basket) {
        this.basket = basket;
    }

    /**
     * Takes the basket the service returned as the new held one. First it copies
     * isDeliveryModeSelected and tipPercentage from the held basket onto it, so those two values
     * survive every service round trip. When nothing is held, the updated basket is taken as it
     * is, those fields included.
     */
    public void mergeBasket(Basket updatedBasket) {
        if(this.basket == null){
            this.basket = updatedBasket;
        }
        else{
            updatedBasket.isDeliveryModeSelected = this.basket.isDeliveryModeSelected;
            updatedBasket.tipPercentage = this.basket.tipPercentage;
            this.basket = updatedBasket;
        }
    }


    public Basket getBasket() {
        return basket;
    }

    /**
     * Returns null instead of throwing when no basket is held.
     */
    public Store getStore() {
        Store store = null;
        if (basket != null) {
            store = basket.store;
        }
        return store;
    }

    /**
     * The store is attached to StoreManager before the service creates a basket for it. setBasket
     * then replaces any held basket outright, so no tip or delivery-mode flag is carried over.
     */
    public void selectStore(Store store) throws Exception {

        StoreManager.getInstance().attachSecondaryStore(store, DataSource.OriginalData);
        Basket newBasket = basketService.createBasket(store);
        setBasket(newBasket);
    }

    /**
     * Unlike selectStore, this attaches no store to StoreManager before creating the guest basket.
     */
    public void createBasketForStore(Store store) throws Exception {
        Basket basket = basketService.createGuestBasket(store);
        setBasket(basket);
    }

    /**
     * Drops products that are no longer on the store's menu before the basket is held, then
     * recalculates only if something was dropped. setBasket must come first because refreshTotals
     * works on the held basket, not on the local one.
     */
    public void loadFavoriteOrder(FavoriteOrder favoriteOrder, boolean ignoreUnavailableProducts) throws Exception {
        Basket basket = basketService.loadFavoriteOrder(favoriteOrder, ignoreUnavailableProducts);
        boolean updated = removeUnavailableProducts(basket);

        setBasket(basket);

        if (updated) {
            refreshTotals();
        }
    }

    public void loadRecentOrder(RecentOrder recentOrder, boolean ignoreUnavailableProducts) throws Exception {
        Basket basket = basketService.loadRecentOrder(recentOrder, ignoreUnavailableProducts);
        boolean updated = removeUnavailableProducts(basket);

        setBasket(basket);

        if (updated) {
            refreshTotals();
        }
    }

    /**
     * Returns true if at least one product was dropped. Each missing product is removed through
     * the service and from the local list through the iterator; removing it from the list directly
     * while iterating would throw ConcurrentModificationException. The basket the service returns
     * is not used. Example: the menu has ids 5 and 7 and the basket has 5 and 9, so product 9 is
     * removed and true is returned.
     */
    private boolean removeUnavailableProducts(Basket basket) throws Exception {
        boolean updated = false;
        Iterator<BasketProduct> iterator = basket.products.iterator();
        while (iterator.hasNext()) {
            BasketProduct basketProduct = iterator.next();

            Product product = findProductById(basket, basketProduct.productId);
            if (product == null) {
                // Product is no longer on the store's menu

                basketService.removeProduct(basket, basketProduct);
                iterator.remove();
                updated = true;
            }
        }
        return updated;
    }

    /**
     * An empty basket gets its tax, discount, subtotal and total set to zero without a service
     * call. Otherwise a recalculation runs on the held basket. Any failure there is only logged,
     * so the load that called this still completes.
     */
    private void refreshTotals() {
        if (basket.products.isEmpty()) {
            basket.salesTax = 0;
            basket.discount = 0;
            basket.subtotal = 0;
            basket.total = 0;
        } else {
            try {
                BasketManager.getInstance().recalculateBasket();
            } catch (Throwable ex) {
                Timber.e(ex);
            }
        }
    }


    /**
     * Scans the products MenuService gives for the basket's store and blocks until it finds the
     * first one whose id matches. Returns null when none match.
     */
    private Product findProductById(Basket basket, final long productId) throws Exception {
        return Observable.from(MenuService.getInstance().getProducts(basket.store)).filter(new Func1<Product, Boolean>() {
            @Override
            public Boolean call(Product product) {
                return (product.productId == productId);
            }
        }).toBlocking().firstOrDefault((Product) null);
    }

    /**
     * The updated basket is merged before the broadcast, so listeners that read getBasket already
     * see the change. If the service throws, the held basket stays as it was and no event is sent.
     */
    public void addProduct(Product productToAdd, int quantity, final List<ProductModifierSelected> selectedProductModifiers, String selectedProductFlavor, String productNote) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.addProductToBasket(basket, productToAdd, quantity, selectedProductModifiers, selectedProductFlavor, productNote);

        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * Same as addProduct, with no note.
     */
    public void addProductWithFlavor(Product productToAdd, int quantity, final List<ProductModifierSelected> selectedProductModifiers, String selectedProductFlavor) throws Exception {
        addProduct(productToAdd, quantity, selectedProductModifiers, selectedProductFlavor, null);
    }

    public void updateBasketProduct(BasketProduct basketProductToUpdate, int quantity, List<ProductModifierSelected> selectedProductModifiers, String selectedProductFlavor, String productNote) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.updateProduct(basket, basketProductToUpdate, quantity, selectedProductModifiers, selectedProductFlavor, productNote);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * Same as updateBasketProduct, with no note.
     */
    public void updateBasketProductWithFlavor(BasketProduct basketProductToUpdate, int quantity, List<ProductModifierSelected> selectedProductModifiers, String selectedProductFlavor) throws Exception {
        updateBasketProduct(basketProductToUpdate, quantity, selectedProductModifiers, selectedProductFlavor, null);
    }

    /**
     * Each removal merges the basket the service returned, so later calls work on the updated
     * basket.
     */
    public void removeBasketProduct(BasketProduct productToRemove) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.removeProduct(basket, productToRemove);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * Products are removed one service call at a time; if one fails, the earlier ones stay removed
     * and the rest are skipped. A null list does nothing.
     */
    public void removeBasketProducts(List<BasketProduct> products) throws Exception {
        if (products != null) {
            for (BasketProduct thisItem : products) {
               removeBasketProduct(thisItem);
            }
        }
    }

    /**
     * Iterates the held basket's product list while each call replaces the held basket, so the
     * loop runs over the list taken before the first removal.
     */
    public void removeAllProducts() throws Exception {
    	if(basket != null) {
    		List<BasketProduct> products = basket.products;
    		if(products != null) {
                for (BasketProduct thisItem : products) {
                    removeBasketProduct(thisItem);
                }
    		}
    	}
    }
    
    /**
     * Refreshes the basket from the service without sending BasketUpdated, unlike most other
     * changes.
     */
    public void recalculateBasket() throws Exception {
        Basket basket = requireBasket();
        basket = basketService.refreshBasket(basket);
        mergeBasket(basket);
    }

    public void applyReward(LoyaltyReward loyaltyReward) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.applyReward(basket, loyaltyReward);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    public void removeReward(LoyaltyReward loyaltyReward) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.removeReward(basket, loyaltyReward);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * The basket is dropped only after the service call returns. If submission throws, the basket
     * is still held and no BasketSubmitted event goes out.
     */
    public RecentOrder submitBasketWithCards(List<StoreValueCard> cards, CreditCard creditCard) throws Exception {
        Basket basket = requireBasket();
        RecentOrder recentOrder = basketService.submitBasketWithCards(basket, cards, creditCard);
        setBasket(null);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketSubmitted);

        return recentOrder;
    }

    /**
     * Same order as submitBasketWithCards: submit first, then drop the basket, then broadcast.
     */
    public RecentOrder submitBasket(CreditCard creditCard, User smartUser) throws Exception {
        Basket basket = requireBasket();
        RecentOrder recentOrder = basketService.submitBasket(basket, creditCard,smartUser);
        setBasket(null);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketSubmitted);

        return recentOrder;
    }

    public RecentOrder submitBasketPayInStore() throws Exception {
        Basket basket = requireBasket();
        RecentOrder recentOrder = basketService.submitBasketPayInStore(basket);
        setBasket(null);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketSubmitted);

        return recentOrder;
    }

    /**
     * Drops the basket and clears the service's cache but sends no event. deleteBasket, by
     * contrast, sends BasketDeleted and leaves the cache as it is.
     */
    public void clearBasket() throws Exception {
        setBasket(null);
        basketService.clearCache();
    }

    public void deleteBasket(){
        setBasket(null);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketDeleted);
    }

    public List<LoyaltyReward> getAvailableRewards() throws Exception {
        Basket basket = requireBasket();
        return basketService.getAvailableRewards(basket);
    }

    /**
     * Reads the field once into a local and throws NomNomException when no basket is held. This is
     * how every method that needs a basket fails fast.
     */
    private Basket requireBasket() throws Exception {
        Basket basket = this.basket;
        if (basket == null) {
            throw new NomNomException("Could not find a basket");
        }
        return basket;
    }

    /**
     * No BasketUpdated event is sent for a tip change. The percentage the service returns is kept,
     * because mergeBasket copies the previously held tip over it only when a later change merges.
     */
    public void applyTip(double tipPercent) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.applyTip(basket, tipPercent);
        mergeBasket(basket);
    }

    public DeliveryAddress getDeliveryAddress() throws Exception {
        Basket basket = requireBasket();
        return basketService.getDeliveryAddress(basket);
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.setDeliveryAddress(basket, deliveryAddress);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * Stores the address's phone number as the order source after merging, so deliveryAddress
     * must not be null.
     */
    public void setDispatchAddress(DeliveryAddress deliveryAddress) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.setDispatchAddress(basket, deliveryAddress);
        mergeBasket(basket);
        getInstance().setOrderSource(deliveryAddress.getPhoneNumber());

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * Sets how the order is handed over (pickup, curbside, delivery, ...) on the basket.
     */
    public void setFulfillmentType(FulfillmentType serviceType) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.setFulfillmentType(basket, serviceType);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    public void clearTimeWanted() throws Exception {
        Basket basket = requireBasket();
        basket = basketService.clearTimeWanted(basket);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    public void setTimeWanted(BasketTimeWanted timeWanted) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.setTimeWanted(basket, timeWanted);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * Throws before attaching the store when no basket is held. The transferred basket replaces
     * the held one through setBasket, so the tip and delivery-mode flag are not carried over. The
     * entries that could not move are returned as strings.
     */
    public String[] changeStore(Store store) throws Exception {

        Basket basket = requireBasket();
        StoreManager.getInstance().attachSecondaryStore(store, DataSource.OriginalData);
        BasketTransfer transfer = basketService.transferBasket(basket, store);

        setBasket(transfer.basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketStoreChanged);

        return transfer.itemsNotTransferred;
    }

    public List<CreditCard> getPaymentCards() throws Exception {
        Basket basket = requireBasket();
        return basketService.getPaymentCards(basket);
    }

    /**
     * Only hands the cards to the service; the held basket is not replaced.
     */
    public void saveCardsOnFile(List<CreditCard> paymentCards) throws Exception {
        Basket basket = requireBasket();
        basketService.saveCardsOnFile(basket, paymentCards);
    }

    public StoreValueCard checkStoreValueCardBalance(StoreValueCard storeValueCard) throws Exception {
        Basket basket = requireBasket();
        return basketService.checkStoreValueCardBalance(basket, storeValueCard);
    }

    public void setCustomFields(List<BasketCustomField> basketCustomFields) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.setCustomFields(basket, basketCustomFields);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    public void addCustomField(BasketCustomField basketCustomField) throws Exception {
        Basket basket = requireBasket();
        basket = basketService.addCustomField(basket, basketCustomField);
        mergeBasket(basket);

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketUpdated);
    }

    /**
     * The order-source calls go straight to the service and need no held basket.
     */
    public void setOrderSource(String source) throws Exception{
        basketService.setOrderSource(source);
    }
    public String getOrderSource() throws Exception{
        return basketService.getOrderSource();
    }
}
