/*
 * Routes recent-order, favorite-order, order firing and order cancelling calls through one
 * instance to the OrderService it was built with. It returns that service's results and lets its
 * exceptions propagate. init creates the instance once; getInstance returns null before that, and
 * a second init only logs a warning.
 */
package com.seltatix.NomNomCoreSDK.managers;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.services.OrderService;

import java.util.List;

public class OrderHistoryService {

    private static OrderHistoryService instance;

    public static void init(OrderService repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new OrderHistoryService(repository);
    }

    public static OrderHistoryService getInstance() {
        return instance;
    }

    public List<RecentOrder> fetchRecentOrders(DataSource dataSource) throws Exception {
        // Recent orders are always fetched with the open orders waiting to be fired included.
        return fetchRecentOrders(dataSource, true);
    }

    /**
     * The flag and the DataSource go to getRecentOrders unchanged, so any selection of orders
     * happens in the repository.
     */
    public List<RecentOrder> fetchRecentOrders(DataSource dataSource, boolean includeOrdersToFire) throws Exception {
        return repository.getRecentOrders(dataSource, includeOrdersToFire);
    }

    /**
     * The basket and name go straight to createFavoriteOrder, and the favorite it creates is
     * returned as is.
     */
    public FavoriteOrder createFavorite(Basket basket, String name) throws Exception {
        return repository.createFavoriteOrder(basket, name);
    }

    public void deleteFavorite(FavoriteOrder order) throws Exception {
        repository.deleteFavoriteOrder(order);
    }

    public List<FavoriteOrder> fetchFavorites(DataSource dataSource) throws Exception {
        return repository.getFavoriteOrders(dataSource);
    }

    /**
     * This method declares no checked exception, unlike its neighbours, so the repository's
     * saveRecentOrder cannot throw one either.
     */
    public void saveRecentOrder(RecentOrder recentOrder, Store store) {
        repository.saveRecentOrder(recentOrder,store);
    }

    /**
     * Fires the order with the chosen fulfillment type and custom fields, and returns the
     * resulting order.
     */
    public RecentOrder fireOrder(RecentOrder recentOrder, FulfillmentType fulfillmentType, List<BasketCustomField> customFields) throws Exception {
        return repository.fireOrder(recentOrder, fulfillmentType, customFields);
    }

    public RecentOrder cancelOrder(RecentOrder order) throws Exception {
        return repository.cancelOrder(order);
    }

    /**
     * Clears only the repository's cache, because this class holds nothing of its own to clear.
     */
    public void clearCache() throws Exception {
        repository.clearCache();
    }

    private OrderHistoryService(OrderService repository) {
        this.repository = repository;
    }

    private OrderService repository;
}
