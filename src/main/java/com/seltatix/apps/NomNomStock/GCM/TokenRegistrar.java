/*
 * Sends the current Firebase token to SessionManager from a TaskRunner task. When the session is
 * not authenticated, it first reloads the stored user. Any exception thrown by the task reaches
 * the result callback, where it is only logged.
 */
package com.seltatix.apps.NomNomStock.GCM;

import com.google.firebase.iid.FirebaseInstanceId;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;

public class TokenRegistrar {

    public static void registerToken() {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {

                String token = FirebaseInstanceId.getInstance().getToken();
                timber.log.Timber.d("Firebase Token: " + token, new Object[0]);
                // An unauthenticated session reloads the stored user first, so updatePushToken can
                // link the token to that user.
                if (!SessionManager.getInstance().isAuthenticated())
                    SessionManager.getInstance().reloadCurrentUser();
                SessionManager.getInstance().updatePushToken(token);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // A null exception means the task finished normally. Failures are logged but not
                // retried here, so the token is sent again only on a later registerToken call.
                if (e != null) {
                    timber.log.Timber.e(e);
                }
            }
        });
    }
}
