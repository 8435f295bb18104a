/*
 * Holds one store location as Gson reads it and converts it into core models. toStore builds a
 * Store from the address, position and contact details, and sets feature flags from the
 * comma-separated tags. toStoreSchedule turns the per-day opening times into a StoreSchedule keyed
 * by the same location id.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StoreEntry
{
  @SerializedName("name")
  private String name;

  @SerializedName("location_id")
  private long locationId;

  @SerializedName("address")
  private String address;

  @SerializedName("city")
  private String city;

  @SerializedName("state")
  private String state;

  @SerializedName("country")
  private String country;

  @SerializedName("post_code")
  private String postCode;

  @SerializedName("latitude")
  private double latitude;

  @SerializedName("longitude")
  private double longitude;

  @SerializedName("phone_number")
  private String phone;

  @SerializedName("store_number")
  private String storeNumber;

  @SerializedName("store_tags")
  private String storeTags;

  @SerializedName("store_times")
  private List<DayHours> storeTimes;

  public Store toStore()
  {
    Store store = new Store();
    store.setStoreId(locationId);
    store.setName(name);
    // The second address line is always empty, because the JSON has a single address string.
    store.setAddress(new Address(address, "", city, state, postCode, country));
    store.setLatitude(latitude);
    store.setLongitude(longitude);
    store.setPhone(phone);
    store.setStoreNumber(storeNumber);

    String amenities = "";
    // A null tag string splits to a single empty entry, which the loop skips, so amenities stays
    // empty.
    String[] tags = (storeTags != null) ? storeTags.split(",") : "".split(",");
    for (String tag : tags)
    {
      if (tag.isEmpty()) continue;
      // Tags are matched without regard to case but are not trimmed, so " Rewards" with a leading
      // space falls through to amenities. Example: "OrderAhead,Wifi,,Patio" sets order ahead and
      // yields amenities "Wifi,Patio".
      if (tag.equalsIgnoreCase("OrderAhead")) store.setSupportsOrderAhead(true);
      else if (tag.equalsIgnoreCase("Rewards")) store.setSupportsRewards(true);
      else if (tag.equalsIgnoreCase("GiftCard")) store.setSupportsPayments(true);
      else amenities += tag + ",";
    }
    // Cuts the trailing comma added after the last amenity.
    store.setAmenities((amenities.length() > 0) ?amenities.substring(0, amenities.length() - 1) : amenities);
    return store;
  }

  public StoreSchedule toStoreSchedule()
  {
    StoreSchedule storeSchedule = new StoreSchedule();
    storeSchedule.setStoreId(getLocationId());
    HashMap<String, StartEndTime> hoursBasedDays = new HashMap<>();
    ArrayList<StartEndTime> hours = new ArrayList<>();
    // storeTimes must be non-null here.
    for (DayHours dayHours : storeTimes)
    {
      final String day = dayHours.getDay();
      final String startHoursString = dayHours.getStartTime();
      final String endHoursString = dayHours.getEndTime();
      // An entry that lacks a day or a time, or that is marked CLOSED at either end, adds nothing
      // to the schedule.
      if (
              AppUtils.isNullOrEmpty(day) || AppUtils.isNullOrEmpty(startHoursString)
              || AppUtils.isNullOrEmpty(endHoursString)
              || startHoursString.equalsIgnoreCase("CLOSED") || endHoursString.equalsIgnoreCase("CLOSED")
              )
      {
        continue;
      }
      // Spaces and hyphens are stripped before parsing, so "10:30 AM" is parsed as "10:30AM". A
      // pair where either result is null is dropped.
      Date startTime = StoreSchedule.convertToDate(startHoursString.replaceAll("[\\s-]", ""));
      Date endTime = StoreSchedule.convertToDate(endHoursString.replaceAll("[\\s-]", ""));
      if (startTime != null && endTime != null)
      {
        StartEndTime startEndTime = new StartEndTime(startTime, endTime);
        hours.add(startEndTime);
        // hours keeps every valid pair in order, but the per-day map keeps only the first pair
        // seen for each day.
        if (hoursBasedDays.get(day) == null)
        {
          hoursBasedDays.put(day, startEndTime);
        }
      }
    }
    storeSchedule.setSchedule(hours);
    storeSchedule.fillValues(hoursBasedDays);

    return storeSchedule;
  }

  public long getLocationId() {return locationId;}

  public List<DayHours> getStoreTimes() {
    return storeTimes;
  }
}
