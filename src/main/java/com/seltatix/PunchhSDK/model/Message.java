/*
 * Holds one rich message as Gson reads it and converts it into a core RichMessage. Scalar fields
 * and lists are assigned directly. The hero content is rebuilt as a RichMessageHeroContent. Each
 * call to action is mapped to a RichMessageCta through an RxJava Observable.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.RichMessageCta;
import com.seltatix.NomNomCoreSDK.Models.RichMessageHeroContent;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class Message
{
  @SerializedName("message_id")
  public String messageId;

  @SerializedName("hero_content")
  public HeroContent heroContent;

  @SerializedName("title")
  public String title;

  @SerializedName("subtitle")
  public String subtitle;

  @SerializedName("body")
  public String body;

  @SerializedName("cta")
  public List<Cta> ctas;

  @SerializedName("launch_time")
  public Date launchTime;

  @SerializedName("take_down_time")
  public Date takeDownTime;

  @SerializedName("created_at")
  public Date createdAt;

  @SerializedName("deleted_at")
  public Date deletedAt;

  @SerializedName("tags")
  public List<String> tags;

  @SerializedName("rank")
  public int rank;

  @SerializedName("dismissable")
  public boolean dismissable;

  @SerializedName("read_at")
  public Date readAt;

  public RichMessage toRichMessage()
  {
    RichMessage message = new RichMessage();
    message.messageId = messageId;
    // With no hero content, the RichMessage field is left unset rather than given an empty block.
    if (heroContent != null)
    {
      message.heroContent = new RichMessageHeroContent(heroContent.type,
              heroContent.url,
              heroContent.altText,
              heroContent.initialFrame);
    }
    message.title = title;
    message.subtitle = subtitle;
    message.body = body;
    // Null ctas leave the field unset. An empty list still yields an empty list, since toList
    // emits once even when there are no items.
    if (ctas != null)
    {
      //maps every Cta to a RichMessageCta and blocks for the resulting list
      message.ctas = (List)
              Observable.from(ctas)
                 .map(new Func1()
                 {
                   @Override
                   public Object call(Object o)
                   {
                     // The Func1 is raw, so each item arrives as Object and is cast back to Cta,
                     // and the collected result is cast to List above.
                     return toRichMessageCta((Cta) o);
                   }

                   public RichMessageCta toRichMessageCta(Cta cta)
                   {
                     return new RichMessageCta(cta.type, cta.link, cta.label, cta.ctaType);
                   }
                 })
                 .toList()
                 .toBlocking()
                 .first();
    }
    message.launchTime = launchTime;
    message.takeDownTime = takeDownTime;
    message.createdAt = createdAt;
    message.deletedAt = deletedAt;
    // The tags list is assigned by reference, so the RichMessage and this object share the same
    // list.
    message.tags = tags;
    message.rank = rank;
    message.dismissable = dismissable;
    message.readAt = readAt;
    return message;
  }
}
