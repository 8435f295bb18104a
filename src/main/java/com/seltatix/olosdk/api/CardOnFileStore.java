package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.json.AddressResponse;
import com.seltatix.olosdk.json.OrderRefResponse;
import com.seltatix.olosdk.json.RecentOrderJson;
import com.seltatix.olosdk.json.RegistrationRequest;
import com.seltatix.olosdk.json.SubscriptionRequest;
import com.seltatix.olosdk.json.UserJson;
import com.seltatix.olosdk.json.UserProfile;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

/**
 * Static wrappers over the Olo user endpoints: sign-in, the provider token exchange, profile,
 * contact details and options, delivery addresses, recent orders and saved cards. Every call after
 * sign-in is authorised by the user's Olo authtoken.
 */
public class CardOnFileStore {

    /**
     * One requester instance is shared by every call in this class and is fetched once, when the
     * class loads.
     */
    private static ApiRequester api = ApiRequester.getInstance();

    /**
     * A null basketId leaves "basketid" out of the body.
     */
    public static UserJson login(String login, String password, String basketId) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("login", login);
        jsonBody.put("password", password);
        jsonBody.put("basketid", basketId);
        // The whole authenticate reply becomes the UserJson, including the authtoken that later
        // calls take.
        return new UserJson(api.post(users_authenticate, jsonBody.toString()));
    }

    public static UserProfile register(RegistrationRequest request) throws IOException, JSONException, NomNomException {
        return new UserProfile(api.post(users_create, request.toJson().toString()));
    }

    /**
     * Exchanges another provider's user token for an Olo user, creating it on first use, and
     * returns that user's authtoken.
     */
    public static String exchangeProviderToken(String provider, String providerToken, String basketId) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("provider", provider);
        jsonBody.put("providertoken", providerToken);
        // As in login, a null basketId leaves "basketid" out of the body.
        jsonBody.put("basketid", basketId);
        // Only "authtoken" is read from the reply. If it is missing, a JSONException is thrown.
        return api.post(users_getorcreate, jsonBody.toString()).getString("authtoken");
    }

    /**
     * Asks Olo to send the password mail for this e-mail address; an unknown address fails as an
     * error reply.
     */
    public static void forgotPassword(String email) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("emailaddress", email);
        // The reply is not read, so success means only that the call did not throw.
        api.post(users_forgot_password, jsonBody.toString());
    }

    public static UserJson fetchUser(String authToken) throws IOException, JSONException, NomNomException {
        return new UserJson(api.get(users_info, authToken));
    }

    /**
     * The user's own authtoken addresses the call; the body carries the new names and e-mail.
     */
    public static UserJson updateUser(UserJson user) throws IOException, JSONException, NomNomException {
        // user.authToken must be set, because it addresses the call. The returned user is rebuilt
        // from the reply, not copied from the argument.
        return new UserJson(api.put(users_update, user.toJson().toString(), user.authToken));
    }

    /**
     * Changes the password of the signed-in user from currentPassword to newPassword.
     */
    public static void changePassword(String authToken, String currentPassword, String newPassword) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("currentpassword", currentPassword);
        jsonBody.put("newpassword", newPassword);
        // The reply is not read. A wrong current password reaches the caller only as an exception.
        api.post(users_change_password, jsonBody.toString(), authToken);
    }

    /**
     * Expires the authtoken on the server; the reply body is ignored.
     */
    public static void logout(String authToken) throws IOException, JSONException, NomNomException {
        // No body is sent, so the token alone says which session ends.
        api.delete(users_delete, null, authToken);
    }

    public static String getContactNumber(String authToken) throws IOException, JSONException, NomNomException {
        // A reply without "contactdetails" throws JSONException.
        return api.get(users_contactdetails, authToken).getString("contactdetails");
    }

    /**
     * Returns the contact number as the server stored it.
     */
    public static String updateContactNumber(String authToken, String contactNumber) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("contactdetails", contactNumber);
        return api.put(users_update_contactdetails, jsonBody.toString(), authToken).getString("contactdetails");
    }

    /**
     * Returns the options as the server stored them.
     */
    public static SubscriptionRequest updateSubscriptions(String authToken, SubscriptionRequest request) throws IOException, JSONException, NomNomException {
        return new SubscriptionRequest(api.put(users_update_contactoptions, request.toJson().toString(), authToken));
    }

    /**
     * "deliveryaddresses" is required; an empty array gives an empty result.
     */
    public static AddressResponse[] getDeliveryAddresses(String authToken) throws IOException, JSONException, NomNomException {
        JSONArray jsonArray = api.get(user_delivery_addresses, authToken).getJSONArray("deliveryaddresses");
        // The result has the same length as the reply array, so positions line up one to one.
        AddressResponse[] results = new AddressResponse[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            // An element that is not a JSON object throws JSONException, and nothing is returned.
            results[i] = new AddressResponse(jsonArray.getJSONObject(i));
        }
        return results;
    }

    public static void deleteDeliveryAddress(String authToken, long addressId) throws IOException, JSONException, NomNomException {
        // No body is sent; the address is named only by addressId.
        api.delete(user_delete_delivery_address, null, authToken, addressId);
    }

    /**
     * "orders" is required; an empty array gives an empty result.
     */
    public static RecentOrderJson[] getRecentOrders(String authToken) throws IOException, JSONException, NomNomException {
        JSONArray jsonArray = api.get(users_recentorders, authToken).getJSONArray("orders");
        RecentOrderJson[] results = new RecentOrderJson[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            results[i] = new RecentOrderJson(jsonArray.getJSONObject(i));
        }
        return results;
    }

    /**
     * The references of the user's open orders waiting to be fired, which may be missing from the
     * recent orders list. "orders" is required.
     */
    public static OrderRefResponse[] getOrderRefs(String authToken) throws IOException, JSONException, NomNomException {
        // This endpoint differs from getRecentOrders but uses the same "orders" key, and each
        // element becomes a reference rather than a full order.
        JSONArray jsonArray = api.get(users_manualfire_orders, authToken).getJSONArray("orders");
        OrderRefResponse[] results = new OrderRefResponse[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            results[i] = new OrderRefResponse(jsonArray.getJSONObject(i));
        }
        return results;
    }

    /**
     * Keeps the billing account on file for the user, so later orders can pay with it.
     */
    public static void addCard(String authToken, long accountId) throws IOException, JSONException, NomNomException {
        // No body is sent; the account is named only by accountId.
        api.post(user_storedvalue, null, authToken, accountId);
    }
}
