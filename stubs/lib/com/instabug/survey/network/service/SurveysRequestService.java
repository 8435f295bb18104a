/*
 * Stand-in for com.instabug.survey.network.service.SurveysRequestService of the Instabug SDK's
 * survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+), and
 * Instabug's servers cannot be reached here.
 * What it does: the one request service of this process, on the survey service that the
 * instabugSurveysUrl setting names (the local backend): execute fetches the app's surveys
 * (GET {url}/instabug/surveys) and answers with their JSON array or the failure;
 * sendResponses posts a survey's response parameters as one JSON object
 * (POST {url}/instabug/surveys/{id}/responses). Each call carries the app token as a Bearer token.
 */
package com.instabug.survey.network.service;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.network.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class SurveysRequestService {

    private static final SurveysRequestService INSTANCE = new SurveysRequestService();

    private volatile String serviceUrl;

    private SurveysRequestService() {
    }

    public static SurveysRequestService getInstance() {
        return INSTANCE;
    }

    /** Set from the settings when Instabug starts; tests point it at their own backend. */
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void execute(Context context, Request.Callbacks<JSONArray, Throwable> callbacks) {
        JSONArray surveys;
        try {
            surveys = new JSONArray(send("GET", "/instabug/surveys", null));
        } catch (IOException | JSONException e) {
            callbacks.onFailed(e);
            return;
        }
        callbacks.onSucceeded(surveys);
    }

    public void sendResponses(long surveyId, Request request) throws IOException {
        send("POST", "/instabug/surveys/" + surveyId + "/responses", new JSONObject(request.getParameters()).toString());
    }

    private String send(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Bearer " + Instabug.getAppToken());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("The survey service answered " + status + " to " + method + " " + path);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
