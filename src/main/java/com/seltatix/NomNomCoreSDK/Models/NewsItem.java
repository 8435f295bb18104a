/*
 * Holds one news item for the user: an id, a kind, a title, a message, an image URL, when it was
 * created and when it was read, and a survey id. The fields are private and have plain setters,
 * which NewsItem$$Parcelable uses when it rebuilds an item.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

/**
 * A notification for the user; readAt stays null until it is read.
 */
@Parcel
public class NewsItem {
    private long newsItemId;
    private String kind;
    private String title;
    private String message;
    private String imageUrl;
    /**
     * The dates are kept as the references passed in. Changing a Date object afterwards also
     * changes this item.
     */
    private Date createdAt;
    /**
     * null means the item is unread. Nothing here sets this field when the item is read.
     */
    private Date readAt;
    private String userSurveyId;

    /**
     * The only constructor, with no arguments, so a new item has id 0 and every reference field
     * null.
     */
    public NewsItem() {
    }

    public long getNewsItemId() {
        return newsItemId;
    }

    public void setNewsItemId(long newsItemId) {
        this.newsItemId = newsItemId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getReadAt() {
        return readAt;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public String getUserSurveyId() {
        return userSurveyId;
    }

    public void setUserSurveyId(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }
}
