package com.seltatix.olosdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A restaurant's menu. Its id is the image path that product and category image file names are
 * appended to.
 */
public class MenuResponse {
    public String id;
    public CategoryResponse[] categories;

    /**
     * "categories" is required; a missing or null "imagepath" leaves an empty base path.
     */
    public MenuResponse(JSONObject data) throws JSONException {
        // Empty rather than null, so appending a file name gives just the file name.
        this.id = "";
        if (!data.isNull("imagepath")) {
            this.id = data.getString("imagepath");
        }
        JSONArray array = data.getJSONArray("categories");
        this.categories = new CategoryResponse[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // Categories keep the reply's order; one malformed category throws and fails the whole
            // menu.
            this.categories[i] = new CategoryResponse(array.getJSONObject(i));
        }
    }
}
