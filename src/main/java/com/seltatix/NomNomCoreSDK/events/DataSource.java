package com.seltatix.NomNomCoreSDK.events;

/**
 * Where a lookup reads its data from: the local cache, or the backend itself.
 */
public enum DataSource {
    /**
     * Served from the local cache.
     */
    CachedData,
    /**
     * Fetched from the backend.
     */
    OriginalData
}
