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

    /** Adds a product to the basket. */
    Basket addProduct(Basket basket, BasketProduct iMenuProduct) throws Exception;

    /** Updates a basket product (qty, modifiers, flavors, notes). */
    Basket updateProduct(Basket basket, BasketProduct basketProductToUpdate, int quantity, List<ProductModifierSelected> productModifiers, String flavors, String note) throws Exception;

    /** Sets the requested pickup/delivery time. */
    Basket setTimeWanted(Basket basket, BasketTimeWanted timeWanted) throws Exception;

    /** Submits the basket with a credit card. */
    RecentOrder submitBasket(Basket basket, CreditCard creditCard, User smartUser) throws Exception;

    /** Sets the delivery address on the basket. */
    Basket setDeliveryAddress(Basket basket, DeliveryAddress deliveryAddress) throws Exception;

    /** Sets the payment cards used for this order. */
    void setPaymentCards(Basket basket, List<CreditCard> cards) throws Exception;

    /** Submits the basket with store value cards. */
    RecentOrder submitBasketWithCards(Basket basket, List<StoreValueCard> cards, CreditCard creditCard) throws Exception;

    /** Applies a reward/loyalty item to the basket. */
    Basket applyReward(Basket basket, LoyaltyReward reward) throws Exception;

    /** Adds a new product to the basket. */
    Basket addProductToBasket(Basket basket, Product product, int qty, List<ProductModifierSelected> selectedModifiers, String selectedFlavor, String note) throws Exception;

    /** Applies a discount to the basket. */
    Basket applyDiscount(Basket basket, FulfillmentType orderingMode) throws Exception;

    /** Loads a favorite order into a basket. */
    Basket loadFavoriteOrder(FavoriteOrder favoriteOrder, boolean includeRewards) throws Exception;

    /** Loads a recent order into a basket. */
    Basket loadRecentOrder(RecentOrder recentOrder, boolean includeRewards) throws Exception;

    /** Creates a basket for the given store. */
    Basket createBasket(Store store) throws Exception;

    /** Transfers the current basket to another store. */
    BasketTransfer transferBasket(Basket basket, Store store) throws Exception;

    /** Applies a store value card to the order. */
    StoreValueCard applyStoreValueCard(Basket basket, StoreValueCard storeValueCard) throws Exception;

    /** Sets the customer token. */
    void setCustomerToken(String token) throws Exception;

    /** Returns the customer token. */
    String getCustomerToken() throws Exception;

    /** Chooses a delivery address for the basket. */
    Basket chooseDeliveryAddress(Basket updateBasket, DeliveryAddress deliveryAddress) throws Exception;

    /** Removes a reward from the basket. */
    Basket removeReward(Basket basket, LoyaltyReward reward) throws Exception;

    /** Replaces custom fields on the basket. */
    Basket setCustomFields(Basket basket, List<BasketCustomField> customFields) throws Exception;

    /** Changes the basket store. */
    Basket changeStore(Store store) throws Exception;

    /** Gets available rewards for the basket. */
    List<LoyaltyReward> getAvailableRewards(Basket basket) throws Exception;

    /** Places a pickup order. */
    RecentOrder placePickupOrder(Basket basket) throws Exception;

    /** Gets the delivery address from the basket. */
    DeliveryAddress getDeliveryAddress(Basket basket) throws Exception;

    /** Recalculates totals for the basket. */
    Basket recalculateTotals(Basket basket) throws Exception;

    /** Gets payment cards for the basket. */
    List<CreditCard> getPaymentCards(Basket basket) throws Exception;
}
