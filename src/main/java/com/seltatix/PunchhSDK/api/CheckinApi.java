package com.seltatix.PunchhSDK.api;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.model.Checkin;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Thin wrappers over the shared PunchhApiClient singleton; PunchhApiClient.initialize must have run first,
 * since requests read its context, keys and HTTP client.
 */
public class CheckinApi {
    public static List<Checkin> fetchCheckins(String accessToken) throws Exception {
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.checkins, params, accessToken);
        // The anonymous TypeToken subclass keeps the List<Checkin> generic type so Gson can build
        // typed elements.
        Type listType = new TypeToken<List<Checkin>>() {
        }.getType();
        return GsonProvider.getGson().fromJson(response, listType);
    }
}
