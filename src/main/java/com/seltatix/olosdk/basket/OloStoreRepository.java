/*
 * Serves store lookups for the Olo back end. Each lookup is answered from the local Realm cache or
 * from the remote restaurant and favourite-location APIs, depending on the DataSource passed in.
 * Remote nearby and recent stores are tagged as favourites by matching names against the cached
 * favourite list. The remote favourite and recent lists are written back as flags on cached
 * RealmStore rows through markFavorites and markRecentlyOrdered, which then broadcast
 * StoresUpdated. Store details looked up by vendor id are kept in an in-memory map per repository
 * instance, so a repeated id costs one network call. Schedules come from calendars spanning today
 * through a given number of days ahead, filtered by service type.
 */
package com.seltatix.olosdk.basket;

import android.location.Location;

import com.seltatix.NomNomCoreSDK.Errors.CalendarNotFound;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.services.StoreService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.ServiceType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.olosdk.api.FavLocationApi;
import com.seltatix.olosdk.api.RestaurantApi;
import com.seltatix.olosdk.json.DisclaimerResponse;
import com.seltatix.olosdk.json.FavLocation;
import com.seltatix.olosdk.json.StoreJson;
import com.seltatix.olosdk.json.StoreScheduleJson;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * getServiceName's "olo" is the key under which the session manager hands out the user token for
 * every favourite-location call here.
 */
public class OloStoreRepository implements StoreService {
    @Override
    public List<Store> getNearbyStores(final double latitude, final double longitude, final double radius, final DataSource dataSource) throws Exception {
        // Cached branch: reads every RealmStore row, sorts by distance ascending, then drops rows
        // farther than radius miles, so the result is nearest-first; e.g. rows at 1.2, 4.0 and 7.5
        // miles with radius 5 return the first two in that order.
        if (dataSource == DataSource.CachedData) {
            // The provider string is only a label; only the latitude and longitude set below feed
            // milesToLocation.
            final Location location = new Location("Search Location");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            List<Store> results = getCachedStores();
            Collections.sort(results, new Comparator<Store>() {
                @Override
                public int compare(Store lhs, Store rhs) {
                    return Double.compare(lhs.milesToLocation(location), rhs.milesToLocation(location));
                }
            });

            // An explicit Iterator is used because removing through it is allowed mid-loop, while
            // removing from the list inside a for-each would throw
            // ConcurrentModificationException.
            for (Iterator<Store> iterator = results.iterator(); iterator.hasNext(); ) {
                Store store = iterator.next();
                if (store.milesToLocation(location) > radius)
                    iterator.remove();
            }

            return results;
        }

        // Remote branch: coordinates and radius are narrowed to float for the API call, and no
        // local distance filter or sort is applied to what comes back.
        StoreJson[] storeJsons = RestaurantApi.getNearbyRestaurants((float) latitude, (float) longitude, (float) radius, 100);
        final ArrayList<Store> result = new ArrayList<>();
        // Favourite tags come from the cached favourites, which are empty when no user is
        // authenticated, so then no remote store is marked.
        final List<Store> cachedStores = getFavoriteStores(DataSource.CachedData);
        Observable.from(storeJsons).forEach(new Action1<StoreJson>() {
            @Override
            public void call(StoreJson storeJson) {
                Store store = storeJson.toStore();

                // check favorite
                for (Store cachedStore : cachedStores) {
                    // Matching is by name, not id, so every remote store sharing a name with a
                    // cached favourite is marked.
                    if (store.getName().equals(cachedStore.getName())) {
                        store.setFavorite(true);
                        break;
                    }
                }

                result.add(store);
            }
        });
        return result;
    }

    /**
     * Each row is converted to a Store before the Realm is closed, since managed RealmStore rows
     * can't be read after close.
     */
    private List<Store> getCachedStores() throws Exception {
        Realm realm = Realm.getDefaultInstance();

        List<Store> stores = Observable.from((Iterable<RealmStore>) realm.where(RealmStore.class).findAll()).map(new Func1<RealmStore, Store>() {
            @Override
            public Store call(
                    RealmStore realmStore) {
                return realmStore.toStore();
            }
        }).toList().toBlocking().single();
        realm.close();
        return stores;
    }

