/*
 * Resolves stores from a primary store service and an optional secondary service, with an optional
 * local cache for each. Location searches query the primary service at a starting radius and widen
 * it while results are empty. They then cap the list, compute map bounds and pass the list through
 * an optional StoreTracker filter. Lookups by id, number, favorite order or recent order check a
 * cache first, fetch on a miss and write the store back under its id and its number; with a
 * secondary service, the secondary store is applied to the matching primary store. getInstance
 * returns null until initialize runs, and the filter and both caches are static, so every instance
 * shares them.
 */
package com.seltatix.NomNomCoreSDK.managers;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.seltatix.NomNomCoreSDK.Errors.UserLocationUnknown;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.providers.StoreRepository;
import com.seltatix.NomNomCoreSDK.providers.StoreTracker;
import com.seltatix.NomNomCoreSDK.services.StoreService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.events.ServiceType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.Observable;
import rx.functions.Func1;
import logging.log.Logger;

public class StoreManager {
    /**
     * Conversion factor used whenever a radius in miles becomes meters; in buildBounds, for
     * example, 30 miles becomes 48280.2 meters.
     */
    public static double metersPerMile = 1609.34;
    public static double metersPerKilometer = 1000.0;
    /**
     * Starting search radius in miles. It is also the radius of the fallback bounds when a near
     * search finds nothing.
     */
    public static double defaultRadiusMiles = 30.0;
    /**
     * Without a store filter, the search radii are multiples of this step: maxRadius 3 gives 10,
     * 20 and 30 miles.
     */
    public static double radiusStepMiles = 10.0;
    /**
     * Cap applied to location search results before the store filter runs, so filtering can leave
     * fewer stores than this.
     */
    public static int maxResults = 10;
    public static boolean enabled = false;

    /**
     * When set, this filter supplies the radius increments through getCoordinates in place of the
     * radiusStepMiles multiples, and applyStoreFilter uses it to remove stores.
     */
    private static StoreTracker storeFilter;

    /**
     * Set once by initialize; getInstance returns null until then.
     */
    private static StoreManager instance = null;
    private StoreService remoteRepository;
    private StoreService secondaryRepository;
    /**
     * Installed through setCaches. When a cache is null, each cache helper below treats it as a
     * miss or does nothing.
     */
    private static StoreRepository primaryCache;
    private static StoreRepository secondaryCache;
    /**
     * Patterns handed out by getTimeFormats: 12-hour forms with an am/pm marker, 24-hour forms,
     * and forms with a date followed by a time.
     */
    private String[] timeFormats = new String[]{"h:mmaa", "h:mm:ssaa", "yyyyMMdd hh:mm", "H:mm", "H:mm:ss", "yyyyMMdd HH:mm"};

    /**
     * The constructor is public, so instances can be built without initialize; such instances
     * still share the static caches and filter.
     */
    public StoreManager(StoreService remoteRepository, StoreService secondaryRepository) {
        this.remoteRepository = remoteRepository;
        this.secondaryRepository = secondaryRepository;
    }

    public static StoreManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls log a message and keep the services
     * given first.
     */
    public static void initialize(StoreService remoteRepository, StoreService secondaryRepository) {
        if (instance != null) {
            Logger.d("Instance is already initialized");
            return;
        }

        instance = new StoreManager(remoteRepository, secondaryRepository);
    }

    /**
     * Every later search and list call reads this static field, so changing it affects all of
     * them.
     */
    public static void setStoreFilter(StoreTracker filter) {
        storeFilter = filter;
    }

    /**
     * Hands in the local caches for stores of the primary and of the secondary service. Either may
     * be null, which turns that cache off.
     */
    public static void setCaches(StoreRepository primary, StoreRepository secondary) {
        primaryCache = primary;
        secondaryCache = secondary;
    }

    public String[] getTimeFormats() {
        return timeFormats;
    }

