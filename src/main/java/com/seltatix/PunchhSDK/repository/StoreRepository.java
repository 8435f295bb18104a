/*
 * Keeps the app's store data in the local Realm database and serves all store lookups from it,
 * never from the network. syncStores replaces the stored stores with server entries while keeping
 * each store's local favorite and recently-ordered flags. markRecentlyOrdered and
 * applyFavouriteLocations set those flags afterwards. The favorite methods keep two things in
 * step: the comma-separated favourite id string on the session user, and the favorite flag on each
 * stored RealmStore. Every method opens the default Realm, converts results to plain Store objects
 * and closes the instance before returning.
 */
package com.seltatix.PunchhSDK.repository;

import android.location.Location;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.Errors.UserNotAuthenticated;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStoreSchedule;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.services.StoreService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.PunchhSDK.model.StoreEntry;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * StoreRepository is responsible for loading Store Entities
 */
public class StoreRepository implements StoreService, PunchhSource {
    /**
     * Loads every stored store, sets each one's distance from the given point and drops those
     * farther than range. The survivors are sorted nearest first. The dataSource argument is not
     * used.
     */
    @Override
    public List<Store> getNearbyStores(double latitude,
                                       double longitude,
                                       double range,
                                       DataSource dataSource) throws Exception {
        Location searchLocation = new Location("Search Location");
        searchLocation.setLatitude(latitude);
        searchLocation.setLongitude(longitude);
        List<Store> stores = loadAllStores();
        for (Iterator<Store> iterator = stores.iterator(); iterator.hasNext(); ) {
            Store store = iterator.next();
            // The distance comes from milesToLocation, so range is in miles. Storing it on the
            // Store lets the comparator below read it and lets callers show it.
            double distance = store.milesToLocation(searchLocation);
            store.setDistance(distance);
            // For example, with a range of 5.0, a store 3.2 miles away is kept and one 7.1 miles
            // away is removed. Removal goes through the iterator so the loop can change the list
            // it walks.
            if (distance > range) {
                iterator.remove();
            }
        }
        // toSortedList emits a single list even when no stores remain, so the caller gets an empty
        // list, not null. The comparator returns -1 when store1 is nearer, which puts stores in
        // ascending order of distance.
        return Observable.from(stores)
             .toSortedList(new Func2<Store, Store, Integer>() {
                 @Override
                 public Integer call(Store store1, Store store2) {
                     return store1.getDistance() < store2.getDistance() ? -1 : 1;
                 }
             })
             .toBlocking()
             .firstOrDefault(new ArrayList<Store>());
    }

    /**
     * Looks up by the numeric storeId only in the local Realm and returns null when no stored row
     * matches.
     */
    @Override
    public Store getStoreById(long id, DataSource dataSource) throws Exception {
        return findStoreById(id);
    }

    @Override
    public Store getStoreByCode(String code, DataSource dataSource) throws Exception {
        // The code is matched against the storeNumber field, not against storeId.
        return findStoreByNumber(code);
    }

    @Override
    public Store getStoreForFavoriteOrder(FavoriteOrder favoriteOrder, DataSource dataSource) throws Exception {
        // A favorite order's vendorId is treated as a storeId, while a recent order's
        // vendorReference below is treated as a store number.
        return getStoreById(favoriteOrder.vendorId, dataSource);
    }

    @Override
    public Store getStoreForRecentOrder(RecentOrder recentOrder, DataSource dataSource) throws Exception {
        return getStoreByCode(recentOrder.vendorReference, dataSource);
    }

