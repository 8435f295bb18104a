/*
 * Holds a modifier's availability window as read from JSON and copies it into the core
 * ProductModifierAvailability model.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.ProductModifierAvailability;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifierAvailability {
  public boolean alwaysAvailable;
  public String description;
  public String endDate;
  public boolean availableNow;
  public String startDate;

  /**
   * All five keys are required. A missing one, or a non-boolean always or now, throws
   * JSONException.
   */
  public ModifierAvailability(JSONObject json) throws JSONException {
    this.alwaysAvailable = json.getBoolean("always");
    this.description = json.getString("description");
    this.endDate = json.getString("enddate");
    this.availableNow = json.getBoolean("now");
    this.startDate = json.getString("startdate");
  }

  public ProductModifierAvailability toModifierAvailability() {
    // The arguments are positional and three of them are Strings, so swapping endDate and
    // startDate here would still compile.
    return new ProductModifierAvailability(
        this.alwaysAvailable,
        this.description,
        this.endDate,
        this.availableNow,
        this.startDate);
  }
}
