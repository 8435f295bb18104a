/*
 * Stores a news item in Realm and converts it to and from the NewsItem model. It copies the id,
 * kind, title, message, creation and read dates, survey id and image URL one to one. Getters read
 * through the realmGet$ accessors so a Realm-managed proxy can answer them.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;

import io.realm.RealmNewsItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmNewsItem extends RealmObject implements RealmNewsItemRealmProxyInterface {


    /**
     * Realm primary key; a Realm table holds at most one news item per id.
     */
    @PrimaryKey
    private long newsItemId;
    private String kind;
    private String message;
    private Date createdAt;
    private Date readAt;
    private String userSurveyId;
    private String title;
    private String imageUrl;

    // constructor

    public RealmNewsItem() {
        // Explicitly zero, which is also a long field's default. Every object built this way has
        // id 0 until setNewsItemId is called, so several such objects added to one Realm would
        // share the same key.
        setNewsItemId(0);
    }


    public RealmNewsItem(NewsItem newsItem) {
        // The id is set to 0 and then at once replaced, so the result carries
        // newsItem.getNewsItemId().
        setNewsItemId(0);
        setNewsItemId(newsItem.getNewsItemId());
        realmSet$kind(newsItem.getKind());
        realmSet$title(newsItem.getTitle());
        realmSet$message(newsItem.getMessage());
        realmSet$createdAt(newsItem.getCreatedAt());
        realmSet$readAt(newsItem.getReadAt());
        realmSet$userSurveyId(newsItem.getUserSurveyId());
        realmSet$imageUrl(newsItem.getImageUrl());
    }


    /**
     * Returns a fresh NewsItem on each call with all eight stored fields copied, so the result is
     * independent of this object.
     */
    public NewsItem toNewsItem() {
        final NewsItem __realmNewsItem = new NewsItem();
        __realmNewsItem.setNewsItemId(getNewsItemId());
        __realmNewsItem.setKind(getKind());
        __realmNewsItem.setTitle(getTitle());
        __realmNewsItem.setMessage(getMessage());
        __realmNewsItem.setCreatedAt(getCreatedAt());
        __realmNewsItem.setReadAt(getReadAt());
        __realmNewsItem.setUserSurveyId(getUserSurveyId());
        __realmNewsItem.setImageUrl(getImageUrl());
        return __realmNewsItem;
    }

    // getters

    public long getNewsItemId() {
        return realmGet$newsItemId();
    }

    public String getKind() {
        return realmGet$kind();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public Date getReadAt() {
        return realmGet$readAt();
    }

    public String getUserSurveyId() {
        return realmGet$userSurveyId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    /**
     * Writes the primary key field directly. Both constructors use this method, and the class
     * defines no realmSet$ accessor for the id.
     */
    public void setNewsItemId(long newsItemId) {
        this.newsItemId = newsItemId;
    }

    /**
     * The realmGet$/realmSet$ pairs implement the Realm proxy interface and here only touch the
     * fields.
     */
    @Override
    public long realmGet$newsItemId() {
        return newsItemId;
    }

    @Override
    public void realmSet$kind(String kind) {
        this.kind = kind;
    }

    @Override
    public String realmGet$kind() {
        return kind;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$readAt(Date readAt) {
        this.readAt = readAt;
    }

    @Override
    public Date realmGet$readAt() {
        return readAt;
    }

    @Override
    public void realmSet$userSurveyId(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }

    @Override
    public String realmGet$userSurveyId() {
        return userSurveyId;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

}
