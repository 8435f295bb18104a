/*
 * Logs each new Firebase instance-ID token at debug level, then calls
 * TokenRegistrar.registerToken, which reads the token again itself and sends it on.
 */
package com.seltatix.apps.NomNomStock.GCM;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        timber.log.Timber.d("Refreshed token: " + refreshedToken, new Object[0]);
        TokenRegistrar.registerToken();
    }


}
