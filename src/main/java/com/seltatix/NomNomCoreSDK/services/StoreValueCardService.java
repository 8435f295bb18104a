package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;

import java.util.List;

/**
 * Service for store value cards (create, merge, reload, reissue).
 */
public interface StoreValueCardService extends BaseService {

    /** Checks whether a default (preferred) card is held. */
    boolean hasDefaultCard();

    /** Reloads the cards: drops the cached ones and, for a logged-in user, fetches them again. */
    void refreshCards() throws Exception;

    /** Removes a card. */
    boolean removeCard(StoreValueCard card) throws Exception;

    /** Gets the store value cards. */
    List<StoreValueCard> getStoreValueCards(DataSource dataSource) throws Exception;

    /** Gets a secure token for a payment provider. */
    String getSecureToken(StoreValueCardManager.PaymentProvider cardPaymentProvider) throws Exception;

    /** Transfers a card's whole balance to a recipient and returns the server's reply. */
    String transferCard(StoreValueCard storeValueCard, String recipientEmail, String recipientPhone) throws Exception;

    /** Creates a card. */
    StoreValueCard createCard(StoreValueCardDesign storeValueCardDesign, String cardNumber, String pin, String cardName) throws Exception;

    /** Gets the default card. */
    StoreValueCard getDefaultCard() throws Exception;

    /** Gets the card designs. */
    List<StoreValueCardDesign> getCardDesigns(DataSource dataSource) throws Exception;

    /** Gets a single card design by id. */
    StoreValueCardDesign getCardDesign(long cardDesignId, DataSource dataSource) throws Exception;

    /** Purchases a card. */
    StoreValueCard purchaseCard(StoreValueCardDesign storeValueCardDesign, String deviceData, double amount, String cardName, String paymentNonce) throws Exception;

    /** Reloads a card. */
    StoreValueCard reloadCard(StoreValueCard storeValueCard, String deviceData, double amount, String paymentNonce) throws Exception;

    /** Updates a card's design, name and preferred flag. */
    StoreValueCard updateCard(StoreValueCard storeValueCard, StoreValueCardDesign storeValueCardDesign, String cardName, boolean isPreferred) throws Exception;

    /** Merges two cards. */
    StoreValueCard mergeCards(StoreValueCard sourceCard, StoreValueCard destinationCard) throws Exception;
}
