/*
 * Holds the media block of a message as Gson reads it; Message copies its four strings into a
 * RichMessageHeroContent.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;

public class HeroContent
{
  @SerializedName("type")
  public String type;

  @SerializedName("url")
  public String url;

  @SerializedName("alt_text")
  public String altText;

  @SerializedName("initial_frame")
  public String initialFrame;
}
