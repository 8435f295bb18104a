package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;

import java.util.List;

/**
 * Service for favorite and recent orders.
 */
public interface OrderService extends BaseService {

    /** Saves a basket as a favorite order. */
    FavoriteOrder createFavoriteOrder(Basket basket, String name) throws Exception;

    /** Cancels a recent order. */
    RecentOrder cancelOrder(RecentOrder recentOrder) throws Exception;

    /** Fires a held order with the given fulfillment type and custom fields. */
    RecentOrder fireOrder(RecentOrder recentOrder, FulfillmentType orderingMode, List<BasketCustomField> customFields) throws Exception;

    /** Gets favorite orders. */
    List<FavoriteOrder> getFavoriteOrders(DataSource dataSource) throws Exception;

    /** Gets recent orders, also fetching the open orders waiting to be fired when asked. */
    List<RecentOrder> getRecentOrders(DataSource dataSource, boolean includeOrdersToFire) throws Exception;

    /** Deletes a favorite order. */
    void deleteFavoriteOrder(FavoriteOrder favoriteOrder) throws Exception;

    /** Saves a recent order locally, giving it the store if it has none. */
    void saveRecentOrder(RecentOrder recentOrder, Store store);
}
