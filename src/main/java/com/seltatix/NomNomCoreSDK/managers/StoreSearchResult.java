/*
 * Pairs the stores a search returns with the map bounds that frame them; the bounds can be null.
 */
package com.seltatix.NomNomCoreSDK.managers;

import com.google.android.gms.maps.model.LatLngBounds;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.List;

public class StoreSearchResult {
    public List<Store> stores;
    public LatLngBounds bounds;

    public StoreSearchResult(List<Store> stores, LatLngBounds bounds) {
        this.stores = stores;
        this.bounds = bounds;
    }
}
