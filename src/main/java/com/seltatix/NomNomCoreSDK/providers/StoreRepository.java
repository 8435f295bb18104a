/*
 * An abstract store cache that subclasses back with storage. Stores are kept under either a
 * numeric short code or a name, and schedule arrays are kept by name. Each put has a find or get
 * of the same key type.
 */
package com.seltatix.NomNomCoreSDK.providers;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;

public abstract class StoreRepository {
    public abstract Store findStore(long shortCode);

    public abstract Store findStore(String name);

    public abstract void putStore(long shortCode, Store store);

    public abstract void putStore(String name, Store store);

    public abstract void putSchedules(String name, StoreSchedule[] schedules);

    public abstract StoreSchedule[] getSchedules(String name);
}