    /**
     * Reads every RealmStore from the default Realm and converts each to a Store before the Realm
     * is closed. It then drops each store whose supported amenities lack any requested feature and
     * encloses the remaining stores in bounds.
     */
    public StoreSearchResult getStoresWithAmenities(List<StoreFeature> amenities) throws Exception {
        List<Store> stores = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (RealmStore realmObject : realm.where(RealmStore.class).findAll()) {
            stores.add(realmObject.toStore());
        }
        realm.close();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> allLocations = new ArrayList<>();
        Iterator<Store> iterator = stores.iterator();
        while (iterator.hasNext()) {
            Store store = iterator.next();
            // containsAll of an empty list is true, so an empty amenities list keeps every store.
            if (store.getSupportedAmenities().containsAll(amenities)) {
                LatLng location = new LatLng(store.getLatitude(), store.getLongitude());
                allLocations.add(location);
                builder.include(location);
            } else {
                iterator.remove();
            }
        }

        // LatLngBounds.Builder.build needs at least one point, so the bounds are null when no
        // store remains.
        LatLngBounds bounds = stores.isEmpty() ? null : builder.build();
        return new StoreSearchResult(stores, bounds);
    }

    /**
     * maxRadius 1 means a single query at defaultRadiusMiles.
     */
    public StoreSearchResult findStoresNear(Location location, DataSource dataSource) throws Exception {
        return findStoresNear(location, dataSource, 1);
    }

    /**
     * Queries the primary service with a growing radius until it returns stores or the radii run
     * out. With no filter and maxRadius 3, the radii are 10, 20 and 30, so the queries run at 30,
     * 40 and 60 miles. If all three are empty, radiusMiles ends at 90, but the bounds then use
     * defaultRadiusMiles.
     */
    public StoreSearchResult findStoresNear(Location location, DataSource dataSource, int maxRadius) throws Exception {

        // This check runs before any query, so no service call is made when the location is
        // unknown; it throws UserLocationUnknown.
        if (!LocationHelper.isLocationAvailable(SdkConfig.context) || location == null) {
            throw new UserLocationUnknown();
        }

        double lat = location.getLatitude();
        double lng = location.getLongitude();

        List<Store> stores = new ArrayList<>();

        // One slot per attempt. When a filter is set, its array replaces this one, so the filter's
        // length decides the number of attempts and maxRadius has no effect.
        Double[] searchRadii = new Double[maxRadius];
        double radiusMiles = defaultRadiusMiles;

        if (storeFilter != null) {
            searchRadii = storeFilter.getCoordinates();

        } else {
            for (int mult = 1; mult <= searchRadii.length; mult++) {
                searchRadii[mult - 1] = radiusStepMiles * mult;
            }
        }


        for (int mult = 1; mult <= searchRadii.length; mult++) {
            // The radius of the successful query stays in radiusMiles and sizes the bounds below.
            stores = remoteRepository.getNearbyStores(lat, lng, radiusMiles, dataSource);
            if (!stores.isEmpty()) {
                break;
            }
            radiusMiles += (searchRadii[mult - 1]);
        }

        // Keeps the first maxResults stores in the order the service returned them; this method
        // does not sort.
        if (stores.size() > maxResults) {
            stores = Observable.from(stores)
                    .take(maxResults)
                    .toList()
                    .toBlocking()
                    .first();
        }

        // Bounds are built from the capped list before filtering, so they can cover stores that
        // applyStoreFilter then removes.
        LatLngBounds bounds = buildBounds(stores, lat, lng, stores.isEmpty() ? defaultRadiusMiles : radiusMiles);

        stores = applyStoreFilter(stores);

        return new StoreSearchResult(stores, bounds);
    }

    /**
     * Keeps only the stores for which storeFilter.isAvailable returns false. With no filter, the
     * same list is returned untouched; an empty input gives an empty list.
     */
    private List<Store> applyStoreFilter(List<Store> stores) {
        if (storeFilter == null) {
            return stores;
        }

        return Observable.from(stores)
                .filter(new Func1<Store, Boolean>() {
                    @Override
                    public Boolean call(Store store) {
                        return !storeFilter.isAvailable(store);
                    }
                })
                .toList()
                .toBlocking().firstOrDefault(new ArrayList<>());
    }


