/*
 * Holds one notification as Gson reads it and copies its id, kind, text, creation and read times
 * and survey id into a core NewsItem. readAt stays null when the response omits the read time.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;

import java.util.Date;

public class Notification
{
  @SerializedName("id")
  public long id;

  @SerializedName("kind")
  public String kind;

  @SerializedName("message")
  public String message;

  @SerializedName("created_at")
  public Date createdAt;

  @SerializedName("read_at")
  public Date readAt;

  @SerializedName("user_survey_id")
  public String userSurveyId;

  public NewsItem toNewsItem()
  {
    NewsItem item = new NewsItem();
    item.setNewsItemId(this.id);
    item.setKind(this.kind);
    item.setMessage(this.message);
    item.setCreatedAt(this.createdAt);
    item.setReadAt(this.readAt);
    item.setUserSurveyId(this.userSurveyId);
    return item;
  }
}
