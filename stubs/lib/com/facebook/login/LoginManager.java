/*
 * Stand-in for com.facebook.login.LoginManager (facebook-login 4.x).
 * Why: Facebook's servers cannot be reached here, and the real login runs Facebook's own
 * activity or app.
 * What it does: logInWithReadPermissions never succeeds by itself: it answers the registered
 * callback with onCancel, as when the user backs out of Facebook's dialog. A test sets the answer
 * of the next login first with setNextResult (onSuccess; the token becomes the current token, as
 * with the real SDK) or setNextError (onError). The answer is posted to the main thread, like an
 * activity result. logOut clears the current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;
    private static LoginResult nextResult;
    private static FacebookException nextError;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** For tests: the next login succeeds with this result. */
    public static synchronized void setNextResult(LoginResult result) {
        nextResult = result;
        nextError = null;
    }

    /** For tests: the next login fails with this error. */
    public static synchronized void setNextError(FacebookException error) {
        nextError = error;
        nextResult = null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored here. The callback sits on the singleton, so the latest
        // registration answers every login, unlike the real SDK, which ties it to that manager.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final LoginResult result;
        final FacebookException error;
        synchronized (LoginManager.class) {
            result = nextResult;
            error = nextError;
            nextResult = null;
            nextError = null;
        }
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    AccessToken.setCurrentAccessToken(result.getAccessToken());
                }
                if (target == null) {
                    return;
                }
                if (result != null) {
                    target.onSuccess(result);
                } else if (error != null) {
                    target.onError(error);
                } else {
                    target.onCancel();
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
