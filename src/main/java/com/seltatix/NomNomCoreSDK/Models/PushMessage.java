/*
 * Holds the text, image, foreground setting and call-to-action label and link of a push
 * notification. It is set only through its constructor and exposed through getters alone.
 */
package com.seltatix.NomNomCoreSDK.Models;

/**
 * A push notification's content, as shown in the app when it is turned into a rich message.
 */
public class PushMessage {
    private String title;
    private String body;
    private String imageUrl;
    /**
     * A String, returned as given. Nothing here turns it into a boolean.
     */
    private String foreground;
    private String ctaLabel;
    private String ctaLink;

    /**
     * Leaves every field null, and with no setters they stay null.
     */
    public PushMessage() {
    }

    /**
     * The only way to give the message content. Later changes need a new object.
     */
    public PushMessage(String title, String body, String imageUrl, String foreground, String ctaLabel, String ctaLink) {
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.foreground = foreground;
        this.ctaLabel = ctaLabel;
        this.ctaLink = ctaLink;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getForeground() {
        return foreground;
    }

    public String getCtaLabel() {
        return ctaLabel;
    }

    public String getCtaLink() {
        return ctaLink;
    }
}
