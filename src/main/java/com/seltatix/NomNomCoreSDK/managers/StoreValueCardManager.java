/*
 * Wraps a stored-value card service in a singleton whose card methods forward to that service.
 * After a purchase, a card creation or a deletion, ensurePreferredCard runs so that a lone card
 * becomes preferred. initialize sets the instance once, and getInstance returns null before that.
 * createCardChecked refuses to add a card when the service lists no card designs.
 */
package com.seltatix.NomNomCoreSDK.managers;

import com.seltatix.NomNomCoreSDK.Errors.NoCardDesignsAvailable;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.services.StoreValueCardService;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

import logging.log.Logger;

public class StoreValueCardManager {

    private static StoreValueCardManager instance = null;
    private StoreValueCardService repository;

    /**
     * Payment providers that a secure token can be requested for; code holds each provider's
     * string identifier.
     */
    public enum PaymentProvider {
        BrainTree("braintree");

        public final String code;

        PaymentProvider(String code) {
            this.code = code;
        }
    }

    public static StoreValueCardManager getInstance() {
        return instance;
    }

    /**
     * Only the first call sets the service; later calls log a message and change nothing.
     */
    public static void initialize(StoreValueCardService svcService) {
        if (instance != null) {
            Logger.d("Instance is already initialized");
            return;
        }

        instance = new StoreValueCardManager(svcService);
    }

    /**
     * The constructor is private, so initialize is the only way to create an instance.
     */
    private StoreValueCardManager(StoreValueCardService svcService) {
        this.repository = svcService;
    }

    /**
     * Passes the provider enum to the service's getSecureToken and returns the token string it
     * gives back.
     */
    public String getAccessToken(PaymentProvider paymentProvider) throws Exception {
        return repository.getSecureToken(paymentProvider);
    }

    public List<StoreValueCard> getCards(DataSource dataSource) throws Exception {
        return repository.getStoreValueCards(dataSource);
    }

    /**
     * ensurePreferredCard runs after the purchase. If it throws, the exception propagates and the
     * purchased card is not returned to the caller.
     */
    public StoreValueCard purchaseCard(StoreValueCardDesign design, String deviceData, double amount, String cardName, String paymentNonce) throws Exception {
        StoreValueCard card = repository.purchaseCard(design, deviceData, amount, cardName, paymentNonce);
        ensurePreferredCard();

        return card;
    }

    public StoreValueCard updateCard(StoreValueCard card, StoreValueCardDesign design, String cardName, boolean isPreferred) throws Exception {
        return repository.updateCard(card, design, cardName, isPreferred);
    }

    /**
     * Fetches the design list first and throws NoCardDesignsAvailable when it is empty; the given
     * design is not checked against that list.
     */
    public StoreValueCard createCardChecked(StoreValueCardDesign design, String cardNumber, String pin, String cardName, DataSource dataSource) throws Exception {
        List<StoreValueCardDesign> cardDesigns = getCardDesigns(dataSource);

        if (cardDesigns.isEmpty()) {
            throw new NoCardDesignsAvailable();
        }

        StoreValueCard card = repository.createCard(design, cardNumber, pin, cardName);
        ensurePreferredCard();

        return card;
    }

    public StoreValueCard reloadCard(StoreValueCard card, String deviceData, double amount, String paymentNonce) throws Exception {
        return repository.reloadCard(card, deviceData, amount, paymentNonce);
    }

    /**
     * ensurePreferredCard runs even when removeCard returns false.
     */
    public boolean deleteCard(StoreValueCard storeValueCard) throws Exception {
        boolean result = repository.removeCard(storeValueCard);
        ensurePreferredCard();

        return result;
    }

    public List<StoreValueCardDesign> getCardDesigns(DataSource dataSource) throws Exception {
        return repository.getCardDesigns(dataSource);
    }

    public StoreValueCardDesign getCardDesignById(long id, DataSource dataSource) throws Exception {
        return repository.getCardDesign(id, dataSource);
    }

    public StoreValueCard getPreferredCard() throws Exception {
        return repository.getDefaultCard();
    }

    public void refreshCards() throws Exception {
        repository.refreshCards();
    }

    public String transferCard(StoreValueCard storeValueCard, String recipientEmail, String recipientPhone) throws Exception {
        return repository.transferCard(storeValueCard, recipientEmail, recipientPhone);
    }

    public StoreValueCard transferBalance(StoreValueCard sourceCard, StoreValueCard destinationCard) throws Exception {
        // Forwards to the service's mergeCards, with the source card first and the destination
        // second, and returns the card the service gives back.
        return repository.mergeCards(sourceCard, destinationCard);
    }

    // region Private API

    private void ensurePreferredCard() throws Exception {
        // Acts only when hasDefaultCard returns false and the cached list holds exactly one card. If
        // that card is not preferred, it is updated with its own design and name as preferred.
        if (!this.repository.hasDefaultCard()) {
            List<StoreValueCard> cards = this.repository.getStoreValueCards(DataSource.CachedData);
            if (cards != null && cards.size() == 1) {
                StoreValueCard card = cards.get(0);
                if (!card.isPreferred()) {
                    updateCard(card, getCardDesignById(card.getDesignId(), DataSource.CachedData), card.getCardName(), true);
                }
            }
        }
    }

    // endregion
}
