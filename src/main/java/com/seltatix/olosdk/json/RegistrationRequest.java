/*
 * Collects a name, email, password and contact number, and serialises them as a JSON body with
 * optional basket and reference entries.
 */
package com.seltatix.olosdk.json;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationRequest {
  public String firstName;
  public String lastName;
  public String emailAddress;
  public String password;
  public String contactNumber;

  /**
   * These are not set by the constructor. Callers assign them afterwards, and toJson writes each
   * one only when it is non-null.
   */
  public String basketId;
  public String reference;

  public RegistrationRequest(
      String firstName, String lastName, String emailAddress, String password, String contactNumber) {

    this.firstName = firstName;
    this.lastName = lastName;
    this.emailAddress = emailAddress;
    this.password = password;
    this.contactNumber = contactNumber;
  }

  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    // The five core fields are put unconditionally, but org.json drops any key whose value is
    // null, so a null contactNumber leaves contactnumber out of the body.
    json.put("firstname", this.firstName);
    json.put("lastname", this.lastName);
    json.put("emailaddress", this.emailAddress);
    json.put("password", this.password);
    json.put("contactnumber", this.contactNumber);
    if (this.reference != null) {
      json.put("reference", this.reference);
    }
    if (this.basketId != null) {
      json.put("basketid", this.basketId);
    }
    return json;
  }
}
