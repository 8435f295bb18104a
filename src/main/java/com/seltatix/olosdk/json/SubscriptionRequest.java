/*
 * Carries the user's four contact options as text, built from given values or read from a JSON
 * reply, and written back into a request body by toJson with the same four keys.
 */
package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's contact options, each sent and read as the text "true" or "false".
 */
public class SubscriptionRequest {
    public String allowCache;
    public String allowSync;
    public String allowPush;
    public String allowLocation;

    /**
     * Stores the texts as given; nothing here checks that they are "true" or "false".
     */
    public SubscriptionRequest(String allowCache, String allowSync, String allowPush, String allowLocation) {
        this.allowCache = allowCache;
        this.allowSync = allowSync;
        this.allowPush = allowPush;
        this.allowLocation = allowLocation;
    }

    /**
     * A missing or null option stays null, which reads as false.
     */
    public SubscriptionRequest(JSONObject data) throws JSONException {
        // isNull is true both for a missing key and for a JSON null, so either case leaves the
        // field null.
        if (!data.isNull("allowCache")) {
            this.allowCache = data.getString("allowCache");
        }
        if (!data.isNull("allowSync")) {
            this.allowSync = data.getString("allowSync");
        }
        if (!data.isNull("allowPush")) {
            this.allowPush = data.getString("allowPush");
        }
        if (!data.isNull("allowLocation")) {
            this.allowLocation = data.getString("allowLocation");
        }
    }

    /**
     * With org.json, putting a null value removes the key, so an option left null is not sent at
     * all rather than sent as null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("allowCache", this.allowCache);
        json.put("allowSync", this.allowSync);
        json.put("allowPush", this.allowPush);
        json.put("allowLocation", this.allowLocation);
        return json;
    }
}
