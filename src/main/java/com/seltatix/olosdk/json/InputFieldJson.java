package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A free-text field a modifier option asks for (its "fields" entries).
 */
public class InputFieldJson {
    public long id;
    public String label;

    /**
     * "id" is required; the label stays null when absent.
     */
    public InputFieldJson(JSONObject data) throws JSONException {
        // getLong throws when "id" is missing, so a field is rejected rather than left with id 0.
        this.id = data.getLong("id");
        if (!data.isNull("label")) {
            this.label = data.getString("label");
        }
    }
}
