/*
 * Loads, caches and changes a signed-in user's recent and favorite orders against the Olo ordering
 * services. Network calls use the session token for the "olo" service, and StoreManager resolves
 * the store for each order. Results are written to the default Realm. Broadcasts of OrdersUpdated
 * tell listeners to refresh. When the source is CachedData, the read methods return what the last
 * network read saved, with no network call and no broadcast. Creating or deleting a favorite also
 * updates the favorite link on the current basket held by BasketManager, and firing or cancelling
 * an order stores the returned order in the cache.
 */
package com.seltatix.olosdk.basket;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmFavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmOrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmRecentOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStringPair;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.services.OrderService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.olosdk.ApiEndpoints;
import com.seltatix.olosdk.api.CardOnFileStore;
import com.seltatix.olosdk.api.FavesApi;
import com.seltatix.olosdk.api.OrderApi;
import com.seltatix.olosdk.json.CustomField;
import com.seltatix.olosdk.json.Fave;
import com.seltatix.olosdk.json.RecentOrderJson;
import com.seltatix.olosdk.json.OrderRefResponse;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OloOrderRepository implements OrderService {

    /**
     * Same as the two-argument form with includeOrdersToFire set to true, so orders known only by
     * reference are also fetched.
     */
    public List<RecentOrder> getRecentOrders(final DataSource source) throws Exception {
        return getRecentOrders(source, true);
    }

    @Override
    public List<RecentOrder> getRecentOrders(final DataSource source, boolean includeOrdersToFire)  throws Exception {
        // The cached path rebuilds orders from Realm and attaches stores that are already cached;
        // it does not sort again or broadcast.
        if (source == DataSource.CachedData) {
            return loadRecentOrders();
        }
        final String userToken = SessionManager.getInstance().getUserToken(getServiceName());

        //Get recent orders from olo api
        RecentOrderJson[] jsonArray = CardOnFileStore.getRecentOrders(userToken);
        ArrayList<RecentOrder> recentOrders = new ArrayList<RecentOrder>();
        // Acts as a per-call store cache: orders with the same vendor id reuse the first resolved
        // Store, so StoreManager is asked once per distinct vendor.
        List<Store> stores = new ArrayList<Store>();

        for (RecentOrderJson orderJson : jsonArray) {
            RecentOrder recentOrder = orderJson.toRecentOrder();
            Store store = null;
            for (Store store1 : stores) {
                if (recentOrder.vendorId == store1.getStoreId()) {
                    store = store1;
                    break;
                }
            }
            // A store that can't be resolved is logged and its order dropped, so one failing
            // lookup does not fail the whole list.
            if (store == null) {
                try {
                    Store nnStore = StoreManager.getInstance().getStoreForRecentOrder(recentOrder, source);
                    // Orders whose store can't be found are left out
                    if (nnStore != null) {
                        recentOrder.store = nnStore;
                        recentOrders.add(recentOrder);
                        stores.add(recentOrder.store);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            } else {
                recentOrder.store = store;
                recentOrders.add(recentOrder);
            }
        }


        //Consume recent orders not in cod
        if (includeOrdersToFire) {
            // Each order reference with no fetched order of the same orderRef is loaded by itself.
            // These lookups do not use the stores cache above. A failure or an unknown store skips
            // only that reference.
            for (OrderRefResponse orderRef : CardOnFileStore.getOrderRefs(userToken)) {

                RecentOrder recentOrder = findOrder(recentOrders, orderRef);
                if (recentOrder == null) {
                    try {

                        RecentOrderJson orderJson = OrderApi.getOrderByRef(orderRef.ref);
                        recentOrder = orderJson.toRecentOrder();
                        Store store = StoreManager.getInstance().getStoreForRecentOrder(recentOrder, source);
                        if (store != null) {
                            recentOrder.store = store;
                            // Insert position does not matter for the result, because the whole
                            // list is sorted newest first below.
                            recentOrders.add(0, recentOrder);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }
        }


        // Sorting must come before caching, so the cached list keeps the same newest-first order.
        sortByTimePlaced(recentOrders);
        //cache recent orders to database
        saveRecentOrders(recentOrders);

        // Trigger event
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.OrdersUpdated);
        return recentOrders;
    }


    /**
     * Sorts newest first by comparing the second order's parsed time to the first's; e.g. orders
     * placed at 10:00 and 12:00 end up as 12:00, then 10:00.
     */
    private void sortByTimePlaced(ArrayList<RecentOrder> recentOrders) {
        Collections.sort(recentOrders, new Comparator<RecentOrder>() {
            @Override
            public int compare(RecentOrder orderItem, RecentOrder orderItem1) {
                Date p1 = ApiEndpoints.parseDate(orderItem.timePlaced);
                Date p2 = ApiEndpoints.parseDate(orderItem1.timePlaced);
                return p2.compareTo(p1);
            }
        });
    }

    /**
     * Linear scan by orderRef string; returns the first match, or null when nothing matches.
     */
    private RecentOrder findOrder(ArrayList<RecentOrder> recentOrders, OrderRefResponse orderRef) {
        for (RecentOrder recentOrder : recentOrders) {
            if (recentOrder.orderRef.equals(orderRef.ref)) {
                return recentOrder;
            }
        }
        return null;
    }

    @Override
    public List<FavoriteOrder> getFavoriteOrders(final DataSource source) throws Exception {
        if (source == DataSource.CachedData) {
            return loadFavoriteOrders();
        }
        SessionManager sessionManager = SessionManager.getInstance();
        String userToken = sessionManager.getUserToken(getServiceName());

        //Get favorite orders from olo api and store them in cache
        Fave[] jsonArray = FavesApi.getFaves(userToken);
        // Filled inside the mapper, so favorites that share a vendor id reuse the first resolved
        // Store.
        final List<Store> stores = new ArrayList<Store>();
        List<FavoriteOrder> apiFavorites = Observable.from(jsonArray)
                .map(new Func1<Fave, FavoriteOrder>() {
                    @Override
                    public FavoriteOrder call(Fave faveJson) {
                        Store store = null;
                        for (Store store1 : stores) {
                            if (faveJson.vendorId == store1.getStoreId()) {
                                store = store1;
                                break;
                            }
                        }
                        // Unlike recent orders, a favorite whose store can't be found is still
                        // returned, with a null store.
                        FavoriteOrder favoriteOrder = faveJson.toFavoriteOrder();
                        if (store == null) {
                            try {
                                favoriteOrder.store = StoreManager.getInstance().getStoreForFavoriteOrder(favoriteOrder, source);
                                if (favoriteOrder.store != null) {
                                    stores.add(favoriteOrder.store);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        } else {
                            favoriteOrder.store = store;
                        }

                        return favoriteOrder;
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<FavoriteOrder>());

        // Replace mode first deletes every cached favorite, so favorites removed on the server
        // drop out of the cache as well.
        saveFavoriteOrders(apiFavorites, true);

        // Trigger event
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.OrdersUpdated);
        return apiFavorites;
    }

    @Override
    public FavoriteOrder createFavoriteOrder(Basket order, String title) throws Exception {

        SessionManager sessionManager = SessionManager.getInstance();
        String userToken = sessionManager.getUserToken(getServiceName());

        // Only the first returned entry is taken as the new favorite.
        Fave[] faveJson = FavesApi.createFave(order.basketId, title, userToken);
        FavoriteOrder favoriteOrder = faveJson[0].toFavoriteOrder();
        // The store is resolved from cached data only, with no network lookup.
        favoriteOrder.store = StoreManager.getInstance().getStoreForFavoriteOrder(favoriteOrder, DataSource.CachedData);

        List<FavoriteOrder> favoriteOrders = new ArrayList<>();
        favoriteOrders.add(favoriteOrder);
        // Merge mode keeps the other cached favorites and adds or updates only this one.
        saveFavoriteOrders(favoriteOrders,false);

        // Links the current basket to the new favorite and points initialFavoriteProducts at the
        // basket's current product list.
        Basket favoriteBasket = BasketManager.getInstance().getBasket();
        if (favoriteBasket != null) {

            favoriteBasket.favoriteOrder = favoriteOrder;
            favoriteBasket.initialFavoriteProducts = favoriteBasket.products;
        }
        // Trigger event
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.OrdersUpdated);

        return favoriteOrder;
    }

    @Override
    public void saveRecentOrder(RecentOrder order, Store store) {
        // A store already on the order takes precedence over the passed one.
        if (order.store == null) {
            order.store = store;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate inserts the order or overwrites the record with the same primary
        // key.
        realm.copyToRealmOrUpdate(new RealmRecentOrder(order));
        realm.commitTransaction();
        realm.close();

        // Trigger event
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.OrdersUpdated);
    }

    @Override
    public void deleteFavoriteOrder(FavoriteOrder order) throws Exception {

        SessionManager sessionManager = SessionManager.getInstance();
        String userToken = sessionManager.getUserToken(getServiceName());
        // The server delete runs first; if it throws, the cache and basket are left unchanged.
        FavesApi.deleteFave(order.favoriteOrderId, userToken);

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.where(RealmFavoriteOrder.class)
                .equalTo("favoriteOrderId", order.favoriteOrderId)
                .findAll()
                .deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

        Basket orderBasket = BasketManager.getInstance().getBasket();
        if (orderBasket != null) {

            // Clears the basket's favorite link only when it equals the deleted favorite.
            if (orderBasket.favoriteOrder != null && orderBasket.favoriteOrder.equals(order)) {
                orderBasket.favoriteOrder = null;
            }
        }

        // Trigger event
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.OrdersUpdated);

    }

    @Override
    public void clearCache() throws Exception {
        // Removes favorites, recent orders and order products in one transaction; cached stores
        // and label pairs are kept.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmFavoriteOrder.class).findAll().deleteAllFromRealm();
        realm.where(RealmRecentOrder.class).findAll().deleteAllFromRealm();
        realm.where(RealmOrderProduct.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public String getServiceName() {
        return "olo";
    }

    //region Local Data Store Functions

    private void saveFavoriteOrders(List<FavoriteOrder> favorites, boolean replace) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // With replace set, the wipe and the new rows share one transaction, so readers never see
        // an empty list between them.
        if (replace) {
            realm.where(RealmFavoriteOrder.class).findAll().deleteAllFromRealm();
        }
        List<RealmFavoriteOrder> realmFavorites = Observable.from(favorites)
                .map(new Func1<FavoriteOrder, RealmFavoriteOrder>() {
                    @Override
                    public RealmFavoriteOrder call(FavoriteOrder favoriteOrder) {
                        return new RealmFavoriteOrder(favoriteOrder);
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<RealmFavoriteOrder>());

        realm.copyToRealmOrUpdate(realmFavorites);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Rewrites the whole recent-order cache, then copies each order's store labels onto the
     * matching cached store, all in one transaction.
     */
    private void saveRecentOrders(List<RecentOrder> recentOrders) {

        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmRecentOrder.class).findAll().deleteAllFromRealm(); //Ensure all recent orders are removed if not there in new set.
        List<RealmRecentOrder> realmOrders = Observable.from(recentOrders)
                .map(new Func1<RecentOrder, RealmRecentOrder>() {
                    @Override
                    public RealmRecentOrder call(RecentOrder recentOrder) {
                        return new RealmRecentOrder(recentOrder);
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<RealmRecentOrder>());

        realm.copyToRealmOrUpdate(realmOrders);

        // Store labels are written to an already cached RealmStore found by storeNumber; orders
        // with no store, no labels or no cached store are skipped.
        Observable.from(recentOrders).forEach(new Action1<RecentOrder>() {
            @Override
            public void call(RecentOrder recentOrder) {
                if (recentOrder.store != null) {
                    HashMap<String, String> labels = recentOrder.store.getLabels();
                    if (labels != null) {
                        RealmStore realmStore = realm.where(RealmStore.class)
                                .equalTo("storeNumber", recentOrder.store.getStoreNumber())
                                .findFirst();
                        if (realmStore != null) {
                            RealmList<RealmStringPair> realmStringPairs = new RealmList<>();
                            // For each label key, an existing RealmStringPair with that key in
                            // "first" is reused as is; otherwise a new pair is created. E.g. label
                            // ("a","x") links an existing pair keyed "a", else copies in
                            // ("a","x").
                            for (String key : labels.keySet()) {
                                String value = labels.get(key);
                                RealmStringPair stringPair = realm.where(RealmStringPair.class)
                                        .equalTo("first", key)
                                        .findFirst();
                                if (stringPair != null) {
                                    realmStringPairs.add(stringPair);
                                } else {
                                    stringPair = realm.copyToRealm(new RealmStringPair(key, value));
                                    realmStringPairs.add(stringPair);
                                }
                            }
                            // Replaces the store's whole label list with the pairs gathered for
                            // this order's store.
                            realmStore.setLabels(realmStringPairs);
                        }
                    }
                }
            }
        });
        // The single commit makes the deletion, the new orders and the label updates appear
        // together.
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Stores are matched by storeId and converted while the Realm is open; close comes only after
     * the blocking list is complete, because the mapper reads managed objects.
     */
    private List<RecentOrder> loadRecentOrders() {
        final Realm realm = Realm.getDefaultInstance();
        List<RecentOrder> orders = Observable.from(realm.where(RealmRecentOrder.class).findAll())
                .map(new Func1<RealmRecentOrder, RecentOrder>() {
                    @Override
                    public RecentOrder call(RealmRecentOrder realmOrder) {
                        RecentOrder order = realmOrder.toRecentOrder();
                        RealmStore realmStore = realm.where(RealmStore.class)
                                .equalTo("storeId", realmOrder.getStoreId()).findFirst();
                        if (realmStore != null) {
                            order.store = realmStore.toStore();
                        }
                        return order;
                    }
                }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<RecentOrder>());
        realm.close();

        return orders;
    }

    /**
     * Mirrors loadRecentOrders for favorites; orders whose store isn't cached keep a null store.
     */
    private List<FavoriteOrder> loadFavoriteOrders() {
        final Realm realm = Realm.getDefaultInstance();
        List<FavoriteOrder> faves = Observable.from(realm.where(RealmFavoriteOrder.class).findAll())
                .map(new Func1<RealmFavoriteOrder, FavoriteOrder>() {
                    @Override
                    public FavoriteOrder call(RealmFavoriteOrder realmOrder) {
                        FavoriteOrder order = realmOrder.toFavoriteOrder();
                        RealmStore realmStore = realm.where(RealmStore.class)
                                .equalTo("storeId", realmOrder.getStoreId()).findFirst();
                        if (realmStore != null) {
                            order.store = realmStore.toStore();
                        }
                        return order;
                    }
                }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<FavoriteOrder>());
        realm.close();

        return faves;
    }

    //endregion

    @Override
    public RecentOrder fireOrder(RecentOrder oldOrder, FulfillmentType ftype, List<BasketCustomField> basketCustomFields) throws Exception {
        // Each basket custom field is passed field for field into the API form; a null list sends
        // an empty list.
        List<CustomField> customFields = new ArrayList<CustomField>();
        if (basketCustomFields != null) {
            for (BasketCustomField customField : basketCustomFields
                    ) {
                customFields.add(new CustomField(customField.getId(), customField.isRequired(), customField.getLabel(), customField.getScope(), customField.getValidationRegex(), customField.getValue()));
            }
        }
        // The order is fired by its orderRef with the fulfillment label; the returned order is
        // cached with a store from the cache, which can be null.
        RecentOrderJson firedJson = OrderApi.fireOrder(oldOrder.orderRef, ftype.label, customFields);
        RecentOrder newOrder = firedJson.toRecentOrder();
        Store store = StoreManager.getInstance().getStoreForRecentOrder(newOrder, DataSource.CachedData);
        saveRecentOrder(newOrder, store);
        return newOrder;

    }

    @Override
    public RecentOrder cancelOrder(RecentOrder oldOrder) throws Exception {
        // Cancels by orderId, not orderRef; the old order's store is used only if the returned
        // order has none.
        RecentOrderJson cancelJson = OrderApi.cancelOrder(oldOrder.orderId);
        RecentOrder newOrder = cancelJson.toRecentOrder();
        saveRecentOrder(newOrder, oldOrder.store);


        // Sends OrderCancelled in addition to the OrdersUpdated from saveRecentOrder.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.OrderCancelled);

        return newOrder;
    }

}
