/*
 * Handles sign-up, sign-in, profile and password changes, logout, lookups and verification mail,
 * wrapping each body under a "user" key before PunchhApiClient signs and sends it. Calls that
 * yield a profile go through parseUser, which reads the user object and copies the session token
 * from a separate access_token object into it, so the returned UserProfile can authenticate later
 * calls. The remaining calls report true only when the reply body is empty. Profiles sent up are
 * serialized by toJsonWithoutToken, so a stored token is not placed in the body.
 */
package com.seltatix.PunchhSDK.api;

import com.google.gson.Gson;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
    public static UserProfile createUser(UserProfile user) throws Exception {
        JSONObject params = toJsonWithoutToken(user);
        JSONObject postParams = new JSONObject();
        postParams.put("user", params);
        // No access token is given, so the request carries no Authorization header.
        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.users_post, postParams, null);
        return parseUser(response);
    }

    public static UserProfile login(String email, String password) throws Exception {
        return UserApi.loginWithPushToken(email, password, null);
    }

    public static UserProfile loginWithPushToken(String email, String password, String gcmToken) throws Exception {
        JSONObject userParams = new JSONObject();
        userParams.put("email", email);
        userParams.put("password", password);

        // The push token is sent only when present, so omitting it stays distinct from sending
        // null.
        if (gcmToken != null) {
            userParams.put("gcm_token", gcmToken);
        }

        JSONObject params = new JSONObject();
        params.put("user", userParams);

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.users_login, params, null);
        return parseUser(response);
    }

    public static UserProfile connectFacebook(String facebookToken, String gcmToken) throws Exception {
        JSONObject userParams = new JSONObject();
        userParams.put("facebook_access_token", facebookToken);

        // Unlike loginWithPushToken, this drops an empty push token as well as a null one.
        if (gcmToken != null && !gcmToken.isEmpty()) {
            userParams.put("gcm_token", gcmToken);
        }

        JSONObject params = new JSONObject();
        params.put("user", userParams);

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.users_connect_fb, params, null);
        return parseUser(response);
    }


    public static UserProfile updateUser(UserProfile user) throws Exception {
        JSONObject userParams = toJsonWithoutToken(user);
        JSONObject params = new JSONObject();
        params.put("user", userParams);

        // toJsonWithoutToken takes the token out of the body, but it still authenticates the
        // request through the header.
        String response = PunchhApiClient.getInstance().put(ApiConstants.ApiEndpoint.users_update, params, user.getAccessToken());
        return parseUser(response);
    }


    public static UserProfile changePassword(String currentPassword, String newPassword, String accessToken) throws Exception {
        JSONObject userParams = new JSONObject();
        userParams.put("current_password", currentPassword);
        userParams.put("password", newPassword);
        // The confirmation is copied from newPassword, so it always matches.
        userParams.put("password_confirmation", newPassword);

        JSONObject params = new JSONObject();
        params.put("user", userParams);

        String response = PunchhApiClient.getInstance().put(ApiConstants.ApiEndpoint.users_update, params, accessToken);
        return parseUser(response);
    }


    public static boolean forgotPassword(String email)
            throws Exception {
        JSONObject userParams = new JSONObject();
        userParams.put("email", email);

        JSONObject params = new JSONObject();
        params.put("user", userParams);

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.users_forgot_password, params, null);
        return response.isEmpty();
    }


    /**
     * Logout is a DELETE whose success is judged by an empty reply.
     */
    public static boolean logout(String accessToken) throws Exception {
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().delete(ApiConstants.ApiEndpoint.users_logout, params, accessToken);
        return response.isEmpty();
    }


    public static UserProfile getUserById(String userId, String accessToken) throws Exception {
        JSONObject params = new JSONObject();
        // userId fills the users_id path template.
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.users_id, params, accessToken, userId);
        return parseUser(response);
    }


    /**
     * Sends an empty body, to which the client still adds its client id.
     */
    static public boolean resendVerification(String accessToken) throws Exception {
        JSONObject params = new JSONObject();

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.users_send_verificaiton, params, accessToken);
        return response.isEmpty();
    }

    private static JSONObject toJsonWithoutToken(UserProfile user) throws JSONException {
        Gson gson = GsonProvider.getGson();
        String userJSON = gson.toJson(user);
        JSONObject params = new JSONObject(userJSON);
        // Only a top-level access_token key is removed; every other field goes up as Gson wrote
        // it.
        if (params.has("access_token")) {
            params.remove("access_token");
        }
        return params;
    }

    private static UserProfile parseUser(String response) throws Exception {
        Gson gson = GsonProvider.getGson();
        // Expects {"user":{...},"access_token":{"token":"t"}}, and the returned profile then holds
        // "t" as its token. A missing user or access_token object throws JSONException.
        JSONObject responseJson = new JSONObject(response);
        String userJson = responseJson.getJSONObject("user").toString();
        UserProfile user = gson.fromJson(userJson, UserProfile.class);
        String accessToken = responseJson.getJSONObject("access_token").getString("token");
        user.setAccessToken(accessToken);
        return user;
    }
}
