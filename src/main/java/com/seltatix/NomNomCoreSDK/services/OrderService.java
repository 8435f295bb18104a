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

    /** Reorders from a recent order. */
    RecentOrder reorder(RecentOrder recentOrder) throws Exception;

    /** Reorders with custom fields. */
    RecentOrder reorderWithCustomFields(RecentOrder recentOrder, FulfillmentType orderingMode, List<BasketCustomField> customFields) throws Exception;

    /** Gets favorite orders. */
    List<FavoriteOrder> getFavoriteOrders(DataSource dataSource) throws Exception;

    /** Gets recent orders. */
    List<RecentOrder> getRecentOrders(DataSource dataSource, boolean includeProducts) throws Exception;

    /** Deletes a favorite order. */
    void deleteFavoriteOrder(FavoriteOrder favoriteOrder) throws Exception;

    /** Updates a recent order's store. */
    void updateRecentOrderStore(RecentOrder recentOrder, Store updatedStore);
}
