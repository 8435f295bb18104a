package com.seltatix.NomNomCoreSDK.managers;

import com.seltatix.NomNomCoreSDK.data.services.SessionRepository;

public class SessionService {
    private static SessionService instance;
    private SessionRepository repository;

    /**
     * Returns null while the instance field is unassigned, and nothing in this class assigns it.
     */
    public static SessionService getInstance() {
        return instance;
    }

    public void refresh() throws Exception {
        repository.refresh();
    }
}
