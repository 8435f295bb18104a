/*
 * Holds one process-wide instance around a SessionRepository and forwards refresh to it. init
 * creates the instance once; getInstance returns null until then, and a second init only logs a
 * warning.
 */
package com.seltatix.NomNomCoreSDK.managers;

import com.seltatix.NomNomCoreSDK.services.SessionRepository;

import logging.log.Logger;

public class SessionService {
    private static SessionService instance;
    private SessionRepository repository;

    public static void init(SessionRepository repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new SessionService(repository);
    }

    private SessionService(SessionRepository repository) {
        this.repository = repository;
    }

    public static SessionService getInstance() {
        return instance;
    }

    /**
     * Exceptions from the repository's refresh reach the caller unchanged.
     */
    public void refresh() throws Exception {
        repository.refresh();
    }
}
