/*
 * Stand-in for com.facebook.login.LoginResult (facebook-login 4.x).
 * Why: Facebook's servers cannot be reached here, so sign-in is stood in for.
 * What it does: the access token a successful login gives.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
