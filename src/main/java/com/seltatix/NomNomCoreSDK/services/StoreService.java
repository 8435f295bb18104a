package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

/**
 * Service for store lookup, schedules, and favorites.
 */
public interface StoreService extends BaseService {

    /** Gets a store by id. */
    Store getStoreById(long storeId, DataSource dataSource) throws Exception;

    /** Gets the store for a favorite order. */
    Store getStoreForFavoriteOrder(FavoriteOrder favoriteOrder, DataSource dataSource) throws Exception;

    /** Gets the store for a recent order. */
    Store getStoreForRecentOrder(RecentOrder recentOrder, DataSource dataSource) throws Exception;

    /** Gets a store by code. */
    Store getStoreByCode(String storeCode, DataSource dataSource) throws Exception;

    /** Gets a store schedule. */
    StoreSchedule getStoreSchedule(Store store, DataSource dataSource) throws Exception;

    /** Gets a store's schedule of one service type, from today to the given number of days ahead. */
    StoreSchedule getStoreScheduleByType(Store store, String serviceType, int days, DataSource dataSource) throws Exception;

    /** Gets nearby stores. */
    List<Store> getNearbyStores(double lat, double lng, double distanceKm, DataSource dataSource) throws Exception;

    /** Gets the user's favorite stores. */
    List<Store> getFavoriteStores(DataSource dataSource) throws Exception;

    /** Removes a store from the user's favorites. */
    void removeFavoriteStore(Store store) throws Exception;

    /** Gets store schedules. */
    StoreSchedule[] getStoreSchedules(Store store, int days, DataSource dataSource) throws Exception;

    /** Gets the stores the user ordered from recently. */
    List<Store> getRecentStores(DataSource dataSource) throws Exception;

    /** Adds a store to the user's favorites. */
    void addFavoriteStore(Store store) throws Exception;

    /** Gets disclaimers for a store. */
    List<Disclaimer> getStoreDisclaimers(Store store) throws Exception;

    /** Clears all of the user's favorite stores, the given one included. */
    void clearFavoriteStores(Store store) throws Exception;
}
