package com.seltatix.NomNomCoreSDK.providers;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A store cache held in memory for the life of the process. The maps are safe to use from the
 * background tasks and the main thread at once.
 */
public class MemoryStoreRepository extends StoreRepository {

    /**
     * ConcurrentHashMap rejects null keys and values, hence the null checks in the lookups and
     * puts.
     */
    private final Map<Long, Store> storesByCode = new ConcurrentHashMap<>();
    private final Map<String, Store> storesByName = new ConcurrentHashMap<>();
    private final Map<String, StoreSchedule[]> schedulesByName = new ConcurrentHashMap<>();

    @Override
    public Store findStore(long shortCode) {
        return storesByCode.get(shortCode);
    }

    @Override
    public Store findStore(String name) {
        // A null name returns null here instead of reaching ConcurrentHashMap.get.
        return name == null ? null : storesByName.get(name);
    }

    /**
     * A null store is not cached (the maps hold no nulls), so the next lookup goes to the backend.
     */
    @Override
    public void putStore(long shortCode, Store store) {
        if (store != null) {
            storesByCode.put(shortCode, store);
        }
    }

    @Override
    public void putStore(String name, Store store) {
        if (name != null && store != null) {
            storesByName.put(name, store);
        }
    }

    @Override
    public void putSchedules(String name, StoreSchedule[] schedules) {
        if (name != null && schedules != null) {
            // The array is kept as given, not copied, so later changes the caller makes to it show
            // in the cache.
            schedulesByName.put(name, schedules);
        }
    }

    @Override
    public StoreSchedule[] getSchedules(String name) {
        return name == null ? null : schedulesByName.get(name);
    }
}
