/*
 * Reads a user's loyalty account balance and history and creates a reward redemption, each through
 * the shared PunchhApiClient with the caller's access token as bearer auth. Replies arrive as raw
 * JSON text and are mapped onto model classes by the shared Gson instance, after the client has
 * already thrown for any failed status.
 */
package com.seltatix.PunchhSDK.api;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.model.AccountBalance;
import com.seltatix.PunchhSDK.model.AccountHistoryItem;
import com.seltatix.PunchhSDK.model.Redemption;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AccountApi {
    public static AccountBalance getAccountBalance(String accessToken) throws Exception {
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.checkins_account_balance, params, accessToken);
        return GsonProvider.getGson().fromJson(response, AccountBalance.class);
    }

    public static List<AccountHistoryItem> getAccountHistory(String accessToken) throws Exception {
        // GET sends no body, so this empty object is never transmitted; it only fills the client's
        // params argument.
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.users_account_history, params, accessToken);
        // The anonymous subclass keeps the List element type that erasure would drop, so Gson
        // builds AccountHistoryItem objects rather than maps.
        Type listType = new TypeToken<List<AccountHistoryItem>>() {
        }.getType();
        return GsonProvider.getGson().fromJson(response, listType);
    }

    public static Redemption createRedemption(String accessToken, long rewardId, long locationId, double latitude, double longitude)
            throws Exception {
        JSONObject params = new JSONObject();
        params.put("reward_id", rewardId);
        params.put("location_id", locationId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // Sent as a JSON body, to which the client adds its client id before signing.
        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.create_redemption_reward, params, accessToken);
        return GsonProvider.getGson().fromJson(response, Redemption.class);
    }
}
