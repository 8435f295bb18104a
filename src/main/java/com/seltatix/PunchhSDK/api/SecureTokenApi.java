/*
 * Fetches a signed-in user's token for a named service. The service name fills the path template,
 * and the reply's "token" string is returned.
 */
package com.seltatix.PunchhSDK.api;

import com.seltatix.PunchhSDK.Utils.ApiConstants;

import org.json.JSONObject;

public class SecureTokenApi {
    public static String getSecureToken(String accessToken, String service) throws Exception {
        JSONObject params = new JSONObject();
        params.put("service", service);
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.secure_tokens_service, params, accessToken, service);
        JSONObject responseJson = new JSONObject(response);
        return responseJson.getString("token");
    }
}
