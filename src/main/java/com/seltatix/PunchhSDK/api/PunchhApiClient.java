/*
 * Keeps one process-wide client that turns each API call into a signed, synchronous OkHttp
 * request. initialize stores the app, key and device settings, then builds a default cached client
 * unless one was already installed. Every verb helper funnels into request. request formats the
 * endpoint path, adds the client id, computes the x-pch-digest signature, sets headers, blocks on
 * the call, broadcasts the timing locally and passes the response to handleResponse.
 * handleResponse returns the body on a 2xx status and otherwise throws PunchhException, first
 * broadcasting an auth-failure event on 401 or 403.
 */
package com.seltatix.PunchhSDK.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;

import logging.log.Logger;

import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.Utils.HmacSigner;
import com.seltatix.PunchhSDK.Utils.PunchhException;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PunchhApiClient {
    /**
     * Static, so every request shares it and each configure replaces it; it is sent as the
     * punchh-app-device-id header.
     */
    private static String deviceId;
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static PunchhApiClient instance;
    /**
     * Used for the cache directory, local broadcasts and display metrics, so it must be set before
     * any of them runs.
     */
    public Context context;
    private OkHttpClient httpClient;
    /**
     * Null means no interceptor is added to any call.
     */
    private Interceptor requestInterceptor;
    private String baseUrl;
    private String clientId;
    private String secretKey;
    private String appName;
    private String appVersion;
    private int buildNumber;
    /**
     * When true, each response body is written to the Logger, error bodies included.
     */
    private boolean debugLogging;
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");


    public static void initialize(Context context, String appVersion, int buildNumber, String baseUrl, String clientId, String secretKey,
                                  String appName, String deviceId, boolean debugLogging) throws Exception {

        PunchhApiClient instance = PunchhApiClient.getInstance();
        instance.configure(context, appVersion, buildNumber, baseUrl, clientId, secretKey, appName, deviceId, debugLogging);
        // A client installed through setHttpClient before initialize is kept. The default client
        // is built only when none exists, after configure has set the context it needs.
        if (instance.httpClient == null) {
            PunchhApiClient.setHttpClient(null, null);
        }

    }

    private void configure(Context context, String appVersion, int buildNumber, String baseUrl, String clientId, String secretKey,
                           String appName, String deviceId, boolean debugLogging) throws Exception {

        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.secretKey = secretKey;
        this.appName = appName;
        this.appVersion = appVersion;
        this.buildNumber = buildNumber;
        this.context = context;
        this.debugLogging = debugLogging;
        PunchhApiClient.deviceId = deviceId;

    }

    /**
     * Installs the HTTP client and interceptor used by later requests; passing null builds a
     * default client with an on-disk response cache in the app's cache directory.
     */
    static public void setHttpClient(OkHttpClient customHttpClient, Interceptor requestInterceptor) {

        PunchhApiClient instance = PunchhApiClient.getInstance();
        if (customHttpClient == null) {
            // Reads context, so with a null client this throws NullPointerException if configure
            // has not run.
            File cacheDir = new File(instance.context.getCacheDir(), "okhttpCache");
            int cacheSize = 10 * 1024 * 1024; // 10 MiB
            Cache cache = new Cache(cacheDir, cacheSize);
            OkHttpClient client = new OkHttpClient.Builder().cache(cache).build();
            instance.httpClient = client;

        } else {
            instance.httpClient = customHttpClient;
        }

        // Always replaces the interceptor, so passing null removes one set earlier.
        instance.requestInterceptor = requestInterceptor;
    }

    /**
     * Lazily creates the shared instance on first use; later calls return that same object.
     */
    static public PunchhApiClient getInstance() {
        if (PunchhApiClient.instance == null) {
            PunchhApiClient.instance = new PunchhApiClient();
        }
        return PunchhApiClient.instance;
    }


    /**
     * Builds, signs and runs one request and returns the reply body, blocking the calling thread
     * until the server answers. params must be non-null for every method except GET, because the
     * client id is written into it.
     */
    public String request(String method, ApiConstants.ApiEndpoint endpointPathTemplate, JSONObject params, String accessToken, Object... args) throws IOException, JSONException, PunchhException {
        try {
            // args fill the template's format specifiers in order. String.format ignores extra
            // args, and too few throw MissingFormatArgumentException.
            String endpointPath = String.format(endpointPathTemplate.getPath(), args);
            String url = buildUrl(endpointPath);

            // The signed path starts from this fixed prefix, not from baseUrl.
            String digestPrefix = "/api2/mobile/";

            // The digest signs the path for GET requests and the path plus JSON body otherwise.
            String digest;
            RequestBody requestBody = null;
            if (method.equals("GET")) {
                // Example: path "users/5" becomes "users/5?client=ID", and the digest covers
                // "/api2/mobile/users/5?client=ID" with an empty body. A path that already holds
                // "?" gets "&client=" instead.
                String query = "?client=" + this.clientId;
                if (endpointPath.contains("?")) {
                    query = "&client=" + this.clientId;
                }
                url = url + query;
                String digestPath = digestPrefix + endpointPath + query;
                digest = HmacSigner.hmacSha256(secretKey, digestPath, "");
            } else {
                // Writes into the caller's object, so a JSONObject reused later already carries
                // client.
                params.put("client", this.clientId);
                String jsonParams = params.toString();
                String digestPath = digestPrefix + endpointPath;
                digest = HmacSigner.hmacSha256(this.secretKey, digestPath, jsonParams);
                // The body is the same string that was passed to the signer.
                requestBody = RequestBody.create(PunchhApiClient.jsonMediaType, jsonParams);
            }


            Request.Builder requestBuilder = new Request.Builder().url(url);
            // These compare string contents, so any method string with matching text works.
            // A GET has no body.
            if (method.equals("POST")) {
                requestBuilder = requestBuilder.post(requestBody);
            } else if (method.equals("PUT")) {
                requestBuilder = requestBuilder.put(requestBody);
            } else if (method.equals("DELETE")) {
                // DELETE carries the signed JSON body, just as POST and PUT do.
                requestBuilder = requestBuilder.delete(requestBody);
            } else if (method.equals("PATCH")) {
                requestBuilder = requestBuilder.patch(requestBody);
            } else {
                requestBuilder = requestBuilder.get();
            }

            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("Accept-Language", "en");
            requestBuilder.addHeader("x-pch-digest", digest);
            // OkHttp rejects a null header value, so configure must set deviceId before any
            // request.
            requestBuilder.addHeader("punchh-app-device-id", deviceId);
            requestBuilder.addHeader("User-Agent", userAgent());
            // Calls made without a token, such as login, send no Authorization header.
            if (accessToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer " + accessToken);
            }

            // httpClient stays null until initialize or setHttpClient has run, and the call below
            // needs it.
            OkHttpClient client = httpClient;

            // The custom interceptor only applies to the endpoints listed in ApiConstants.endpoints.
            if (requestInterceptor != null && ApiConstants.endpoints.contains(endpointPathTemplate)) {
                // newBuilder shares the base client's connection pool and cache, so adding the
                // interceptor here leaves httpClient itself unchanged for other endpoints.
                client = client.newBuilder().addInterceptor(requestInterceptor).build();
            }

            Request request = requestBuilder.build();

            // Wall-clock milliseconds spent in execute, which returns once headers arrive; the
            // body is read later by handleResponse.
            long start = System.currentTimeMillis();
            Response response = client.newCall(request).execute();
            long time = System.currentTimeMillis() - start;


            // The timing broadcast goes out for every completed call, failed statuses included,
            // because it precedes handleResponse. The endpoint extra is the unformatted template,
            // so calls for different uuids report the same value.
            Intent intent = new Intent("API");
            Bundle b = new Bundle();
            b.putLong("time", time);
            b.putString("endpoint", endpointPathTemplate.getPath());
            b.putString("SDK", "Punchh");
            intent.putExtras(b);



            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


            return handleResponse(response);

        } catch (IOException e) {
            throw (e);
        }
    }


    /**
     * Sends a GET with an empty params object and no Authorization header.
     */
    public String fetch(ApiConstants.ApiEndpoint endpoint) throws IOException, JSONException, PunchhException {
        return get(endpoint, new JSONObject(), null);
    }

    /**
     * The varargs array is passed on as it is, so args reach String.format unchanged.
     */
    public String get(ApiConstants.ApiEndpoint endpoint, JSONObject params, String accessToken, Object... args) throws IOException, JSONException, PunchhException {
        return request("GET", endpoint, params, accessToken, args);
    }

    public String post(ApiConstants.ApiEndpoint endpoint, JSONObject params, String accessToken, Object... args) throws IOException, JSONException, PunchhException {
        return request("POST", endpoint, params, accessToken, args);
    }

    public String put(ApiConstants.ApiEndpoint endpoint, JSONObject params, String accessToken, Object... args) throws IOException, JSONException, PunchhException {
        return request("PUT", endpoint, params, accessToken, args);
    }

    public String delete(ApiConstants.ApiEndpoint endpoint, JSONObject params, String accessToken, Object... args) throws IOException, JSONException, PunchhException {
        return request("DELETE", endpoint, params, accessToken, args);
    }

    public String patch(ApiConstants.ApiEndpoint endpoint, JSONObject params, String accessToken, Object... args) throws IOException, JSONException, PunchhException {
        return request("PATCH", endpoint, params, accessToken, args);
    }


    private String buildUrl(String endpointPath) {
        // Plain concatenation: no slash is inserted between baseUrl and the path.
        return baseUrl + endpointPath;
    }

    private String handleResponse(Response response) throws IOException, JSONException, PunchhException {
        int code = response.code();
        String responseBody;

        ResponseBody body = response.body();
        // The body can be read only once, and reading it closes the response. It is read before
        // the status check so that error replies can be logged and parsed.
        responseBody = body.string();

        if (debugLogging) {
            Logger.tag("Response");
            Logger.log(responseBody + "");
        }

        if (response.isSuccessful()) {
            return responseBody;
        } else {
            // Both statuses broadcast the AuthFailure event before throwing, and their bodies are
            // never parsed.
            if (code == 401 || code == 403) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ApiConstants.SdkEvent.AuthFailure.value));
                throw new PunchhException("Auth failure", code);
            }

            if (responseBody.length() > 0) {
                JSONTokener tokener = new JSONTokener(responseBody);
                // nextValue reads only the first JSON value, so any text after it is ignored.
                Object json = tokener.nextValue();

                String errMsg;
                boolean errDeviceShared = false;
                if (json instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) json;
                    errMsg = jsonObject.toString();
                    // An "errors" entry must hold an object, since getJSONObject throws
                    // JSONException for any other type. Its text becomes the message, and
                    // device_already_shared sets the exception's third argument to 1, otherwise 0.
                    if (jsonObject.has("errors")) {
                        errMsg = jsonObject.getString("errors");
                        errDeviceShared = jsonObject.getJSONObject("errors").has("device_already_shared");
                    } else if (jsonObject.has("error")) {
                        errMsg = jsonObject.getString("error");
                    }
                    throw new PunchhException(errMsg, code, errDeviceShared ? 1 : 0);
                } else if (json instanceof JSONArray) {
                    // An array body is wrapped so the message reads like {"error":"[...]"}, with
                    // the array's text as the value.
                    JSONArray jsonArray = (JSONArray) json;
                    JSONObject jErrors = new JSONObject();
                    errMsg = jsonArray.toString();
                    jErrors.put("error", errMsg);

                    throw new PunchhException(jErrors.toString(), code);
                } else {
                    // Bare JSON strings, numbers, booleans or null land here with a fixed message.
                    errMsg = "Some error occurred while performing your request.";
                    throw new PunchhException(errMsg, code);
                }
            } else {
                String errMsg = "Unexpected Http Error";
                throw new PunchhException(errMsg, code);
            }
        }
    }


    /**
     * Example: with appName "App", version "2.1" and build 40 on an xhdpi device, the result is
     * "App/2.1/40(Android;maker;model;osVersion;xhdpi)".
     */
    private String userAgent() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String os = "Android";
        String osVersion = Build.VERSION.RELEASE;
        String density = screenDensityBucket();
        return appName + "/" + appVersion + "/" + buildNumber + "(" + os + ";" + manufacturer + ";" + model + ";" + osVersion + ";"
                + density + ")";
    }

    /**
     * Maps the display density to the bucket at or below it: 2.625 gives xhdpi because it is at
     * least 2.0 but below 3.0, and anything under 1.0 gives ldpi.
     */
    private String screenDensityBucket() {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        double density = metrics.density;

        if (density >= 4.0) {
            return "xxxhdpi";
        } else if (density >= 3.0) {
            return "xxhdpi";
        } else if (density >= 2.0) {
            return "xhdpi";
        } else if (density >= 1.5) {
            return "hdpi";
        } else if (density >= 1.0) {
            return "mdpi";
        } else {
            return "ldpi";
        }
    }
}
