/*
 * Holds one shared requester whose ApiClient is injected through setClient, and turns each HTTP
 * verb into a call on that client. get, post, put and delete all go through request, which passes
 * the method name, endpoint, body and trailing arguments unchanged to client.execute.
 * postWithTimeout skips request and uses the execute overload that takes a timeout. setClient must
 * run before the first request, because until then the client field is null and any call fails
 * with a NullPointerException.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.NomNomCoreSDK.managers.api.ApiClient;
import com.seltatix.olosdk.ApiEndpoints;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class

ApiRequester {

    /**
     * Created lazily by getInstance and shared by every static API class, so a client set once
     * through setClient serves all of them.
     */
    private static ApiRequester instance;

    /**
     * Timeouts in seconds, used only by callers of postWithTimeout.
     */
    public static int connectTimeout = 60;
    public static int readTimeout = 60;

    /**
     * Stays null until setClient runs; every request method dereferences it.
     */
    private ApiClient client = null;

    protected ApiRequester() {
    }

    /**
     * Goes through getInstance so the client lands on the same object the API classes captured,
     * whichever of the two ran first.
     */
    public static void setClient(ApiClient apiClient)
    {
        ApiRequester requester = getInstance();
        requester.client = apiClient;
    }

    public static ApiRequester getInstance() {
        if (instance == null) {
            instance = new ApiRequester();
        }
        return instance;
    }

    public JSONObject request(String method, ApiEndpoints.Endpoint endpoint, String json, Object... args) throws IOException, JSONException, NomNomException {
        return client.execute(method, endpoint, json, args);
    }

    public JSONObject get(ApiEndpoints.Endpoint endpoint, Object... args) throws IOException, JSONException, NomNomException {
        // A GET carries no body, so null is passed as the JSON.
        return request("GET", endpoint, null, args);
    }

    public JSONObject post(ApiEndpoints.Endpoint endpoint, String json, Object... args) throws IOException, JSONException, NomNomException {
        return request("POST", endpoint, json, args);
    }

    /**
     * timeoutSecs is passed straight to the client; connectTimeout and readTimeout are not read
     * here.
     */
    public JSONObject postWithTimeout(int timeoutSecs, ApiEndpoints.Endpoint endpoint, String json, Object... args) throws IOException, JSONException, NomNomException {
        return client.execute(timeoutSecs, "POST", endpoint, json, args);
    }

    public JSONObject put(ApiEndpoints.Endpoint endpoint, String json, Object... args) throws IOException, JSONException, NomNomException {
        return request("PUT", endpoint, json, args);
    }

    public JSONObject delete(ApiEndpoints.Endpoint endpoint, String json, Object... args) throws IOException, JSONException, NomNomException {
        return request("DELETE", endpoint, json, args);
    }

}
