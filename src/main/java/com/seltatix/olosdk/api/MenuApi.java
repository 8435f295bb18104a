/*
 * Fetches a restaurant's menu and the modifier option groups of a product through the shared
 * ApiRequester. The menu response is wrapped whole in a MenuResponse. The modifier response is
 * read from its "optiongroups" array, one ModifierCategoryJson per element, in the same order.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.json.MenuResponse;
import com.seltatix.olosdk.json.ModifierCategoryJson;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

public class MenuApi {

    private static ApiRequester api = ApiRequester.getInstance();

    public static MenuResponse getMenu(long restaurantId) throws IOException, JSONException, NomNomException {
        // The restaurant id is the only trailing argument.
        return new MenuResponse(api.get(restaurants_menu, restaurantId));
    }

    public static ModifierCategoryJson[] getProductModifiers(long productId) throws IOException, JSONException, NomNomException {
        return parseOptionGroups(api.get(product_modifiers, productId));
    }

    private static ModifierCategoryJson[] parseOptionGroups(JSONObject json) throws JSONException {
        // Unlike the favourites parsers, this uses getJSONArray, so a response without
        // "optiongroups" throws a JSONException.
        JSONArray jsonArray = json.getJSONArray("optiongroups");
        ModifierCategoryJson[] results = new ModifierCategoryJson[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonPer = jsonArray.getJSONObject(i);
            ModifierCategoryJson per = new ModifierCategoryJson(jsonPer);
            results[i] = per;
        }
        return results;
    }

}
