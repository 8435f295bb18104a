/*
 * Reads a user's inbox messages and notifications, and reports offers, notifications and rich
 * messages as read or deletes them. Reads are parsed with Gson: messages come from a "messages"
 * array inside the reply, and notifications from a top-level array. The write calls return true
 * only when the reply body is empty; a failed status throws from PunchhApiClient before that
 * check. Id arrays are sent as one comma-separated string built by the two join helpers.
 */
package com.seltatix.PunchhSDK.api;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.PunchhSDK.model.Message;
import com.seltatix.PunchhSDK.model.Notification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageApi {
    public static List<Message> getMessages(String accessToken) throws Exception {

        // Null params are accepted here because a GET never touches the params object.
        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.messages, null, accessToken);
        JSONObject responseJson = new JSONObject(response);
        // Throws JSONException when the reply has no "messages" array.
        return GsonProvider.getGson().fromJson(responseJson.getJSONArray("messages").toString(), new TypeToken<ArrayList<Message>>() {
        }.getType());
    }

    public static List<Notification> getNotifications(String accessToken) throws Exception {

        String response = PunchhApiClient.getInstance().get(ApiConstants.ApiEndpoint.notifications, new JSONObject(), accessToken);
        return GsonProvider.getGson().fromJson(response, new TypeToken<ArrayList<Notification>>() {
        }.getType());
    }

    public static boolean markOffersRead(String accessToken, long[] userNotificationIds, long[] userRewardIds, ApiConstants.CardEvent cardEvent) throws Exception {
        JSONObject params = new JSONObject();
        // cardEvent must be non-null, since its value becomes event_type. Both id lists go out as
        // strings such as "3,7,9", not as JSON arrays.
        params.put("event_type", cardEvent.value);
        params.put("user_notifications", joinIds(userNotificationIds));
        params.put("rewards", joinIds(userRewardIds));

        String response = PunchhApiClient.getInstance().put(ApiConstants.ApiEndpoint.offers_mark, params, accessToken);
        // A successful reply that carries any body text yields false.
        return response.isEmpty();
    }

    public static boolean deleteNotification(String accessToken, long notificationID)
            throws Exception {
        JSONObject params = new JSONObject();
        // notificationID is formatted into the path template as a long.
        String response = PunchhApiClient.getInstance().delete(ApiConstants.ApiEndpoint.notifications_id, params, accessToken, notificationID);
        return response.isEmpty();
    }

    public static boolean markRichNotificationsRead(String accessToken, String[] richNotificationUuids)
            throws JSONException, IOException, PunchhException {
        JSONObject params = new JSONObject();
        params.put("user_rich_notifications", joinStrings(richNotificationUuids));

        String response = PunchhApiClient.getInstance().post(ApiConstants.ApiEndpoint.message_readerships, params, accessToken);
        return response.isEmpty();
    }

    public static boolean deleteMessage(String accessToken, String uuid)
            throws Exception {
        JSONObject params = new JSONObject();
        String response = PunchhApiClient.getInstance().delete(ApiConstants.ApiEndpoint.delete_message, params, accessToken, uuid);
        return response.isEmpty();
    }


    /**
     * Joins with commas and no spaces: {3, 7, 9} gives "3,7,9", while null or an empty array gives
     * the empty string.
     */
    static private String joinIds(long[] ids) {
        String joinedIds = "";

        if (ids != null) {
            int len = ids.length;
            for (int i = 0; i < len; i++) {
                joinedIds += ids[i];
                if (i != len - 1) {
                    joinedIds += ",";
                }
            }
        }

        return joinedIds;
    }

    /**
     * Joins the same way as joinIds; a null element becomes the text "null" through string
     * concatenation.
     */
    static private String joinStrings(String[] strings) {
        String joinedIds = "";

        if (strings != null) {
            int len = strings.length;
            for (int i = 0; i < len; i++) {
                joinedIds += strings[i];
                if (i != len - 1) {
                    joinedIds += ",";
                }
            }
        }

        return joinedIds;
    }

}