    /**
     * Same single query at defaultRadiusMiles as findStoresNear, but the stores come back ordered
     * by distance from the given location.
     */
    public StoreSearchResult findSortedStoresNear(Location location, DataSource dataSource) throws Exception {
        return findSortedStoresNear(location, dataSource, 1);
    }

    /**
     * Runs the same widening search as findStoresNear but skips the location-availability check,
     * so location must be non-null because its coordinates are read first.
     */
    public StoreSearchResult findSortedStoresNear(Location location, DataSource dataSource, int maxRadius) throws Exception {
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        List<Store> stores = new ArrayList<>();
        double radiusMiles = defaultRadiusMiles;

        Double[] searchRadii = new Double[maxRadius];

        if (storeFilter != null) {
            searchRadii = storeFilter.getCoordinates();
        } else {
            for (int mult = 1; mult <= searchRadii.length; mult++) {
                searchRadii[mult - 1] = radiusStepMiles * mult;
            }
        }

        for (int mult = 1; mult <= searchRadii.length; mult++) {
            stores = remoteRepository.getNearbyStores(lat, lng, radiusMiles, dataSource);
            if (!stores.isEmpty()) {
                break;
            }
            radiusMiles += (searchRadii[mult - 1]);
        }

        // Sorting before the cap makes the kept maxResults the nearest stores rather than the
        // first ones returned.
        sortByDistance(stores, location);

        if (stores.size() > maxResults) {
            stores = Observable.from(stores)
                    .take(maxResults)
                    .toList()
                    .toBlocking()
                    .first();
        }

        LatLngBounds bounds = buildBounds(stores, lat, lng, stores.isEmpty() ? defaultRadiusMiles : radiusMiles);

        stores = applyStoreFilter(stores);


        return new StoreSearchResult(stores, bounds);
    }

    /**
     * Filters again a list that findStoresNear has already filtered, then returns the first store
     * in service order, or null when none remain.
     */
    public Store findNearestStore(Location location, DataSource dataSource) throws Exception {
        StoreSearchResult result = findStoresNear(location, dataSource, 1);
        List<Store> stores = applyStoreFilter(result.stores);

        return stores.size() > 0 ? stores.get(0) : null;
    }

    /**
     * By default, results are sorted by the device's last known location.
     */
    public StoreSearchResult findStoresInBounds(LatLngBounds bounds, DataSource dataSource, int maxRadius) throws Exception {
        return findStoresInBounds(bounds, dataSource, maxRadius, true);
    }

    /**
     * Searches around the center of bounds. The first radius is the distance from the center to
     * the northeast corner, in miles, and it widens by the search radii while results are empty.
     */
    public StoreSearchResult findStoresInBounds(LatLngBounds bounds, DataSource dataSource, int maxRadius, boolean sortByLoc) throws Exception {
        LatLng center = bounds.getCenter();

        double lat = center.latitude;
        double lng = center.longitude;

        LatLng northeastPoint = bounds.getCenter();
        LatLng southwestPoint = bounds.northeast;
        // Distance in meters, converted to miles on the next line. For a box whose corner is 5
        // miles from its center, the search starts at about 5 miles.
        double radiusMeters = SphericalUtil.computeDistanceBetween(northeastPoint, southwestPoint);
        double radiusMiles = radiusMeters / metersPerMile;

        boolean boundsChanged = false;

        List<Store> stores = new ArrayList<>();

        Double[] searchRadii = new Double[maxRadius];

        if (storeFilter != null) {
            searchRadii = storeFilter.getCoordinates();
        } else {
            for (int mult = 1; mult <= searchRadii.length; mult++) {
                searchRadii[mult - 1] = radiusStepMiles * mult;
            }
        }

        for (int mult = 1; mult <= searchRadii.length; mult++) {
            stores = remoteRepository.getNearbyStores(lat, lng, radiusMiles, dataSource);
            if (!stores.isEmpty()) {
                break;
            }
            radiusMiles += (searchRadii[mult - 1]);
            // Records that the search went beyond the caller's bounds, so the bounds may need
            // rebuilding.
            boundsChanged = true;
        }

        if (sortByLoc) {
            sortByCurrentLocation(stores);
        }

        // With a filter whose isLocationEnabled returns true, the bounds are rebuilt after
        // widening even when no store was found.
        boolean filteredToEmptyResults = (storeFilter != null) ? storeFilter.isLocationEnabled() : false;

        // The caller's bounds are returned unchanged unless the radius was widened and either
        // stores were found or the flag above is set.
        LatLngBounds newBounds = (boundsChanged && (!stores.isEmpty() || filteredToEmptyResults)) ? buildBounds(stores, lat, lng, radiusMiles) : bounds;

        stores = applyStoreFilter(stores);


        return new StoreSearchResult(stores, newBounds);
    }

