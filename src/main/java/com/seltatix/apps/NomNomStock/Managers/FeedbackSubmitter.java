/*
 * Posts a feedback form with the sender's contact details as JSON to a feedback endpoint and
 * reports whether the server accepted it. The request carries a bearer token that JwtUtils builds
 * from the current UTC seconds. OkHttp sends it synchronously. Any exception, including a body
 * that is not JSON, is logged and turns into false.
 */
package com.seltatix.apps.NomNomStock.Managers;

import com.seltatix.NomNomCoreSDK.Models.FeedbackForm;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.JwtUtils;
import com.seltatix.apps.NomNomStock.Utils.TimeUtils;

import timber.log.Timber;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedbackSubmitter {
    private static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    public static boolean sendFeedback(FeedbackForm feedback, String firstName, String lastName, String email, String phone) {
        try {
            String apiUrl = NomNomApplication.getInstance().getString(R.string.marketforceFeedbackURL);
            apiUrl += "/marketforce/consumerfeedback";
            String token = JwtUtils.createToken(TimeUtils.currentUtcSeconds());

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("firstName", firstName);
            jsonParams.put("lastName", lastName);
            jsonParams.put("emailAddress", email);
            jsonParams.put("phoneNumber", phone);
            jsonParams.put("Comments", feedback.getMessage());
            jsonParams.put("rating", feedback.getRating());
            jsonParams.put("countryName", "Canada");

            Request request = new Request.Builder().url(apiUrl)
                    .header("Content-Type", "application/json")
                    .header("Authorization", "Bearer " + token)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, jsonParams.toString()))
                    .build();

            OkHttpClient client = new OkHttpClient();
            // execute() blocks the calling thread until the response body has been read.
            String json_string = client.newCall(request).execute().body().string();
            return isSuccessResponse(json_string);

        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Missing keys count as failure; for example, {"Success":true,"Status":201} and {"Status":200}
     * both return false.
     */
    private static boolean isSuccessResponse(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        boolean success = jsonObject.has("Success") ? jsonObject.getBoolean("Success") : false;
        int status = jsonObject.has("Status") ? jsonObject.getInt("Status") : 0;
        return status == 200 && success;
    }
}
