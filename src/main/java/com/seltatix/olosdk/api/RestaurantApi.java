/*
 * Queries restaurants through the shared ApiRequester by location, reference or id, and fetches a
 * restaurant's calendar and disclaimers. Searches that can match several stores go through
 * parseRestaurants, which requires a "restaurants" array and keeps its order. getRestaurantByRef
 * narrows a reference search to its first match and turns an empty result into an OloException.
 * The other methods read their own named array, "calendar" or "disclaimers", and throw a
 * JSONException if it is missing.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.json.StoreJson;
import com.seltatix.olosdk.json.StoreScheduleJson;
import com.seltatix.olosdk.json.DisclaimerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

public class RestaurantApi {

    private static ApiRequester api = ApiRequester.getInstance();

    public static StoreJson[] getNearbyRestaurants(float latitude, float longitude, float distance, int max) throws IOException, JSONException, NomNomException {
        // The trailing arguments go in the order latitude, longitude, distance, max.
        return parseRestaurants(api.get(restaurants_near, latitude, longitude, distance, max));
    }

    public static StoreJson[] getRestaurantsByRef(String ref) throws IOException, JSONException, NomNomException {
        return parseRestaurants(api.get(restaurants_byref, ref));
    }

    /**
     * Only the first match is returned, even if the reference search finds several. An empty
     * result throws an OloException with code 123. For example, zero matches gives that exception,
     * and three matches return restaurants[0].
     */
    public static StoreJson getRestaurantByRef(String ref) throws Exception {
        StoreJson[] restaurants = getRestaurantsByRef(ref);
        StoreJson restaurant = restaurants.length > 0 ? restaurants[0] : null;
        if (restaurant == null) {
            throw new OloException("Restaurant not found.", 123);
        }
        return restaurant;
    }

    public static StoreJson getRestaurant(long restaurantId) throws IOException, JSONException, NomNomException {
        JSONObject jsonObject = api.get(restaurant_byid, restaurantId);
        // The whole response is wrapped in one StoreJson, with no array unwrapping.
        return new StoreJson(jsonObject);
    }

    public static StoreScheduleJson[] getCalendar(long restaurantId, String fromDate, String toDate) throws IOException, JSONException, NomNomException {
        // The date strings are passed through unchanged after the restaurant id. Each "calendar"
        // element becomes one StoreScheduleJson at the same index.
        JSONArray jsonArray = api.get(restaurant_calendar, restaurantId, fromDate, toDate).getJSONArray("calendar");
        StoreScheduleJson[] results = new StoreScheduleJson[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            results[i] = new StoreScheduleJson(jsonArray.getJSONObject(i));
        }
        return results;
    }

    /**
     * Returns a list rather than an array; it is empty when "disclaimers" is an empty array.
     */
    public static List<DisclaimerResponse> getDisclaimers(long restaurantId) throws JSONException, NomNomException, IOException {
        JSONObject response = api.get(restaurant_disclaimer, restaurantId);
        List<DisclaimerResponse> disclaimerList = new ArrayList<DisclaimerResponse>();
        JSONArray disclaimers = response.getJSONArray("disclaimers");
        for (int i = 0; i < disclaimers.length(); i++) {
            JSONObject jsonPer = disclaimers.getJSONObject(i);
            DisclaimerResponse per = new DisclaimerResponse(jsonPer);
            disclaimerList.add(per);
        }
        return disclaimerList;
    }

    private static StoreJson[] parseRestaurants(JSONObject json) throws JSONException {
        // A missing "restaurants" key throws a JSONException rather than giving an empty array.
        JSONArray jsonArray = json.getJSONArray("restaurants");
        StoreJson[] results = new StoreJson[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonPer = jsonArray.getJSONObject(i);
            StoreJson per = new StoreJson(jsonPer);
            results[i] = per;
        }
        return results;
    }

}