    /**
     * Sorts by the device's last known location when location access is available; otherwise the
     * list stays in service order.
     */
    @SuppressLint("MissingPermission")
    private void sortByCurrentLocation(List<Store> stores) {
        if (LocationHelper.isLocationAvailable(SdkConfig.context)) {
            ReactiveLocationProvider provider = new ReactiveLocationProvider(SdkConfig.context);
            // A Location with a marker provider name is the default when no fix is emitted; the
            // provider check below recognises it and skips sorting.
            Location currentLocation = provider.getLastKnownLocation().toBlocking().firstOrDefault(new Location("NomNom"));
            if (!currentLocation.getProvider().equals("NomNom")) {
                sortByDistance(stores, currentLocation);
            }
        }
    }

    /**
     * Sorts the list in place, nearer stores first, using milesToLocation; a null location leaves
     * the list as it is.
     */
    private void sortByDistance(List<Store> stores, final Location location) {
        if (location != null) {
            java.util.Collections.sort(stores, new Comparator<Store>() {
                @Override
                public int compare(Store s1, Store s2) {
                    return s1.milesToLocation(location) < s2.milesToLocation(location) ? -1 : 1;
                }
            });
        }
    }

    /**
     * With no stores, returns bounds of radiusMiles around (lat, lng). Otherwise it builds the box
     * enclosing all stores and measures its center-to-northeast distance in miles. If that
     * distance is below radiusMeters, it returns bounds around the point instead.
     */
    private LatLngBounds buildBounds(List<Store> stores, double lat, double lng, double radiusMiles) {
        LatLngBounds bounds;
        double radiusMeters = radiusMiles * metersPerMile;

        if (stores.isEmpty()) {
            LatLng location = new LatLng(lat, lng);
            bounds = LocationHelper.boundsAroundPoint(location, radiusMeters);

        } else {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<LatLng> allLocations = new ArrayList<>();
            for (Iterator<Store> iterator = stores.iterator(); iterator.hasNext(); ) {
                Store store = iterator.next();
                LatLng location = new LatLng(store.getLatitude(), store.getLongitude());
                allLocations.add(location);
                builder.include(location);
            }

            bounds = builder.build();

            LatLng northeastPoint = bounds.getCenter();
            LatLng southwestPoint = bounds.northeast;
            double boundsRadius = SphericalUtil.computeDistanceBetween(northeastPoint, southwestPoint);
            boundsRadius /= metersPerMile;

            if (boundsRadius < radiusMeters) {
                LatLng location = new LatLng(lat, lng);
                bounds = LocationHelper.boundsAroundPoint(location, radiusMeters);
            }
        }
        return bounds;
    }

    /**
     * Merges the recent stores from both services, primary first. Secondary stores are appended only
     * when primary.contains does not already find them, which relies on Store.equals.
     */
    public List<Store> getRecentStores(DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {

            List<Store> primary = remoteRepository.getRecentStores(dataSource);
            List<Store> secondary = secondaryRepository.getRecentStores(dataSource);

            for (Store store : secondary) {
                // Each secondary store is checked against the growing primary list, so duplicates
                // within the secondary list are added only once.
                if (!primary.contains(store)) {
                    primary.add(store);
                }
            }

            return applyStoreFilter(primary);

        } else {
            return applyStoreFilter(remoteRepository.getRecentStores(dataSource));
        }
    }

    /**
     * Only the primary service is asked, and the result passes through the store filter.
     */
    public List<Store> getFavoriteStores(DataSource dataSource) throws Exception {
        return applyStoreFilter(remoteRepository.getFavoriteStores(dataSource));
    }

