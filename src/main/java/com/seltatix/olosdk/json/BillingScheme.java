package com.seltatix.olosdk.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One way a basket can be paid (credit card, gift card, pay in store), with the user's cards saved
 * for it.
 */
public class BillingScheme {
    public long id;
    public String type;
    public String name;
    public boolean requiresAddress;
    public List<SavedCardItem> savedCards;

    /**
     * id, type and name are required. "requiresAddress" defaults to false, and an absent or null
     * "accounts" array gives an empty card list, never null.
     */
    public BillingScheme(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.type = data.getString("type");
        this.name = data.getString("name");
        // This key is read in camel case, unlike the lowercase keys of the other Olo replies.
        if (!data.isNull("requiresAddress")) {
            this.requiresAddress = data.getBoolean("requiresAddress");
        }
        this.savedCards = new ArrayList<>();
        if (!data.isNull("accounts")) {
            JSONArray accounts = data.getJSONArray("accounts");
            for (int i = 0; i < accounts.length(); i++) {
                // One account that SavedCardItem cannot parse fails the whole billing scheme.
                this.savedCards.add(new SavedCardItem(accounts.getJSONObject(i)));
            }
        }
    }
}
