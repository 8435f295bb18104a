/*
 * Drives the server's gift card endpoints for one signed-in user. Each method fills a JSON body,
 * picks the HTTP verb and lets PunchhApiClient sign and send it. Card identifiers travel as
 * trailing arguments that fill the endpoint path template, not as body fields. Replies are mapped
 * onto GiftCard with Gson, with three exceptions: a merge reads a nested destination card, a
 * transfer returns the raw reply text, and a delete reports only that a reply arrived.
 */
package com.seltatix.PunchhSDK.api;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.PunchhSDK.model.GiftCard;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift card calls; each signs through PunchhApiClient, and a non-2xx reply surfaces as PunchhException
 * before any parsing here.
 */
public class GiftCardApi {
    /**
     * The client adds "client" to this same body before signing, so the object is changed by the
     * call.
     */
    public static GiftCard createGiftCard(String accessToken, long designId, String cardNumber, String epin, String name) throws Exception {
        JSONObject params = new JSONObject();
        params.put("design_id", designId);
        params.put("card_number", cardNumber);
        params.put("epin", epin);
        params.put("name", name);

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.giftcards, params, accessToken);
        return GsonProvider.getGson().fromJson(response, GiftCard.class);
    }

    /**
     * deviceData and transactionToken are passed through unchanged; the amount is a double, so
     * 25.5 is sent as the JSON number 25.5.
     */
    public static GiftCard purchaseGiftCard(String accessToken, String deviceData, long designId, double amount, String transactionToken)
            throws Exception {
        JSONObject params = new JSONObject();
        params.put("design_id", designId);
        params.put("amount", amount);
        params.put("transaction_token", transactionToken);
        params.put("device_data", deviceData);

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.giftcards_purchase, params, accessToken);
        return GsonProvider.getGson().fromJson(response, GiftCard.class);
    }

    /**
     * Uses PUT with uuid filling the path, so the card is named by the path and not by a body
     * field.
     */
    public static GiftCard updateGiftCard(String accessToken, long designId, String cardName, boolean isPreferredCard, String uuid)
            throws Exception {
        JSONObject params = new JSONObject();
        params.put("design_id", designId);
        params.put("name", cardName);
        params.put("preferred", isPreferredCard);
        String response = PunchhApiClient.getInstance().put(ApiConstants.ApiEndpoint.giftcards_uuid, params, accessToken, uuid);
        return GsonProvider.getGson().fromJson(response, GiftCard.class);
    }

    public static GiftCard reloadGiftCard(String accessToken, String deviceData, String giftCardUuid, double amount, String transactionToken)
            throws Exception {
        JSONObject params = new JSONObject();
        params.put("amount", amount);
        params.put("transaction_token", transactionToken);
        params.put("device_data", deviceData);

        // giftCardUuid is the varargs value that fills the reload path template.
        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.giftcards_reload, params, accessToken, giftCardUuid);
        return GsonProvider.getGson().fromJson(response, GiftCard.class);
    }

    public static List<GiftCard> listGiftCards(String accessToken) throws Exception {
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.giftcards, params, accessToken);
        // Captures List<GiftCard> so that Gson builds GiftCard elements despite generic erasure.
        Type listType = new TypeToken<List<GiftCard>>() {
        }.getType();
        return GsonProvider.getGson().fromJson(response, listType);
    }

    /**
     * Success is only that a reply came back; a failed status throws inside PunchhApiClient instead of
     * returning null.
     */
    public static boolean deleteGiftCard(String accessToken, String uuid) throws Exception {
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().delete(ApiConstants.ApiEndpoint.giftcards_uuid, params, accessToken, uuid);
        return response != null;
    }

    public static String transferGiftCard(String accessToken, String giftCardUuid, String recipientEmail, String recipientPhone, double amount)
            throws Exception {
        JSONObject params = new JSONObject();
        // A null recipient field is left out of the body entirely, so a caller may give either
        // one; full_transfer is sent as true whatever the amount.
        if (recipientEmail != null) {
            params.put("recipient_email", recipientEmail);
        }
        if (recipientPhone != null) {
            params.put("recipient_phone", recipientPhone);
        }
        params.put("amount", amount);
        params.put("full_transfer", true);

        // Returns the reply body unparsed, leaving its shape to the caller.
        return PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.giftcards_transfer, params, accessToken, giftCardUuid);
    }


    public static GiftCard consolidateGiftCards(String accessToken, String giftCardUuidForDest, String sourceCardUuid)
            throws JSONException, IOException, PunchhException {

        // The source card uuid goes in the body, while the destination uuid fills the path.
        JSONObject params = new JSONObject();
        params.put("source_card", sourceCardUuid);

        String response = PunchhApiClient.getInstance().patch(ApiConstants.ApiEndpoint.giftcards_consolidate, params, accessToken, giftCardUuidForDest);

        JSONObject responseJson = new JSONObject(response);

        // The reply must hold a destination_card object, otherwise getJSONObject throws
        // JSONException; only that object is returned and any other reply fields are dropped.
        return GsonProvider.getGson().fromJson(responseJson.getJSONObject("destination_card").toString(), GiftCard.class);
    }

}
