package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's membership in a loyalty scheme; its id is what reward calls send as "membershipid".
 */
public class LoyaltyMembershipResponse {
    public long id;

    public LoyaltyMembershipResponse(JSONObject data) throws JSONException {
        // Required: a membership without an id throws instead of yielding id 0.
        this.id = data.getLong("id");
    }
}
