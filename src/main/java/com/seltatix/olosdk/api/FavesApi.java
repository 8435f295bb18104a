/*
 * Reads, creates and deletes saved favourite orders for the user identified by the auth token,
 * through the shared ApiRequester. getFaves and createFave both parse the "faves" array of the
 * response into Fave objects, so creating a favourite returns the list found in the response. A
 * missing array gives an empty result.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.json.Fave;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

public class FavesApi {

    private static ApiRequester api = ApiRequester.getInstance();

    public static Fave[] getFaves(String authToken) throws IOException, JSONException, NomNomException {
        return parseFaves(api.get(user_favs, authToken));
    }

    /**
     * The returned array comes from the same "faves" parsing as getFaves, not from a single
     * created entry.
     */
    public static Fave[] createFave(String basketId, String description, String authToken) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("basketid", basketId);
        jsonBody.put("description", description);
        return parseFaves(api.post(user_create_fav, jsonBody.toString(), authToken));
    }

    public static void deleteFave(long faveId, String authToken) throws IOException, JSONException, NomNomException {
        // The token comes before the favourite id in the trailing arguments.
        api.delete(user_delete_fav, null, authToken, faveId);
    }

    private static Fave[] parseFaves(JSONObject json) throws JSONException {
        // A missing "faves" key gives an empty array instead of a JSONException.
        JSONArray jsonArray = json.optJSONArray("faves");
        if (jsonArray == null) {
            return new Fave[0];
        }
        Fave[] results = new Fave[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonPer = jsonArray.getJSONObject(i);
            Fave per = new Fave(jsonPer);
            results[i] = per;
        }
        return results;
    }

}
