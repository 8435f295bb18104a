package com.seltatix.NomNomCoreSDK.data;

import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.services.SessionRepository;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

/**
 * Session state kept in the app itself. Refreshing it after a reset tells the app that nobody is
 * logged in any more, however the session ended.
 */
public class LocalSessionRepository implements SessionRepository {

    @Override
    public void refresh() throws Exception {
        // This broadcasts UserLoggedOut through SdkConfig.context, so that context must be set
        // before refresh is called.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.UserLoggedOut);
    }

    @Override
    public String getServiceName() throws Exception {
        // A fixed name that identifies this repository.
        return "local";
    }

    @Override
    public void clearCache() throws Exception {
        // Nothing is cached here.
    }
}