    /**
     * This and addFavoriteStore below both send StoresUpdated after the call succeeds.
     */
    public void removeFavoriteStore(Store store) throws Exception {
        remoteRepository.removeFavoriteStore(store);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.StoresUpdated);
    }

    public void addFavoriteStore(Store store) throws Exception {
        remoteRepository.addFavoriteStore(store);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.StoresUpdated);
    }

    /**
     * Looks in the cache first. On a miss it fetches from the primary service and, when the cache
     * exists and a store came back, caches it under its id and number.
     */
    public Store getStoreById(long storeId, DataSource dataSource) throws Exception {
        Store store = getCachedStoreById(storeId);
        if (store == null) {
            store = remoteRepository.getStoreById(storeId, dataSource);
            if (primaryCache != null && store != null) {
                cacheStore(store);
            }
        }
        return store;
    }

    /**
     * Same cache-then-service flow as getStoreById, keyed by store number.
     */
    public Store getStoreByNumber(String storeCode, DataSource dataSource) throws Exception {
        Store store = getCachedStoreByNumber(storeCode);
        if (store == null) {
            store = remoteRepository.getStoreByCode(storeCode, dataSource);
            if (primaryCache != null && store != null) {
                cacheStore(store);
            }
        }
        return store;
    }

    /**
     * Fetches the store referenced by the favorite order on the nominal store/api (can be either the primary or secondary store API)
     */
    public Store getStoreForFavoriteOrder(FavoriteOrder favoriteOrder, DataSource dataSource) throws Exception {

        if (secondaryRepository != null) {
            // The secondary cache is looked up by the order's vendorId, so a hit needs the
            // secondary store cached under that id.
            Store secondaryStore = (secondaryCache != null) ? getSecondaryCachedStoreById(favoriteOrder.vendorId) : null;

            if (secondaryStore == null) {
                secondaryStore = secondaryRepository.getStoreForFavoriteOrder(favoriteOrder, dataSource);
                if (secondaryStore == null) {
                    return null;
                }
                // Only reached with a non-null store, because a null result has already returned.
                cacheSecondaryStore(secondaryStore);
            }


            // A secondary lookup that returns null has already returned null above, so the store
            // number is read from a present store.
            Store primaryStore = getCachedStoreByNumber(secondaryStore.getStoreNumber());
            if (primaryStore == null) {
                // The primary store is matched by the secondary store's number, not by the order's
                // vendorId.
                primaryStore = remoteRepository.getStoreByCode(secondaryStore.getStoreNumber(), dataSource);
                if (primaryStore == null) {
                    return null;
                }
                cacheStore(primaryStore);
            }

            // Returns the primary store after applySecondaryStore has been called with the
            // secondary one; if either lookup failed, null has already been returned.
            primaryStore.applySecondaryStore(secondaryStore);

            return primaryStore;

        } else {
            // Without a secondary service, the order's vendorId is used as a primary store id.
            Store primaryStore = getCachedStoreById(favoriteOrder.vendorId);

            if (primaryStore == null) {
                primaryStore = remoteRepository.getStoreForFavoriteOrder(favoriteOrder, dataSource);
                cacheStore(primaryStore);
            }


            return primaryStore;
        }
    }

    /**
     * Mirrors getStoreForFavoriteOrder for a recent order: it finds the secondary store by
     * vendorId, finds the primary store by the secondary store's number, then applies one to the
     * other.
     */
    public Store getStoreForRecentOrder(RecentOrder recentOrder, DataSource datasource) throws Exception {
        if (secondaryRepository != null) {
            Store secondaryStore = getSecondaryCachedStoreById(recentOrder.vendorId);
            if (secondaryStore == null) {
                secondaryStore = secondaryRepository.getStoreForRecentOrder(recentOrder, datasource);
                if (secondaryStore == null) {
                    return null;
                }
                cacheSecondaryStore(secondaryStore);
            }

            Store primaryStore = getCachedStoreByNumber(secondaryStore.getStoreNumber());
            if (primaryStore == null) {
                primaryStore = remoteRepository.getStoreByCode(secondaryStore.getStoreNumber(), datasource);
                if (primaryStore == null) {
                    return null;
                }
                cacheStore(primaryStore);
            }

            primaryStore.applySecondaryStore(secondaryStore);

            return primaryStore;

        } else {
            Store store = getCachedStoreById(recentOrder.vendorId);

            if (store == null) {
                store = remoteRepository.getStoreForRecentOrder(recentOrder, datasource);
                cacheStore(store);
            }

            return store;
        }
    }

    private Store getCachedStoreById(long storeId) {
        return (primaryCache != null) ? primaryCache.findStore(storeId) : null;
    }

    private Store getCachedStoreByNumber(String storeNumber) {
        return (primaryCache != null) ? primaryCache.findStore(storeNumber) : null;
    }

    /**
     * Stores s under its id when that is positive and under its store number when that is
     * non-empty, so a later lookup by either key hits. A store with neither is not cached.
     */
    private void cacheStore(Store s) {
        if (primaryCache != null) {
            if (s.getStoreId() > 0) {
                primaryCache.putStore(s.getStoreId(), s);
            }

            if (s.getStoreNumber() != null && !s.getStoreNumber().isEmpty()) {
                primaryCache.putStore(s.getStoreNumber(), s);
            }
        }
    }

    private Store getSecondaryCachedStoreById(long storeId) {
        return (secondaryCache != null) ? secondaryCache.findStore(storeId) : null;
    }

    private Store getSecondaryCachedStoreByNumber(String storeNumber) {
        return (secondaryCache != null) ? secondaryCache.findStore(storeNumber) : null;
    }

    /**
     * Same two-key rule as cacheStore, applied to the secondary cache.
     */
    private void cacheSecondaryStore(Store s) {
        if (secondaryCache != null) {
            if (s.getStoreId() > 0) {
                secondaryCache.putStore(s.getStoreId(), s);
            }

            if (s.getStoreNumber() != null && !s.getStoreNumber().isEmpty()) {
                secondaryCache.putStore(s.getStoreNumber(), s);
            }
        }
    }

    /**
     * Joins the three parts with underscores: storeId 42, first X and last Y give 42_X_Y.
     */
    private String buildScheduleKey(long storeId, String first, String last) {
        return storeId + "_" + first + "_" + last;
    }

    private void cacheSecondarySchedules(String scheduleKey, StoreSchedule[] schedules) {
        if (secondaryCache != null) {
            secondaryCache.putSchedules(scheduleKey, schedules);
        }
    }

    private StoreSchedule[] getSecondaryCachedSchedules(String scheduleKey) {
        return (secondaryCache != null) ? secondaryCache.getSchedules(scheduleKey) : null;
    }

    private void cacheSchedules(String scheduleKey, StoreSchedule[] schedules) {
        if (primaryCache != null) {
            primaryCache.putSchedules(scheduleKey, schedules);
        }
    }

    private StoreSchedule[] getCachedSchedules(String scheduleKey) {
        return (primaryCache != null) ? primaryCache.getSchedules(scheduleKey) : null;
    }

    /**
     * Fetches and attaches a secondary store to the given primary store, if there is a secondary API configured.
     *
     * @param primary    the primary Store to attach a secondary to
     */
    public Store attachSecondaryStore(Store primary, DataSource dataSource) throws Exception {
        // Without a secondary service, the store is returned unchanged.
        if (secondaryRepository != null) {
            Store secondaryStore = fetchSecondaryStoreByNumber(primary.getStoreNumber(), dataSource);
            primary.applySecondaryStore(secondaryStore);
        }

        return primary;
    }

    /**
     * Returns the first schedule cached under getStoreKey for this store, otherwise asks the
     * primary service. The fetched schedule is not written to the cache here.
     */
    public StoreSchedule getStoreSchedule(Store store, DataSource dataSource) throws Exception {
        StoreSchedule[] cachedSchedules = getCachedSchedules(getStoreKey(store));
        // An empty cached array counts as a miss.
        if (cachedSchedules != null && cachedSchedules.length > 0) {
            return cachedSchedules[0];
        }
        return remoteRepository.getStoreSchedule(store, dataSource);
    }

    /**
     * Maps the fulfillment label to a service label for Delivery, Curbside, DriveThru and
     * Dispatch; any other value becomes Business. type must be non-null. The schedule comes from
     * the secondary service when one is configured, otherwise from the primary one, checking the
     * cache first in both cases.
     */
    public StoreSchedule getScheduleForType(Store store, String type, int dayOffset, DataSource dataSource) throws Exception {
        String serviceType = "";
        if (type.equals(FulfillmentType.Delivery.label)) {
            serviceType = ServiceType.Delivery.label;
        } else if (type.equals(FulfillmentType.Curbside.label)) {
            serviceType = ServiceType.Curbside.label;
        } else if (type.equals(FulfillmentType.DriveThru.label)) {
            serviceType = ServiceType.DriveThru.label;
        } else if (type.equals(FulfillmentType.Dispatch.label)) {
            serviceType = ServiceType.Dispatch.label;
        } else {
            serviceType = ServiceType.Business.label;
        }

        if (secondaryRepository != null) {
            Store secondaryStore = fetchSecondaryStoreByNumber(store.getStoreNumber(), dataSource);
            // The key uses the secondary store's order id and the day range. Each cached entry is
            // a one-element array, so a schedule cached for another type misses and is overwritten
            // by the newly fetched one.
            StoreSchedule[] cachedSchedules = getSecondaryCachedSchedules(buildScheduleCacheKey(secondaryStore, dayOffset));
            StoreSchedule schedule = findScheduleByType(cachedSchedules, serviceType);
            if (schedule == null) {
                schedule = secondaryRepository.getStoreScheduleByType(secondaryStore, serviceType, dayOffset, dataSource);
                cacheSecondarySchedules(buildScheduleCacheKey(secondaryStore, dayOffset), toScheduleArray(schedule));
            }

            return schedule;
        } else {
            StoreSchedule[] cachedSchedules = getCachedSchedules(buildScheduleCacheKey(store, dayOffset));
            StoreSchedule schedule = findScheduleByType(cachedSchedules, serviceType);
            if (schedule == null) {
                schedule = remoteRepository.getStoreScheduleByType(store, serviceType, dayOffset, dataSource);
                cacheSchedules(buildScheduleCacheKey(store, dayOffset), toScheduleArray(schedule));
            }
            return schedule;
        }
    }

    private StoreSchedule[] toScheduleArray(StoreSchedule singleSchedule) {
        StoreSchedule[] array = new StoreSchedule[1];
        array[0] = singleSchedule;
        return array;
    }

    /**
     * Matches type without regard to case and skips null entries; a null or empty array returns
     * null.
     */
    private StoreSchedule findScheduleByType(StoreSchedule[] allSchedules, String type) {
        if (allSchedules != null && allSchedules.length > 0) {
            for (StoreSchedule schedule : allSchedules) {
                if (schedule != null && schedule.type.equalsIgnoreCase(type)) {
                    return schedule;
                }
            }
        }
        return null;
    }

    /**
     * Keys a schedule by the store's order id and a date range that starts today, so the keys
     * change when the date rolls over.
     */
    private String buildScheduleCacheKey(Store store, int dayOffset) {
        Date today = Calendar.getInstance().getTime();
        // Adds dayOffset whole days in milliseconds; an offset of 2 adds 172,800,000 ms. An offset
        // of 0 puts today's date in the key twice.
        Date theDay = new Date(today.getTime() + 24 * 3600L * dayOffset * 1000);

        SimpleDateFormat dateFormat = FormatUtils.createFormat("yyyyMMdd");
        return buildScheduleKey(store.getStoreOrderId(), dateFormat.format(today), dateFormat.format(theDay));
    }

    /**
     * The store number wins over the id: id 15 with number A1 gives A1, id 15 with no number gives
     * 15, and a store with neither gives an empty key.
     */
    private String getStoreKey(Store store) {
        String key = "";
        if (store.getStoreId() > 0) {
            key = key + store.getStoreId();
        }

        if (store.getStoreNumber() != null && !store.getStoreNumber().isEmpty()) {
            key = store.getStoreNumber();
        }
        return key;
    }

    /**
     * With a secondary service, the cache key is built from the given store using numRequestedDays
     * as the day offset, while the fetch uses the secondary store. Without a secondary service,
     * the primary service is called and nothing is cached.
     */
    public StoreSchedule[] getSchedules(Store store, int numRequestedDays, DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {
            Store secondaryStore = fetchSecondaryStoreByNumber(store.getStoreNumber(), dataSource);

            StoreSchedule[] schedules = getSecondaryCachedSchedules(buildScheduleCacheKey(store, numRequestedDays));
            if (schedules == null || schedules.length == 0) {
                schedules = secondaryRepository.getStoreSchedules(secondaryStore, numRequestedDays, dataSource);
                cacheSecondarySchedules(buildScheduleCacheKey(store, numRequestedDays), schedules);
            }
            return schedules;
        } else {
            return remoteRepository.getStoreSchedules(store, numRequestedDays, dataSource);
        }
    }

    /**
     * Checks the secondary cache by number, then the secondary service, and caches the result
     * under its id and number. A secondary service must be configured, because this method does
     * not check for one.
     */
    private Store fetchSecondaryStoreByNumber(String storeNumber, DataSource dataSource) throws Exception {
        Store secondaryStore = getSecondaryCachedStoreByNumber(storeNumber);

        if (secondaryStore == null) {
            secondaryStore = secondaryRepository.getStoreByCode(storeNumber, dataSource);
            cacheSecondaryStore(secondaryStore);
        }
        return secondaryStore;
    }

    /**
     * Primary-side counterpart of fetchSecondaryStoreByNumber, keyed by id.
     */
    private Store fetchStoreById(long storeId, DataSource dataSource) throws Exception {
        Store store = getCachedStoreById(storeId);
        if (store == null) {
            store = remoteRepository.getStoreById(storeId, dataSource);
            cacheStore(store);
        }
        return store;
    }

    /**
     * With cached data and a store that has an order id, the store's own value is used. Otherwise
     * the store is fetched again, by number through the secondary service or by id through the
     * primary one, and 1 is returned when no store comes back.
     */
    public int getAdvanceOrderDays(Store store, DataSource dataSource) throws Exception {
        if ((dataSource == DataSource.CachedData) && (store.getStoreOrderId() != Store.STORE_NO_ORDER_ID)) {
            return store.getAdvanceOrderDays();
        }

        Store selectedStore = secondaryRepository != null ? fetchSecondaryStoreByNumber(store.getStoreNumber(), dataSource) : fetchStoreById(store.getStoreId(), dataSource);
        if (selectedStore != null) {
            return selectedStore.getAdvanceOrderDays();
        }

        return 1;
    }

    public List<Disclaimer> getDisclaimers(Store store, DataSource dataSource) throws Exception {
        // Disclaimers come from the secondary service whenever one is configured, otherwise from
        // the primary one.
        return (secondaryRepository != null) ? secondaryRepository.getStoreDisclaimers(store) : remoteRepository.getStoreDisclaimers(store);
    }

    /**
     * Keeps the stores whose supported amenities include every requested one; an empty request
     * keeps all of them.
     */
    public List<Store> filterByAmenities(List<Store> stores, final List<StoreFeature> amenities) {
        return Observable.from(stores)
                .filter(new Func1<Store, Boolean>() {
                    @Override
                    public Boolean call(Store store) {
                        return store.getSupportedAmenities().containsAll(amenities);
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<Store>());
    }

    /**
     * Clears only the primary service's cache; the static primary and secondary caches keep their
     * contents.
     */
    public void clearCache() throws Exception {
        remoteRepository.clearCache();
    }

    public Store getSecondaryStoreByNumber(String storeNumber, DataSource dataSource) throws Exception {
        return fetchSecondaryStoreByNumber(storeNumber, dataSource);
    }

    /**
     * Sends StoresUpdated after the service call returns, like addFavoriteStore and
     * removeFavoriteStore.
     */
    public void clearFavoriteStores(Store store) throws Exception {
        remoteRepository.clearFavoriteStores(store);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.StoresUpdated);
    }

}
