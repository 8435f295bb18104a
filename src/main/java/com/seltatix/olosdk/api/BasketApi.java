/*
 * Static wrappers for the basket endpoints, all sharing one ApiRequester. Most methods build a
 * JSON body, or pass null when there is none, and send it with the basket id and any other values
 * as trailing arguments. The returned JSONObject is then wrapped in a response type. addProducts
 * and updateProducts first read an "errors" array and throw if it holds any entry. submit and
 * submitMultiple use postWithTimeout with ApiRequester.connectTimeout. The private parse helpers
 * turn a named JSON array into a typed array of the same length and order.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.Exception.OloInvalidProductBatchException;
import com.seltatix.olosdk.json.AddressResponse;
import com.seltatix.olosdk.json.BasketError;
import com.seltatix.olosdk.json.BasketProductRequest;
import com.seltatix.olosdk.json.BasketResponse;
import com.seltatix.olosdk.json.BasketTransferResponse;
import com.seltatix.olosdk.json.BillingScheme;
import com.seltatix.olosdk.json.CustomField;
import com.seltatix.olosdk.json.Fave;
import com.seltatix.olosdk.json.LoyaltyBalance;
import com.seltatix.olosdk.json.LoyaltyRewardResponse;
import com.seltatix.olosdk.json.LoyaltyScheme;
import com.seltatix.olosdk.json.ManualFireTimeJson;
import com.seltatix.olosdk.json.OrderRequest;
import com.seltatix.olosdk.json.PaymentOrderRequest;
import com.seltatix.olosdk.json.RecentOrderJson;
import com.seltatix.olosdk.json.ValidationResult;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

public class BasketApi {

    /**
     * Captured when the class loads; this works because setClient stores the client on this same
     * instance, but it must still run before the first call.
     */
    private static ApiRequester client = ApiRequester.getInstance();

    public static String creditCardType = "creditcard";
    public static String giftCardType="giftcard";
    public static String payInStoreType ="payinstore";

    public static BasketResponse getBasket(String basketId) throws IOException, JSONException, NomNomException {
        return new BasketResponse(client.get(baskets, basketId));
    }

    public static BasketResponse createBasket(long vendorId, String auth) throws IOException, JSONException, NomNomException {
        JSONObject params = new JSONObject();
        params.put("vendorid", vendorId);
        // org.json drops a key whose value is put as Java null, so JSONObject.NULL keeps
        // "authtoken" in the body as an explicit JSON null.
        params.put("authtoken", auth == null ? JSONObject.NULL : auth);
        return new BasketResponse(client.post(baskets_create, params.toString()));
    }

    public static BasketResponse createBasketFromFave(Fave fave, boolean ignoreUnavailableProducts, String authToken) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("faveid", fave.id);
        jsonBody.put("ignoreunavailableproducts", ignoreUnavailableProducts);
        // The auth token is not part of the body; it goes as a trailing argument to the endpoint.
        return new BasketResponse(client.post(baskets_create_fav, jsonBody.toString(), authToken));
    }

    public static BasketResponse createBasketFromOrder(RecentOrderJson order, boolean ignoreUnavailableProducts, String authToken) throws IOException, JSONException, NomNomException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("id", order.id);
        jsonBody.put("ignoreunavailableproducts", ignoreUnavailableProducts);
        return new BasketResponse(client.post(baskets_create_order, jsonBody.toString(), authToken));
    }

    /**
     * Sends every product in one POST, keeping their order in the "products" array; a null array
     * fails before any request is made. The response must contain an "errors" array, even an empty
     * one, or getJSONArray throws a JSONException.
     */
    public static BasketResponse addProducts(String basketId, BasketProductRequest[] products)
            throws Exception {
        JSONObject req = new JSONObject();
        JSONArray productArray = new JSONArray();
        for (int i = 0; i < products.length; i++) {
            productArray.put(i, products[i].toJson());
        }
        req.put("products", productArray);

        JSONObject repsonse = client.post(baskets_add_products, req.toString(), basketId);
        JSONArray jsonArray = repsonse.getJSONArray("errors");
        int len = jsonArray.length();
        BasketError[] errors = new BasketError[len];
        for (int i = 0; i < len; i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            BasketError error = new BasketError(json);
            errors[i] = error;
        }

        // Any error rejects the whole batch and the returned basket is dropped. For example, two
        // entries in "errors" produce one exception carrying both BasketError objects, and no
        // BasketResponse is returned.
        if (errors.length > 0) {
            throw new OloInvalidProductBatchException(errors);
        }

        return new BasketResponse(repsonse.getJSONObject("basket"));
    }

    /**
     * Same flow as addProducts but sent with PUT; the same rules hold for the "errors" array.
     */
    public static BasketResponse updateProducts(String basketId, BasketProductRequest[] products) throws Exception {
        JSONObject req = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < products.length; i++) {
            array.put(i, products[i].toJson());
        }
        req.put("products", array);
        JSONObject resp = client.put(baskets_update_products, req.toString(), basketId);
        JSONArray jsonErrArray = resp.getJSONArray("errors");
        int len = jsonErrArray.length();
        BasketError[] errors = new BasketError[len];
        for (int i = 0; i < len; i++) {
            JSONObject json = jsonErrArray.getJSONObject(i);
            BasketError error = new BasketError(json);
            errors[i] = error;
        }

        if (errors.length > 0) {
            throw new OloInvalidProductBatchException(errors);
        }

        return new BasketResponse(resp.getJSONObject("basket"));
    }

    public static BasketResponse deleteProduct(String basketId, long productId) throws IOException, JSONException, NomNomException {
        // The basket id and the product id are passed as trailing arguments in that order, with no
        // body.
        return new BasketResponse(client.delete(baskets_delete_product, null, basketId, productId));
    }

    public static BasketResponse setTimeWanted(String basketId, ManualFireTimeJson manualFireTimeJson) throws IOException, JSONException, NomNomException {
        JSONObject json = manualFireTimeJson.toJson();
        return new BasketResponse(client.put(baskets_set_timewanted, json.toString(), basketId));
    }

    public static BasketResponse clearTimeWanted(String basketId) throws IOException, JSONException, NomNomException {
        // Uses the same endpoint as setTimeWanted, with DELETE and no body.
        return new BasketResponse(client.delete(baskets_set_timewanted, null, basketId));
    }

    public static AddressResponse getDeliveryAddress(String basketId) throws IOException, JSONException, NomNomException {
        return new AddressResponse(client.get(baskets_get_delivery_address, basketId));
    }

    public static BasketResponse setDeliveryAddress(String basketId, AddressResponse deliveryAddress) throws IOException, JSONException, NomNomException {
        JSONObject jsonObject = deliveryAddress.toJson();
        return new BasketResponse(client.put(baskets_set_delivery_address, jsonObject.toString(), basketId));
    }

    /**
     * Sends the same address body as setDeliveryAddress, only to a different endpoint.
     */
    public static BasketResponse setDispatchAddress(String basketId, AddressResponse deliveryAddress) throws IOException, JSONException, NomNomException {
        JSONObject jsonObject = deliveryAddress.toJson();
        return new BasketResponse(client.put(baskets_set_dispatch_address, jsonObject.toString(), basketId));
    }

    public static BasketResponse setDeliveryMode(String basketId, String deliveryMode) throws IOException, JSONException, NomNomException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deliverymode", deliveryMode);
        return new BasketResponse(client.put(baskets_set_delivery_mode, jsonObject.toString(), basketId));
    }

    public static BasketResponse setTip(String basketId, double amount) throws IOException, JSONException, NomNomException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", amount);
        return new BasketResponse(client.put(baskets_set_tip, jsonObject.toString(), basketId));
    }

    public static LoyaltyScheme[] getLoyaltySchemes(String basketId, String apiKey) throws IOException, JSONException, NomNomException {
        // The trailing arguments go in the order basketId, apiKey.
        return parseSchemes(client.get(baskets_loyalty_schemes, basketId, apiKey));
    }


    public static LoyaltyRewardResponse[] getQualifyingRewards(String basketId, long schemeId, String apiKey) throws IOException, JSONException, NomNomException {
        // The trailing arguments go in the order basketId, apiKey, schemeId; parseRewards needs a
        // "rewards" array in the response.
        return parseRewards(client.get(baskets_loyalty_qualifying, basketId, apiKey, schemeId));
    }

    /**
     * schemeId is sent as "membershipid", and the single reference is wrapped in a one-element
     * "references" array.
     */
    public static BasketResponse addLoyaltyByReference(String basketId, long schemeId, String loyaltyReference) throws Exception {
        JSONObject json = new JSONObject();
        json.put("membershipid", schemeId);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(loyaltyReference);
        json.put("references", jsonArray);
        JSONObject basketJson = client.put(baskets_loyalty_byref, json.toString(),basketId);
        return new BasketResponse(basketJson);
    }

    public static BasketResponse removeLoyaltyByReference(String basketId, long schemeId) throws Exception {
        JSONObject basketJson = client.delete(baskets_remove_loyalty_byref,null,basketId,schemeId);
        return new BasketResponse(basketJson);
    }


    public static BillingScheme[] getBillingSchemes(String basketId) throws IOException, JSONException, NomNomException {
        return parseBillingSchemes(client.get(baskets_billing_schemes,basketId));
    }

    /**
     * Fetches all schemes on every call and returns the first whose type equals schemeCode, or
     * null if none matches. A null schemeCode throws a NullPointerException. For example, with
     * schemes typed "creditcard" and "giftcard", passing giftCardType returns the second.
     */
    public static BillingScheme getBillingScheme(String basketID,String schemeCode) throws Exception {
        BillingScheme[] schemes = getBillingSchemes(basketID);
        for (BillingScheme scheme:schemes) {
            if (schemeCode.equals(scheme.type)) {
                return scheme;
            }
        }
        return null;
    }

    public static ValidationResult validate(String basketId) throws IOException, JSONException, NomNomException {
        // A POST with a null body; the basket id alone selects what is validated.
        return new ValidationResult(client.post(baskets_validate,null,basketId));
    }

    public static RecentOrderJson submit(String basketId, OrderRequest req) throws Exception {
        // connectTimeout, 60 by default, is passed as the timeoutSecs argument of postWithTimeout.
        JSONObject json = client.postWithTimeout(ApiRequester.connectTimeout,baskets_submit, req.toJson().toString(),basketId);
        return new RecentOrderJson(json);

    }

    public static RecentOrderJson submitMultiple(String basketId, PaymentOrderRequest req) throws IOException, JSONException, NomNomException {
        JSONObject json = client.postWithTimeout(ApiRequester.connectTimeout,baskets_submit_multiple, req.toJson().toString(),basketId);
        return new RecentOrderJson(json);
    }

    public static BasketTransferResponse transfer(String basketID, long vendorID) throws Exception {
        JSONObject json = new JSONObject();
        json.put("vendorid", vendorID);
        JSONObject transfer=client.post(baskets_transfer,json.toString(),basketID);
        return new BasketTransferResponse(transfer);
    }

    /**
     * getJSONArray throws a JSONException when "schemes" is missing, so a response without it is
     * an error, not an empty result.
     */
    private static LoyaltyScheme[] parseSchemes(JSONObject json) throws JSONException {
        JSONArray jsonArray = json.getJSONArray("schemes");
        LoyaltyScheme[] results = new LoyaltyScheme[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject rewardJson = jsonArray.getJSONObject(i);
            LoyaltyScheme per = new LoyaltyScheme(rewardJson);
            results[i] = per;
        }
        return results;
    }

    private static LoyaltyRewardResponse[] parseRewards(JSONObject json) throws JSONException {
        JSONArray jsonArray = json.getJSONArray("rewards");
        LoyaltyRewardResponse[] results = new LoyaltyRewardResponse[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject rewardJson = jsonArray.getJSONObject(i);
            LoyaltyRewardResponse per = new LoyaltyRewardResponse(rewardJson);
            results[i] = per;
        }
        return results;
    }

    /**
     * Like parseSchemes, but it reads "billingschemes"; a missing key throws rather than returning
     * an empty array.
     */
    private static BillingScheme[] parseBillingSchemes(JSONObject json) throws JSONException {
        JSONArray jsonArray = json.getJSONArray("billingschemes");
        BillingScheme[] results = new BillingScheme[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject rewardJson = jsonArray.getJSONObject(i);
            BillingScheme per = new BillingScheme(rewardJson);
            results[i] = per;
        }
        return results;
    }

    public static BasketResponse setCustomField(String basketId, CustomField customField) throws Exception {
        JSONObject json = customField.toJson();
        JSONObject basketJson = client.put(baskets_set_custom_field, json.toString(), basketId);
        return new BasketResponse(basketJson);
    }

    public static LoyaltyBalance retrieveBalance(String basketId, String CardNumber, String CardPin, String merchantMasterId) throws Exception {
        // The card number, PIN and merchant id follow the basket id as trailing arguments of a
        // GET, in that order.
        return new LoyaltyBalance(client.get(baskets_billing_schemes_retrieve_balance,basketId,CardNumber,CardPin,merchantMasterId));
    }

}