    @Override
    public List<Store> getFavoriteStores(DataSource dataSource) throws Exception {
        if (dataSource == DataSource.CachedData) {
            List<Store> stores = new ArrayList<>();
            // Without an authenticated session the empty list is returned and Realm isn't opened.
            if (SessionManager.getInstance().isAuthenticated()) {
                Realm realm = Realm.getDefaultInstance();

                stores = Observable.from((Iterable<RealmStore>) realm.where(RealmStore.class).equalTo("favorite", true).findAll()).map(new Func1<RealmStore, Store>() {
                    @Override
                    public Store call(
                            RealmStore realmStore) {
                        return realmStore.toStore();
                    }
                }).toList().toBlocking().single();
                realm.close();
            }

            return stores;
        }

        // Remote branch: each favourite location costs one loadStoreData call by vendorId unless
        // that id is already in storeCache.
        FavLocation[] favLocations = FavLocationApi.getFavLocations(SessionManager.getInstance().getUserToken(getServiceName()));

        ArrayList<Store> stores = new ArrayList<>();
        for (FavLocation favLocation : favLocations) {
            Store store = loadStoreData(favLocation.vendorId).toStore();
            store.setFavorite(true);
            stores.add(store);
        }

        // Rewrites the cached favourite flags so that they match exactly the stores just fetched
        // from the server.
        markFavorites(stores);
        return stores;
    }

    @Override
    public List<Store> getRecentStores(DataSource dataSource) throws Exception {
        // Cached favourites are read before branching, because both paths tag favourites by name
        // against them.
        final List<Store> cachedStores = getFavoriteStores(DataSource.CachedData);
        if (dataSource == DataSource.CachedData) {
            List<Store> stores = new ArrayList<>();
            if (SessionManager.getInstance().isAuthenticated()) {
                Realm realm = Realm.getDefaultInstance();

                stores = Observable.from((Iterable<RealmStore>) realm.where(RealmStore.class).equalTo("recentlyOrdered", true).findAll()).map(new Func1<RealmStore, Store>() {
                    @Override
                    public Store call(
                            RealmStore realmStore) {
                        Store store = realmStore.toStore();

                        // check favorite
                        for (Store cachedStore : cachedStores) {
                            if (store.getName().equals(cachedStore.getName())) {
                                store.setFavorite(true);
                                break;
                            }
                        }
                        return store;
                    }
                }).toList().toBlocking().single();
                realm.close();
            }
            return stores;
        }

        // Remote recent stores are derived from the recent orders of a new OloOrderRepository,
        // with the same dataSource passed through.
        OloOrderRepository source = createRecentOrderSource();
        List<RecentOrder> recentOrders = source.getRecentOrders(dataSource);

        final ArrayList<Store> stores = new ArrayList<>();
        Observable.from(recentOrders).forEach(new Action1<RecentOrder>() {
            @Override
            public void call(RecentOrder recentOrder) {
                // The result keeps the order in which stores first appear in recentOrders; the
                // duplicate test relies on Store.equals.
                Store store = recentOrder.store;
                // skip null or already added stores
                if (store == null || stores.contains(store))
                    return;

                // check favorite
                for (Store cachedStore : cachedStores) {
                    if (store.getName().equals(cachedStore.getName())) {
                        store.setFavorite(true);
                        break;
                    }
                }

                stores.add(store);
            }
        });

        // Replaces the cached recentlyOrdered flags with this list and broadcasts StoresUpdated.
        markRecentlyOrdered(stores);
        return stores;
    }

    @Override
    public Store getStoreById(long storeId, DataSource dataSource) throws Exception {
        // dataSource is ignored; the store comes from the memoised loadStoreData.
        return loadStoreData(storeId).toStore();
    }

