package com.seltatix.NomNomCoreSDK.Models;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The image (or other media) at the top of a rich message.
 */
@Parcel
public class RichMessageHeroContent {
    public String type;
    public String url;
    public String altText;
    public String initialFrame;

    /**
     * Leaves all four fields null.
     */
    public RichMessageHeroContent() {
    }

    public RichMessageHeroContent(String type, String url, String altText, String initialFrame) {
        this.type = type;
        this.url = url;
        this.altText = altText;
        this.initialFrame = initialFrame;
    }

    /**
     * Reads the keys type, url, alt_text and initial_frame; a missing or null key leaves its field
     * null.
     */
    public RichMessageHeroContent(JSONObject json) {
        // Uses RichMessageCta.optString, so a missing key and JSON null both give null; a null
        // json throws NullPointerException.
        this(RichMessageCta.optString(json, "type"), RichMessageCta.optString(json, "url"),
                RichMessageCta.optString(json, "alt_text"), RichMessageCta.optString(json, "initial_frame"));
    }
}
