package com.seltatix.NomNomCoreSDK.Models;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A call-to-action button of a rich message. type is the action kind (for example a deep link),
 * ctaType its role ("primary" or not), link its target and label its text.
 */
@Parcel
public class RichMessageCta {
    public String type;
    public String link;
    public String label;
    public String ctaType;

    public RichMessageCta() {
    }

    public RichMessageCta(String type, String link, String label, String ctaType) {
        this.type = type;
        this.link = link;
        this.label = label;
        this.ctaType = ctaType;
    }

    /**
     * Reads the keys type, link, label and cta_type; a missing or null key leaves its field null.
     */
    public RichMessageCta(JSONObject json) {
        // json must not be null. Each key is read on its own, so one absent key leaves the other
        // fields unaffected.
        this(optString(json, "type"), optString(json, "link"), optString(json, "label"), optString(json, "cta_type"));
    }

    /**
     * isNull is true both for a missing key and for JSON null; without it, optString would give an
     * empty string for a missing key.
     */
    static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