    @Override
    public StoreSchedule getStoreScheduleByType(final Store store, final String serviceType, int day, DataSource dataSource) throws Exception {

        // The window runs from now to now plus day days; day * 24L promotes the product to long,
        // so it can't overflow int. E.g. day = 6 adds 518,400,000 ms, and formatting as yyyyMMdd
        // gives seven calendar dates inclusive.
        Date from = Calendar.getInstance().getTime();
        final Date to = new Date(from.getTime() + (day * 24L * 3600L * 1000L));

        StoreSchedule schedule;
        try {
            SimpleDateFormat dateFormat = FormatUtils.createFormat("yyyyMMdd");
            StoreScheduleJson[] schedules = RestaurantApi.getCalendar(store.getStoreOrderId(), dateFormat.format(from), dateFormat.format(to));

            // A one-element array lets the anonymous Action1 assign the match, since captured
            // locals must be final; if several calendars share the type, the last one wins.
            final StoreSchedule[] matchedSchedule = new StoreSchedule[1];
            Observable.from(schedules).filter(new Func1<StoreScheduleJson, Boolean>() {
                @Override
                public Boolean call(StoreScheduleJson schedule) {
                    return schedule.type.equals(serviceType);
                }
            }).subscribe(new Action1<StoreScheduleJson>() {
                @Override
                public void call(StoreScheduleJson schedule) {
                    matchedSchedule[0] = schedule.toStoreSchedule(store.getStoreOrderId());
                }
            });

            schedule = matchedSchedule[0];

        } catch (Exception e) {
            // Logged and rethrown, so the caller still receives the original failure.
            Timber.e(e);
            throw e;
        }

        // No calendar of the requested type in the window surfaces as CalendarNotFound rather than
        // a null return.
        if (schedule == null)
            throw new CalendarNotFound();

        return schedule;
    }

    @Override
    public StoreSchedule[] getStoreSchedules(final Store store, int day, DataSource dataSource) throws Exception {
        Date from = Calendar.getInstance().getTime();
        // The result has one slot per ServiceType value, in enum order; a slot stays null when no
        // calendar carries that type's label.
        final ServiceType[] serviceTypes = ServiceType.values();

        final Date to = new Date(from.getTime() + (day * 24L * 3600L * 1000L));
        try {
            SimpleDateFormat dateFormat = FormatUtils.createFormat("yyyyMMdd");
            // This method queries by getStoreId, while getStoreScheduleByType queries by
            // getStoreOrderId.
            StoreScheduleJson[] schedules = RestaurantApi.getCalendar(store.getStoreId(), dateFormat.format(from), dateFormat.format(to));
            final StoreSchedule[] matchedSchedule = new StoreSchedule[serviceTypes.length];
            for (int i = 0; i < serviceTypes.length; i++) {
                final int serviceTypePos = i;
                Observable.from(schedules).filter(new Func1<StoreScheduleJson, Boolean>() {
                    @Override
                    public Boolean call(StoreScheduleJson schedule) {
                        return schedule.type.equals(serviceTypes[serviceTypePos].label);
                    }
                }).subscribe(new Action1<StoreScheduleJson>() {
                    @Override
                    public void call(StoreScheduleJson schedule) {
                        // Schedules are tagged with getStoreOrderId even though the calendar was
                        // fetched by getStoreId.
                        matchedSchedule[serviceTypePos] = schedule.toStoreSchedule(store.getStoreOrderId());
                    }
                });
            }

            if (matchedSchedule == null)
                throw new CalendarNotFound();

            return matchedSchedule;
        } catch (Exception e) {
            Timber.e(e);
            throw e;
        }
    }

    /**
     * Passing 6 days covers today plus six more dates, e.g. Monday through the following Sunday,
     * for the Business calendar.
     */
    @Override
    public StoreSchedule getStoreSchedule(Store store, DataSource dataSource) throws Exception {
        // Get Schedule for a week
        return getStoreScheduleByType(store, ServiceType.Business.label, 6, dataSource);
    }

