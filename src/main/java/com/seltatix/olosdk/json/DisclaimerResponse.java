package com.seltatix.olosdk.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A restaurant disclaimer (allergens, alcohol...) as Olo sends it; the store repository copies it
 * into the core Disclaimer. link holds the pictures shown with the text, image group name (for
 * example "mobile-app") to url.
 */
public class DisclaimerResponse {
    public String code;
    public String title;
    public String description;
    public Map<String, String> link;

    /**
     * "code" and the "disclaimer" text are required; the title stays null when absent, and link is
     * empty, never null, when there are no "images".
     */
    public DisclaimerResponse(JSONObject data) throws JSONException {
        this.code = data.getString("code");
        // The text comes from the "disclaimer" key, not "description".
        this.description = data.getString("disclaimer");
        if (!data.isNull("title")) {
            this.title = data.getString("title");
        }
        this.link = new HashMap<>();
        if (!data.isNull("images")) {
            JSONArray images = data.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                // Each image needs both "groupname" and "url", or the whole disclaimer fails. Two
                // images with the same group name overwrite each other, and the later one in the
                // array wins.
                this.link.put(image.getString("groupname"), image.getString("url"));
            }
        }
    }
}
