/*
 * Singleton ApiClient that supplies the endpoint list and adds headers to every request it builds.
 * initialize or initializeWithDeviceId stores the base URL and debug flag in the parent class and
 * sets the key and device id in static fields. onRequestBuilt reads those fields, so it should run
 * only after initialization. Each request gets an Authorization header; the device-id header is
 * added only when an id is set, and Content-Type is added only for POST and PUT.
 */
package com.seltatix.olosdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.managers.api.ApiClient;
import com.seltatix.NomNomCoreSDK.managers.api.Endpoint;
import com.seltatix.olosdk.ApiEndpoints;

import java.util.ArrayList;

import okhttp3.Request;

public class OloApiClient extends ApiClient {

    private static OloApiClient instance;

    /**
     * Static, so every request uses whatever value the last initialize call stored.
     */
    private static String apiKey = "YOUR_OLO_API_KEY";
    private static String deviceId = "";

    public void initialize(final Context context, String baseUrl, String apiKey, boolean debug)
    {
        // An empty device id means onRequestBuilt adds no X-Device-Id header.
        initializeWithDeviceId(context, baseUrl, apiKey, "", debug);
    }

    public void initializeWithDeviceId(final Context context, String baseUrl, String apiKey, String deviceId, boolean debug)
    {
        // The parent is set up before the static key and id are changed.
        super.init(context, baseUrl, debug);
        OloApiClient.apiKey = apiKey;
        OloApiClient.deviceId = deviceId;
    }

    private OloApiClient()
    {
    }

    public static OloApiClient getInstance()
    {
        if (instance == null)
        {
            instance = new OloApiClient();
        }
        return instance;
    }

    @Override
    public ArrayList<? extends Endpoint> getEndpoints() {
        return ApiEndpoints.endpoints;
    }

    @Override
    protected void onRequestBuilt(String method, Request.Builder rb) {
        super.onRequestBuilt(method, rb);

        // The header value is "OloKey " followed by the key, with a single space.
        rb.addHeader("Authorization", "OloKey " + apiKey);

        // Add device id if set
        if (!TextUtils.isEmpty(deviceId))
        {
            rb.addHeader("X-Device-Id", deviceId);
        }

        // Add content type for post and put
        if ("POST".equals(method) || "PUT".equals(method))
        {
            rb.addHeader("Content-Type", "application/json");
        }
    }

}