    /**
     * Returns the first stored schedule whose storeId matches, or null if none is stored. The
     * schedule is converted before the Realm is closed, because managed objects cannot be read
     * after that.
     */
    @Override
    public StoreSchedule getStoreSchedule(Store store, DataSource dataSource) throws Exception {
        StoreSchedule storeSchedule = null;
        long storeId = store.getStoreId();
        Realm realm = Realm.getDefaultInstance();
        RealmStoreSchedule realmStoreSchedule = realm.where(RealmStoreSchedule.class)
                                      .equalTo("storeId", storeId)
                                      .findFirst();
        if (realmStoreSchedule != null) {
            storeSchedule = realmStoreSchedule.toStoreSchedule();
        }
        realm.close();
        return storeSchedule;
    }

    @Override
    public StoreSchedule[] getStoreSchedules(Store store, int numDaysFromToday, DataSource dataSource) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public StoreSchedule getStoreScheduleByType(Store store, String serviceType, int days, DataSource dataSource) throws Exception {
        throw new NotImplementedException();
    }

    /**
     * Returns an empty list when no user is authenticated, rather than throwing as the
     * favorite-changing methods do.
     */
    @Override
    public List<Store> getFavoriteStores(DataSource dataSource) throws Exception {
        List<Store> favoriteStores = new ArrayList<>();
        if (SessionManager.getInstance().isAuthenticated()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<RealmStore> realmStores = realm.where(RealmStore.class)
                                        .equalTo("favorite", true)
                                        .findAll();

            // Each managed RealmStore is mapped to a Store while the Realm is still open. The
            // blocking single() collects the whole list on the calling thread.
            favoriteStores = (List) Observable.from(realmStores)
                        .map(new Func1() {
                            @Override
                            public Object call(Object realmStore) {
                                return toStore((RealmStore)realmStore);
                            }
                            public Store toStore(RealmStore realmStore){ return (realmStore).toStore(); };
                        }).toList().toBlocking().single();


            realm.close();
        }
        return favoriteStores;
    }

    @Override
    public List<Store> getRecentStores(DataSource dataSource) throws Exception {
        // Follows the same pattern as getFavoriteStores, but selects stores whose recentlyOrdered
        // flag is set.
        List<Store> recentStores = new ArrayList<>();
        if (SessionManager.getInstance().isAuthenticated()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<RealmStore> realmStores = realm.where(RealmStore.class).equalTo("recentlyOrdered", true).findAll();

            recentStores = (List) Observable.from(realmStores)
                                .map(new Func1() {
                                    @Override
                                    public Object call(Object realmStore) {
                                        return toStore((RealmStore)realmStore);
                                    }
                                    public Store toStore(RealmStore realmStore){ return (realmStore).toStore(); };
                                }).toList().toBlocking().single();



            realm.close();
        }
        return recentStores;
    }

    /**
     * Replaces the user's favourite id string with only this store's id. setFavoriteStore then
     * clears the flag on every stored store before saving this one, so afterwards this store is
     * the only one flagged locally.
     */
    @Override
    public void addFavoriteStore(Store store) throws Exception {
        if (!SessionManager.getInstance().isAuthenticated()) {
            throw new UserNotAuthenticated();
        }
        // The user is synced before Realm is touched. If syncUser throws, the local flags stay as
        // they were.
        saveFavouriteLocations("" + store.getStoreId());
        setFavoriteStore(store, true);
    }

    @Override
    public void clearFavoriteStores(Store store) throws Exception {
        if (!SessionManager.getInstance().isAuthenticated()) {
            throw new UserNotAuthenticated();
        }
        // Empties the favourite id string and writes the given store back with favorite false,
        // after clearing the flag on all stores.
        saveFavouriteLocations("");
        setFavoriteStore(store, false);
    }

