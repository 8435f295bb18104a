package com.seltatix.olosdk.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A loyalty scheme offered for a basket. The basket service picks the scheme whose names hold its
 * configured scheme name, and uses its membership for rewards.
 */
public class LoyaltyScheme {
    public long id;
    public List<String> names;
    public LoyaltyMembershipResponse membership;

    /**
     * "id" is required. The names are the "names" array when sent, otherwise the single "name";
     * membership stays null when the user has none.
     */
    public LoyaltyScheme(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        // Always a list, possibly empty, so callers need no null check.
        this.names = new ArrayList<>();
        // "names" wins over "name". An empty "names" array leaves the list empty even when "name"
        // is also sent.
        if (!data.isNull("names")) {
            JSONArray array = data.getJSONArray("names");
            for (int i = 0; i < array.length(); i++) {
                this.names.add(array.getString(i));
            }
        } else if (!data.isNull("name")) {
            this.names.add(data.getString("name"));
        }
        // Null means the user has no membership in this scheme.
        if (!data.isNull("membership")) {
            this.membership = new LoyaltyMembershipResponse(data.getJSONObject("membership"));
        }
    }
}
