/*
 * Holds one account history entry as Gson reads it and copies it into a core LoyaltyTransaction.
 * Scalar fields are copied one to one. The nested redemption and tip details each convert
 * themselves through their own to-methods.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AccountHistoryItem
{
  @SerializedName("date")
  public Date date;

  @SerializedName("event_title")
  public String eventTitle;

  @SerializedName("event_value")
  public String eventValue;

  @SerializedName("event_type")
  public String eventType;

  @SerializedName("description")
  public String description;

  /**
   * False when the response omits the key, since Gson leaves absent primitives at their default.
   */
  @SerializedName("pending_refresh")
  public boolean pendingRefresh;

  /**
   * 0 when absent. It is kept apart from eventValue, which is a string.
   */
  @SerializedName("event_amount")
  public double eventAmount;

  @SerializedName("store_number")
  public String storeNumber;

  /**
   * Parsed as a Redemption and converted with toLoyaltyRedemption inside toLoyaltyTransaction.
   */
  @SerializedName("event_details")
  public Redemption eventDetails;

  @SerializedName("tip_details")
  public Tip tipDetails;

  /**
   * The card is always null (a cached transaction's card would stand beside the cached cards under
   * the same key); redemption and tip are set only when present.
   */
  public com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction toLoyaltyTransaction()
  {
    com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction transaction =
            new com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction();
    transaction.setDate(date);
    transaction.setEventTitle(eventTitle);
    transaction.setEventValue(eventValue);
    transaction.setEventAmount(eventAmount);
    transaction.setEventType(eventType);
    transaction.setDescription(description);
    transaction.setPendingRefresh(pendingRefresh);
    transaction.setStoreNumber(storeNumber);
    transaction.setCard(null);
    if (eventDetails != null) transaction.setLoyaltyRedemption(eventDetails.toLoyaltyRedemption());
    if (tipDetails != null) transaction.setTipDetails(tipDetails.toTipDetails());
    return transaction;
  }
}
