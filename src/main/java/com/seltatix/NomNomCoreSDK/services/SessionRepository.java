package com.seltatix.NomNomCoreSDK.services;

/**
 * The app-wide session state that the SessionService manager refreshes after the session was
 * reset.
 */
public interface SessionRepository extends BaseService {

    /** Brings the session state up to date with the current (logged-out) session. */
    void refresh() throws Exception;
}
