/*
 * Store tracker that accepts only stores whose name contains "[Private]". It always reports
 * location as enabled and returns fixed coordinates.
 */
package com.seltatix.apps.NomNomStock.Model;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.providers.StoreTracker;

public class PrivateStoreFilter extends StoreTracker {
    @Override
    public boolean isAvailable(Store store) {
        // The match is case-sensitive and may appear anywhere in the name.
        return store.getName().contains("[Private]");
    }

    @Override
    public Double[] getCoordinates() {
        return new Double[] {2d,4d,16d};
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }
}