    @Override
    public void removeFavoriteStore(Store store) throws Exception {
        if (!SessionManager.getInstance().isAuthenticated()) {
            throw new UserNotAuthenticated();
        }
        String favoriteStoreIds = SessionManager.getInstance().getUser().getFavouriteLocations();
        // A user with no favourite list is treated as having an empty one, so the contains check
        // below simply fails.
        if (favoriteStoreIds == null) {
            favoriteStoreIds = "";
        }
        String favoriteStoreId = "" + store.getStoreId();
        // When the id text is not found, neither the user nor Realm is changed.
        if (favoriteStoreIds.contains(favoriteStoreId)) {
            // The list is rebuilt without the id, with no leading or trailing commas. For example,
            // "12,34,56" with store 34 becomes "12,56", and "34" alone becomes "".
            String[] storeIds = favoriteStoreIds.split(",");
            String newStoreIds = "";
            for (int i = 0; i < storeIds.length; i++) {
                String storeId = storeIds[i];
                if (!storeId.equals(favoriteStoreId)) {
                    if (newStoreIds.isEmpty()) {
                        newStoreIds = storeId;
                    } else {
                        newStoreIds = newStoreIds + "," + storeId;
                    }
                }
            }
            saveFavouriteLocations(newStoreIds);
            // Only this store's row is rewritten, so the other stores keep their favorite flags.
            persistStoreFavorite(store, false);
        }
    }

    //---------------- Helpers Methods ----------------------------
    private void setFavoriteStore(Store store, boolean isFavorite) {
        // The caller's Store object is updated too, so the RealmStore built from it carries the
        // new flag.
        store.setFavorite(isFavorite);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        //clear the favorite flag on all stores
        RealmResults<RealmStore> existingFavorite = realm.where(RealmStore.class).findAll();
        // Every stored store is reset inside the same transaction, before the given store is
        // upserted. This leaves at most this one store flagged.
        for (RealmStore favorite : existingFavorite) {
            favorite.setFavorite(false);
        }
        realm.copyToRealmOrUpdate(existingFavorite);

        //save the given store with its favorite flag
        realm.copyToRealmOrUpdate(new RealmStore(store));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Unlike setFavoriteStore, this upserts only the given store and leaves every other row's
     * flags alone.
     */
    private void persistStoreFavorite(Store store, boolean isFavorite) {
        store.setFavorite(isFavorite);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new RealmStore(store));
        realm.commitTransaction();
        realm.close();
    }

    private void saveFavouriteLocations(String favoriteStoreIds) throws Exception {
        // Writes the comma-separated id string onto the session user and passes it to
        // SessionManager.syncUser. Any exception from the sync reaches the public caller.
        User userCopy = SessionManager.getInstance().getUser();
        userCopy.setFavouriteLocations(favoriteStoreIds);
        SessionManager.getInstance().syncUser(userCopy);
    }

    /**
     * Returns null when no stored store has this storeId.
     */
    private Store findStoreById(long storeId){
        Realm realm = Realm.getDefaultInstance();
        RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeId", storeId).findFirst();
        Store store = null;
        if (realmStore != null) {
            store = realmStore.toStore();
        }
        realm.close();
        return store;
    }

    /**
     * Returns null when no stored store has this storeNumber.
     */
    private Store findStoreByNumber(String storeNumber) {
        Realm realm = Realm.getDefaultInstance();
        RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeNumber", storeNumber).findFirst();
        Store store = null;
        if (realmStore != null) {
            store = realmStore.toStore();
        }
        realm.close();
        return store;
    }

    private List<Store> loadAllStores() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmStore> realmStores = realm.where(RealmStore.class).findAll();

