/*
 * The first init call creates and keeps one process-wide instance wrapping an AppConfigService.
 * Later calls only log a warning and leave the first repository in place.
 */
package com.seltatix.NomNomCoreSDK.managers;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.services.AppConfigService;

public class TrackingService {

    private static TrackingService instance;

    public static void init(AppConfigService repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new TrackingService(repository);
    }

    private TrackingService(AppConfigService repository) {
        this.repository = repository;
    }

    private AppConfigService repository;
}
