/*
 * Holds one gift card as Gson reads it and converts it into a core StoreValueCard. Only the uuid
 * is exposed directly, through getCardId. Every other field reaches callers through
 * toStoreValueCard.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

import java.util.Date;

public class GiftCard
{
  @SerializedName("uuid")
  private String uuid;

  @SerializedName("name")
  private String name;

  @SerializedName("card_number")
  private String cardNumber;

  @SerializedName("status")
  private String status;

  /**
   * Becomes the card balance, with lastFetchedAt as the balance date, so the balance is the one
   * last fetched and is not computed here.
   */
  @SerializedName("last_fetched_amount")
  private double lastFetchedAmount;

  @SerializedName("last_fetched_at")
  private Date lastFetchedAt;

  @SerializedName("design_id")
  private int designId;

  @SerializedName("card_background_image")
  private String cardBackgroundImage;

  @SerializedName("preferred")
  private boolean preferred;

  @SerializedName("created_at")
  private Date createdAt;

  @SerializedName("updated_at")
  private Date updatedAt;
  
  /**
   * Copied as the card pin.
   */
  @SerializedName("epin")
  private String epin;

  /**
   * Returns the uuid, which toStoreValueCard also sets as the card id.
   */
  public String getCardId() {return uuid;}

  public StoreValueCard toStoreValueCard()
  {
    StoreValueCard card = new StoreValueCard();
    card.setCardId(uuid);
    card.setCardName(name);
    card.setCardNumber(cardNumber);
    // The raw status string is mapped through Status.fromCode.
    card.setStatus(StoreValueCard.Status.fromCode(status));
    card.setBalance(lastFetchedAmount);
    card.setBalanceDate(lastFetchedAt);
    card.setDesignId(designId);
    card.setImage(cardBackgroundImage);
    card.setPreferred(preferred);
    card.setCreatedAt(createdAt);
    card.setUpdatedAt(updatedAt);
    card.setCardPin(epin);
    return card;
  }
}
