/*
 * Lists, adds and removes the user's favourite restaurants through the shared ApiRequester,
 * passing the auth token as the first trailing argument. Listing parses the "favelocations" array
 * into FavLocation objects, and a response without that array yields an empty result instead of an
 * error. The create and delete calls discard whatever the server returns.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.json.FavLocation;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

public class FavLocationApi {

    private static ApiRequester api = ApiRequester.getInstance();

    public static FavLocation[] getFavLocations(String authToken) throws IOException, JSONException, NomNomException {
        // The auth token is the only trailing argument.
        return parseFavLocations(api.get(user_get_fav_location, authToken));
    }

    public static void createFavLocation(long vendorId, String authToken) throws IOException, JSONException, NomNomException {
        // POST with no body; the restaurant id fills the second path argument.
        api.post(user_create_fav_location, null, authToken, vendorId);
    }

    public static void deleteFavLocation(long favLocationId, String authToken) throws IOException, JSONException, NomNomException {
        // DELETE with no body; the token comes first and the favourite id second.
        api.delete(user_delete_fav_location, null, authToken, favLocationId);
    }

    private static FavLocation[] parseFavLocations(JSONObject json) throws JSONException {
        // optJSONArray returns null for a missing or non-array key, which is turned into a
        // zero-length array.
        JSONArray jsonArray = json.optJSONArray("favelocations");
        if (jsonArray == null) {
            return new FavLocation[0];
        }
        FavLocation[] results = new FavLocation[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonPer = jsonArray.getJSONObject(i);
            FavLocation per = new FavLocation(jsonPer);
            results[i] = per;
        }
        return results;
    }

}