    @Override
    public void removeFavoriteStore(Store store) throws Exception {
        // The server delete runs first; if it throws, neither the Store object nor the cached row
        // is changed.
        FavLocationApi.deleteFavLocation(store.getStoreId(), SessionManager.getInstance().getUserToken(getServiceName()));

        store.setFavorite(false);

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The cached row is matched by storeNumber, while the server call identifies the store by
        // storeId.
        RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
        // A store missing from the cache only has its in-memory flag cleared.
        if (realmStore != null) {
            realmStore.setFavorite(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public Store getStoreByCode(String code, DataSource dataSource) throws Exception {
        // Looks up a restaurant by reference code; this path bypasses storeCache.
        return RestaurantApi.getRestaurantByRef(code).toStore();
    }

    @Override
    public Store getStoreForFavoriteOrder(FavoriteOrder order, DataSource dataSource) throws Exception {
        // Resolved through the vendorId memo, so a vendor already seen costs no network call.
        return loadStoreData(order.vendorId).toStore();
    }

    @Override
    public Store getStoreForRecentOrder(RecentOrder order, DataSource dataSource) throws Exception {
        return loadStoreData(order.vendorId).toStore();
    }

    @Override
    public void addFavoriteStore(Store store) throws Exception {
        // The store is added to the favourite locations on the server first; if that call throws,
        // the local flag is left unchanged.
        FavLocationApi.createFavLocation(store.getStoreId(), SessionManager.getInstance().getUserToken(getServiceName()));

        store.setFavorite(true);

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
        if (realmStore != null) {
            realmStore.setFavorite(true);
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void clearFavoriteStores(Store store) throws Exception {
        // Like the primary store service, this clears the whole favourite list, not just this
        // store: each favourite location is deleted on the server, then every local flag.
        String token = SessionManager.getInstance().getUserToken(getServiceName());
        // The token is read once and reused; the favourite list is fetched fresh from the server
        // so every remote entry is deleted.
        for (FavLocation favLocation : FavLocationApi.getFavLocations(token)) {
            FavLocationApi.deleteFavLocation(favLocation.vendorId, token);
        }

        store.setFavorite(false);
        // An empty list clears every cached favourite flag and broadcasts StoresUpdated.
        markFavorites(new ArrayList<Store>());
    }


    /**
     * Keyed by store id and held per instance with no expiry; clearCache resets Realm flags only
     * and leaves this map as it is.
     */
    private Map<Long, StoreJson> storeCache = new HashMap<>();

    /**
     * Returns the memoised StoreJson for storeId, fetching and storing it on first use.
     */
    public StoreJson loadStoreData(long storeId) throws Exception {

        // check memory cache
        StoreJson storeJson = storeCache.get(storeId);
        if (storeJson == null) {
            storeJson = RestaurantApi.getRestaurant(storeId);
            storeCache.put(storeId, storeJson);
        }

        return storeJson;
    }

    private OloOrderRepository createRecentOrderSource() {
        // A new order repository is made on each getRecentStores remote call.
        return new OloOrderRepository();
    }

    @Override
    public List<Disclaimer> getStoreDisclaimers(Store store) throws Exception {
        // Disclaimers are requested by getStoreOrderId, and each response's code, title,
        // description and link become one Disclaimer in response order.
        List<DisclaimerResponse> list = RestaurantApi.getDisclaimers(store.getStoreOrderId());
        final ArrayList<Disclaimer> disclaimers = new ArrayList<>();
        Observable.from(list).forEach(new Action1<DisclaimerResponse>() {
            @Override
            public void call(DisclaimerResponse disclaimer) {
                disclaimers.add(new Disclaimer(disclaimer.code, disclaimer.title, disclaimer.description, disclaimer.link));
            }
        });
        return disclaimers;
    }

    @Override
    public void clearCache() throws Exception {
        // Clears both flag sets; each call broadcasts its own StoresUpdated event, so listeners
        // get two.
        markRecentlyOrdered(new ArrayList<Store>());
        markFavorites(new ArrayList<Store>());
    }

    /**
     * Public and static so callers without a repository instance can set the recent list. Clearing
     * and setting happen in one transaction; e.g. flagged {A, B} with stores [B, C] leaves B and C
     * on and A off, C only if cached.
     */
    public static void markRecentlyOrdered(List<Store> stores) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (RealmStore realmStore : realm.where(RealmStore.class).equalTo("recentlyOrdered", true).findAll()) {
            realmStore.setRecentlyOrdered(false);
        }

        for (Store store : stores) {
            RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
            if (realmStore != null) {
                realmStore.setRecentlyOrdered(true);
            }
        }

        realm.commitTransaction();
        realm.close();

        // The event is sent after commit and close, so listeners that re-query Realm see the new
        // flags.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.StoresUpdated);
    }

    /**
     * Same clear-then-set pattern as markRecentlyOrdered, applied to the favourite flag; stores
     * not present in the cache are skipped.
     */
    private void markFavorites(ArrayList<Store> stores) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (RealmStore realmStore : realm.where(RealmStore.class).equalTo("favorite", true).findAll()) {
            realmStore.setFavorite(false);
        }

        for (Store store : stores) {
            RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
            if (realmStore != null) {
                realmStore.setFavorite(true);
            }
        }

        realm.commitTransaction();
        realm.close();

        BroadcastHelper.sendEvent(SdkConfig.context, EventType.StoresUpdated);
    }

    @Override
    public String getServiceName() {
        return "olo";
    }
}