        // Stores are converted before realm.close(), because RealmResults from a closed instance
        // can no longer be read. The plain Store list can then be filtered and changed freely.
        List<Store> allStores = (List) Observable.from(realmStores)
                                    .map(new Func1() {
                                        @Override
                                        public Object call(Object realmStore) {
                                            return toStore((RealmStore)realmStore);
                                        }
                                        public Store toStore(RealmStore realmStore){ return (realmStore).toStore(); };
                                    }).toList().toBlocking().single();
        realm.close();
        return allStores;
    }

    /**
     * Replaces every stored store with the given entries in a single transaction. A null list
     * leaves Realm untouched.
     */
    public static void syncStores(List<StoreEntry> stores) {
            if (stores != null) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                List<RealmStore> realmStoreList = new ArrayList<>();
                List<RealmStoreSchedule> realmScheduleList = new ArrayList<>();
                for (StoreEntry store : stores) {
                    Store coreStore = store.toStore();
                    RealmStore realmStore = new RealmStore(coreStore);
                    //keep the local recently ordered and favorite flags of the stored copy
                    RealmStore existingRealmStore = realm.where(RealmStore.class)
                                    .equalTo("storeId", realmStore.getStoreId())
                                    .beginGroup()
                                    .equalTo("recentlyOrdered", true)
                                    .or()
                                    .equalTo("favorite", true)
                                    .endGroup()
                                    .findFirst();
                    // The query matches only when the stored copy has at least one flag set.
                    // Otherwise the new RealmStore keeps whatever flags it was built with.
                    if (existingRealmStore != null) {
                        realmStore.setRecentlyOrdered(existingRealmStore.isRecentlyOrdered());
                        realmStore.setFavorite(existingRealmStore.isFavorite());
                    }
                    realmStoreList.add(realmStore);

                    // A schedule row is written only for entries that carry store times.
                    if (store.getStoreTimes() != null) {
                        StoreSchedule storeSchedule = store.toStoreSchedule();
                        realmScheduleList.add(new RealmStoreSchedule(storeSchedule));
                    }
                }
                //remove all stored stores
                realm.where(RealmStore.class).findAll().deleteAllFromRealm();

                // The per-entry lookups above run before the delete, otherwise the preserved flags
                // would already be gone. Deleting everything also drops stores that are missing
                // from the new list.
                realm.copyToRealmOrUpdate(realmStoreList);
                realm.copyToRealmOrUpdate(realmScheduleList);
                realm.commitTransaction();
                realm.close();
            }
    }

    /**
     * Sets recentlyOrdered on the managed stores named by the check-ins, and skips ids with no
     * stored store. The StoresUpdated event is sent only after the commit and close, so listeners
     * read the new flags.
     */
    public static void markRecentlyOrdered(List<StoreCheckIn> checkIns) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (StoreCheckIn checkin : checkIns) {
            RealmStore realmStore = realm.where(RealmStore.class).equalTo("storeId", checkin.getStoreId()).findFirst();
            if (realmStore != null) {
                realmStore.setRecentlyOrdered(true);
            }
        }
        realm.commitTransaction();
        realm.close();

        //Notify listeners that the stores were updated
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.StoresUpdated);
    }

    /**
     * When the user's favourite string is null or empty, no flags change and only an empty
     * transaction runs. Otherwise each store is reset and flagged again when its id text occurs in
     * the string. For example, with "12,34" the store with id 34 becomes a favorite.
     */
    public static void applyFavouriteLocations(User user) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        String favoriteLocations = user.getFavouriteLocations();
        if (favoriteLocations != null && !favoriteLocations.isEmpty()) {
            RealmResults<RealmStore> realmStores = realm.where(RealmStore.class).findAll();
            for (RealmStore realmStore : realmStores) {
                realmStore.setFavorite(false);
                String storeId = "" + realmStore.getStoreId();
                if (favoriteLocations.contains(storeId)) {
                    realmStore.setFavorite(true);
                }
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Clears the user-specific flags on every stored store, but keeps the store rows and schedules
     * themselves.
     */
    @Override
    public void clearCache() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        //Reset the recently ordered and favorite flags on all stores
        RealmResults<RealmStore> realmStores = realm.where(RealmStore.class).findAll();
        for (RealmStore realmStore : realmStores) {
            realmStore.setRecentlyOrdered(false);
            realmStore.setFavorite(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public List<Disclaimer> getStoreDisclaimers(Store store) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public String getServiceName() {
        // The service key "punchh" is the same one UserRepository uses for its tokens.
        return "punchh";
    }
}
