/*
 * Holds one check-in record as Gson reads it, exposes its fields through getters, and copies them
 * together with the creation time into a core StoreCheckIn.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;

import java.util.Date;

public class Checkin
{
  /**
   * The JSON location id and store number land in storeId and storeCode, and toStoreCheckIn passes
   * them on under those names.
   */
  @SerializedName("location_id")
  private int storeId;

  @SerializedName("location_name")
  private String storeName;

  @SerializedName("store_number")
  private String storeCode;

  @SerializedName("status")
  private String status;

  @SerializedName("checkin_id")
  private int checkInId;

  @SerializedName("receipt_amount")
  private double receiptAmount;

  /**
   * Has no getter, so toStoreCheckIn reads the field directly.
   */
  @SerializedName("created_at")
  private Date createdAt;

  public int getStoreId() {return storeId;}
  public String getStoreName() {return storeName;}
  public String getStoreCode() {return storeCode;}
  public String getStatus() {return status;}
  public int getCheckInId() {return checkInId;}
  public double getReceiptAmount() {return receiptAmount;}

  public StoreCheckIn toStoreCheckIn()
  {
    StoreCheckIn checkIn = new StoreCheckIn();
    checkIn.setCreatedAt(createdAt);
    checkIn.setStoreId(getStoreId());
    checkIn.setStoreName(getStoreName());
    checkIn.setStoreCode(getStoreCode());
    checkIn.setStatus(getStatus());
    checkIn.setCheckInId(getCheckInId());
    checkIn.setReceiptAmount(getReceiptAmount());
    return checkIn;
  }
}
