/*
 * Maps a user record from a JSON response into public fields. email, first_name, last_name and
 * zip_code are read unconditionally, so a missing one ends parsing at that point. The other keys
 * are read only when present and non-null; otherwise their field stays null or false. The empty
 * constructor serves the parcel wrapper, which sets the fields itself.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import timber.log.Timber;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;

/**
 * Built from a JSON response; a JSONException from any required field is logged through Timber, leaving
 * later fields at their defaults.
 */
@Parcel
public class MigrationUser {

    /**
     * These fields are public so MigrationUser$$Parcelable can read and assign them directly.
     * Renaming one means changing that wrapper as well.
     */
    public String email;
    public String firstName;
    public String lastName;
    public String zipCode;
    public String phone;
    public String address;
    public String birthday;
    public String anniversary;
    public boolean emailSubscription;
    public boolean pushNotificationSubscription;
    public List<UserRelation> userRelations;
    public String favouriteLocation;

    public MigrationUser() {
    }

    public MigrationUser(JSONObject aResponseJsonObject) {
        try {
            email = aResponseJsonObject.getString("email");
            firstName = aResponseJsonObject.getString("first_name");
            lastName = aResponseJsonObject.getString("last_name");
            zipCode = aResponseJsonObject.getString("zip_code");

            // isNull is true both for an absent key and for JSON null, so either case leaves the
            // field null.
            if (!aResponseJsonObject.isNull("phone")) {
                phone = aResponseJsonObject.getString("phone");
            }
            if (!aResponseJsonObject.isNull("address")) {
                address = aResponseJsonObject.getString("address");
            }

            if (!aResponseJsonObject.isNull("birthday")) {
                birthday = aResponseJsonObject.getString("birthday");
            }

            if (!aResponseJsonObject.isNull("anniversary")) {
                anniversary = aResponseJsonObject.getString("anniversary");
            }

            // Subscription flags may arrive either as booleans or as 0/1 integers.
            if (!aResponseJsonObject.isNull("marketing_pn_subscription")) {
                // When getBoolean fails, the value is read as an int, so 1 gives true and 0 gives
                // false. If getInt also fails, its JSONException reaches the outer catch and the
                // remaining keys are skipped.
                try {
                    pushNotificationSubscription = aResponseJsonObject.getBoolean("marketing_pn_subscription");
                } catch (Exception ex) {
                    pushNotificationSubscription = aResponseJsonObject.getInt("marketing_pn_subscription") != 0;
                }
            }

            if (!aResponseJsonObject.isNull("marketing_email_subscription")) {
                try {
                    emailSubscription = aResponseJsonObject.getBoolean("marketing_email_subscription");
                } catch (Exception ex) {
                    emailSubscription = aResponseJsonObject.getInt("marketing_email_subscription") != 0;
                }
            }

            if (!aResponseJsonObject.isNull("user_relations")) {
                // The array is turned back into JSON text so Gson can map it into an ArrayList of
                // UserRelation. A Gson parse error is not a JSONException, so the handler below
                // does not catch it.
                String userRelationsStr = aResponseJsonObject.getJSONArray("user_relations").toString();
                userRelations = (List) GsonProvider.getGson().fromJson(userRelationsStr,
                        new com.google.gson.reflect.TypeToken<ArrayList<UserRelation>>() {
                        }.getType());
            }

            if (aResponseJsonObject.has("favourite_location_ids")) {
                if (!aResponseJsonObject.isNull("favourite_location_ids")) {
                    // The value is kept as one string taken with getString, not split into
                    // separate ids.
                    favouriteLocation = aResponseJsonObject.getString("favourite_location_ids");
                }
            }

        } catch (JSONException je) {
            Timber.e(je);
        }
    }
}
