package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A restaurant disclaimer (allergens, alcohol...) as Olo sends it; the store repository copies it
 * into the core Disclaimer.
 */
public class Disclaimer2 {
    public String code;
    public String title;
    public String description;
    public String link;

    /**
     * "code" and the "disclaimer" text are required; title and link stay null when absent.
     */
    public Disclaimer2(JSONObject data) throws JSONException {
        this.code = data.getString("code");
        this.description = data.getString("disclaimer");
        if (!data.isNull("title")) {
            this.title = data.getString("title");
        }
        if (!data.isNull("link")) {
            this.link = data.getString("link");
        }
    }
}
