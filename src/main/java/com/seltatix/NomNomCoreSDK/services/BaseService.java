package com.seltatix.NomNomCoreSDK.services;

/**
 * Base interface for NomNom services.
 */
public interface BaseService {
    /**
     * Every service exposes a name and a cache reset.
     */
    String getServiceName() throws Exception;
    void clearCache() throws Exception;
}
