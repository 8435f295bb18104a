/*
 * Looks up, fires and cancels orders by order reference through the shared ApiRequester, wrapping
 * each result in a RecentOrderJson. fireOrder builds a body with the handoff mode and optional
 * custom field values and posts it with ApiRequester.readTimeout. It then checks the response's
 * "success" flag and returns only the nested "order" object. The lookup and cancel calls wrap the
 * whole response instead.
 */
package com.seltatix.olosdk.api;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.json.CustomField;
import com.seltatix.olosdk.json.RecentOrderJson;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.seltatix.olosdk.ApiEndpoints.Endpoint.*;

public class OrderApi {

    private static ApiRequester api = ApiRequester.getInstance();

    public static RecentOrderJson getOrderByRef(String orderRef) throws IOException, JSONException, NomNomException {
        return new RecentOrderJson(api.get(order_status_byref, orderRef));
    }

    public static RecentOrderJson fireOrder(String orderRef, String handoffMode, List<CustomField> customFieldValues) throws Exception {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("handoffmode", handoffMode);
        // When the list is null, "customfieldvalues" is left out; an empty list still sends an
        // empty array.
        if (customFieldValues != null) {
            JSONArray array = new JSONArray();
            for(CustomField field : customFieldValues) {
                array.put(field.toJson());
            }
            jsonBody.put("customfieldvalues",array);
        }
        // readTimeout, 60 by default, is passed as the timeoutSecs argument.
        JSONObject jsonResponse = api.postWithTimeout(ApiRequester.readTimeout, order_manual_fire, jsonBody.toString(), orderRef);
        // If "success" is missing, getBoolean throws a JSONException. If it is false, the server's
        // "message" becomes an OloException with code 0.
        if (!jsonResponse.getBoolean("success")) {
            throw new OloException(jsonResponse.getString("message"), 0);
        }
        return new RecentOrderJson(jsonResponse.getJSONObject("order"));
    }

    public static RecentOrderJson cancelOrder(String orderRef) throws Exception{

        // Sends an empty string rather than null as the POST body.
        return new RecentOrderJson(api.post(order_cancel,"",orderRef));
    }
}
