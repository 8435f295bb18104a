/*
 * Stand-in for com.facebook.AccessToken (facebook-core 4.x).
 * Why: Facebook's servers cannot be reached here, so sign-in is stood in for.
 * What it does: a token string with its app and user ids (the first three arguments of the real
 * constructor), and the current token of the process, which a successful stand-in login sets and
 * which a test may set with setCurrentAccessToken, as with the real SDK.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Held in a static only. The real SDK also caches the token and broadcasts the change.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
