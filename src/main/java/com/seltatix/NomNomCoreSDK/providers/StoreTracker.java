/*
 * An abstract source that subclasses implement to say whether a store is available, report
 * coordinates as boxed Doubles, and tell whether location is enabled.
 */
package com.seltatix.NomNomCoreSDK.providers;

import com.seltatix.NomNomCoreSDK.Models.Store;

public abstract class StoreTracker {
    public abstract boolean isAvailable(Store store);

    public abstract Double[] getCoordinates();

    public abstract boolean isLocationEnabled();
}
