/*
 * Holds one call-to-action entry of a message as Gson reads it; Message converts each entry into a
 * RichMessageCta.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;

public class Cta
{
  @SerializedName("type")
  public String type;

  @SerializedName("link")
  public String link;

  @SerializedName("label")
  public String label;

  @SerializedName("cta_type")
  public String ctaType;

}
