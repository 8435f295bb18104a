/*
 * Holds one gift card design as Gson reads it and copies its id, name, card type and background
 * image link into a core StoreValueCardDesign. The id is the value a GiftCard carries as its
 * design id.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;

public class GiftCardDesign
{
  @SerializedName("design_id")
  private int designId;

  @SerializedName("name")
  private String name;

  @SerializedName("card_type")
  private String cardType;

  @SerializedName("background_image_url")
  private String backgroundImageUrl;

  public StoreValueCardDesign toStoreValueCardDesign()
  {
    StoreValueCardDesign design = new StoreValueCardDesign();
    design.setBackgroundImageUrl(backgroundImageUrl);
    design.setCardType(cardType);
    design.setName(name);
    design.setDesignId(designId);
    return design;
  }
}
