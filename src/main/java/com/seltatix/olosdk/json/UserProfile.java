/*
 * Reads a user profile JSON object and turns it into the core User model, attaching the auth token
 * as a UserToken.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.Models.UserToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
  public String firstName;
  public String lastName;
  public String emailAddress;
  public String authToken;
  public String contactNumber;

  public String reference;
  public String basketId;

  /**
   * All seven keys are required, and any missing one makes getString throw JSONException. This
   * includes reference and basketid, even though toUser never uses them.
   */
  public UserProfile(JSONObject json) throws JSONException {
    this.firstName = json.getString("firstname");
    this.lastName = json.getString("lastname");
    this.emailAddress = json.getString("emailaddress");
    this.authToken = json.getString("authtoken");
    this.contactNumber = json.getString("contactnumber");
    this.reference = json.getString("reference");
    this.basketId = json.getString("basketid");
  }

  public User toUser() {
    User user = new User();
    user.setEmailAddress(this.emailAddress);
    user.setFirstName(this.firstName);
    user.setLastName(this.lastName);
    // The auth token is not set as a plain field. It is wrapped in a UserToken whose first
    // argument is always "olo" and then added to the user.
    user.addUserToken(new UserToken("olo", this.authToken));
    user.setContactNumber(this.contactNumber);
    return user;
  }
}
