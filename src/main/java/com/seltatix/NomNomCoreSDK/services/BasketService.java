package com.seltatix.NomNomCoreSDK.services;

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
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;

import java.util.List;

/**
 * Service for creating, updating, and submitting the user's shopping basket.
 */
public interface BasketService extends BaseService {

    /** Refreshes the basket. */
    Basket refreshBasket(Basket basket) throws Exception;

    /** Applies a tip percentage to the basket. */
    Basket applyTip(Basket basket, double tipPercentage) throws Exception;

    /** Adds a custom field to the basket. */
    Basket addCustomField(Basket basket, BasketCustomField customField) throws Exception;

    /** Removes a product from the basket. */
    Basket removeProduct(Basket basket, BasketProduct iMenuProduct) throws Exception;

    /** Updates a basket product (qty, modifiers, flavors, notes). */
    Basket updateProduct(Basket basket, BasketProduct basketProductToUpdate, int quantity, List<ProductModifierSelected> productModifiers, String flavors, String note) throws Exception;

    /** Sets the requested pickup/delivery time. */
    Basket setTimeWanted(Basket basket, BasketTimeWanted timeWanted) throws Exception;

    /** Submits the basket with a credit card. */
    RecentOrder submitBasket(Basket basket, CreditCard creditCard, User smartUser) throws Exception;

    /** Sets the delivery address on the basket. */
    Basket setDeliveryAddress(Basket basket, DeliveryAddress deliveryAddress) throws Exception;

    /** Keeps the saved cards among the given ones on file for the user. */
    void saveCardsOnFile(Basket basket, List<CreditCard> cards) throws Exception;

    /** Submits the basket with store value cards. */
    RecentOrder submitBasketWithCards(Basket basket, List<StoreValueCard> cards, CreditCard creditCard) throws Exception;

    /** Applies a reward/loyalty item to the basket. */
    Basket applyReward(Basket basket, LoyaltyReward reward) throws Exception;

    /** Adds a new product to the basket. */
    Basket addProductToBasket(Basket basket, Product product, int qty, List<ProductModifierSelected> selectedModifiers, String selectedFlavor, String note) throws Exception;

    /** Sets how the order is handed over (pickup, curbside, delivery, ...). */
    Basket setFulfillmentType(Basket basket, FulfillmentType orderingMode) throws Exception;

    /** Loads a favorite order into a basket. */
    Basket loadFavoriteOrder(FavoriteOrder favoriteOrder, boolean ignoreUnavailableProducts) throws Exception;

    /** Loads a recent order into a basket. */
    Basket loadRecentOrder(RecentOrder recentOrder, boolean ignoreUnavailableProducts) throws Exception;

    /** Creates a basket for the given store. */
    Basket createBasket(Store store) throws Exception;

    /** Transfers the current basket to another store. */
    BasketTransfer transferBasket(Basket basket, Store store) throws Exception;

    /** Checks a store value card's balance; returns a copy of the card carrying it. */
    StoreValueCard checkStoreValueCardBalance(Basket basket, StoreValueCard storeValueCard) throws Exception;

    /** Sets the order source sent with submitted orders. */
    void setOrderSource(String source) throws Exception;

    /** Returns the order source sent with submitted orders. */
    String getOrderSource() throws Exception;

    /** Sets the dispatch address of the basket. */
    Basket setDispatchAddress(Basket updateBasket, DeliveryAddress deliveryAddress) throws Exception;

    /** Removes a reward from the basket. */
    Basket removeReward(Basket basket, LoyaltyReward reward) throws Exception;

    /** Replaces custom fields on the basket. */
    Basket setCustomFields(Basket basket, List<BasketCustomField> customFields) throws Exception;

    /** Creates a basket for the given store that is not tied to the user. */
    Basket createGuestBasket(Store store) throws Exception;

    /** Gets available rewards for the basket. */
    List<LoyaltyReward> getAvailableRewards(Basket basket) throws Exception;

    /** Submits the basket to be paid in store. */
    RecentOrder submitBasketPayInStore(Basket basket) throws Exception;

    /** Gets the delivery address from the basket. */
    DeliveryAddress getDeliveryAddress(Basket basket) throws Exception;

    /** Clears the wanted time of the basket. */
    Basket clearTimeWanted(Basket basket) throws Exception;

    /** Gets payment cards for the basket. */
    List<CreditCard> getPaymentCards(Basket basket) throws Exception;
}
