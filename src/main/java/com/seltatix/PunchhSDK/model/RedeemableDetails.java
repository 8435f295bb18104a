/*
 * Holds the name, description, image link, properties and metadata of a redeemable as Gson reads
 * them. toAddress copies these five strings, in that order, into line1, line2, city, state and
 * postalCode of an Address2.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.Address2;

public class RedeemableDetails
{
  @SerializedName("name")
  public String name;
  @SerializedName("description")
  public String description;
  @SerializedName("image_url")
  public String imageUrl;
  @SerializedName("redeemable_properties")
  public String redeemableProperties;
  @SerializedName("meta_data")
  public String metaData;


  public Address2 toAddress()
  {
    Address2 address = new Address2();
    address.line1 = name;
    address.line2 = description;
    address.city = imageUrl;
    address.state = redeemableProperties;
    address.postalCode = metaData;
    return address;
  }
}
