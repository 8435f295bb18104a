/*
 * Carries a signed-in user's auth token, name, card suffix, email and optional basket id, built
 * either from separate values or from JSON. toJson writes the profile fields back without the auth
 * token, and toUser converts them to a core User, attaching the token as a UserToken.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.Models.UserToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJson {
    public String authToken;
    public String firstName;
    public String lastName;
    public String cardSuffix;
    public String emailAddress;
    public String basketId;

    /**
     * Leaves basketId null; set it afterwards if toJson should include it.
     */
    public UserJson(String authToken, String firstName, String lastName, String cardSuffix, String emailAddress) {
        this.authToken = authToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.cardSuffix = cardSuffix;
        this.emailAddress = emailAddress;
    }

    /**
     * Every key except basketid is required and throws JSONException when missing.
     */
    public UserJson(JSONObject data) throws JSONException {
        this.authToken = data.getString("authtoken");
        this.firstName = data.getString("firstname");
        this.lastName = data.getString("lastname");
        this.cardSuffix = data.getString("cardsuffix");
        this.emailAddress = data.getString("emailaddress");
        // An explicit JSON null basketid is skipped, since getString would return the text
        // "null".
        if (data.has("basketid") && !data.isNull("basketid")) {
            this.basketId = data.getString("basketid");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("firstname", firstName);
        json.put("lastname", lastName);
        json.put("cardsuffix", cardSuffix);
        json.put("emailaddress", emailAddress);
        // basketid is left out, rather than written as null, when there is no basket.
        if (basketId != null) {
            json.put("basketid", basketId);
        }

        return json;
    }

    public User toUser() {
        User user = new User();
        user.setEmailAddress(emailAddress);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        // The token is stored under a fixed provider key, and basketId is passed on even when it
        // is null.
        user.addUserToken(new UserToken("olo", authToken));
        user.setBasketId(basketId);
        return user;
    }
}
