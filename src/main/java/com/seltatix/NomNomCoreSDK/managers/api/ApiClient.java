/*
 * Sends JSON requests over OkHttp to endpoints relative to a base URL, and turns the responses
 * into JSONObjects or NomNomExceptions. init stores the context and base URL and builds a default
 * cached client unless configure already set one. Each execute overload picks a client and formats
 * the endpoint's path with the parameters. It then builds the request for the method and lets
 * subclasses add headers through onRequestBuilt, and for endpoints listed by getEndpoints it adds
 * the interceptor. parseResponse decides success or error from the status code and the body's num
 * field, translating messages through the optional Resolver.
 */
package com.seltatix.NomNomCoreSDK.managers.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.NomNomCoreSDK.providers.Resolver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic HTTP Call Implementation
 */

public abstract class ApiClient {


    /**
     * Content type for every body this client sends, including the empty bodies used when no
     * payload is given.
     */
    protected static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    protected String baseUrl;
    /**
     * Applied only to calls whose endpoint is in getEndpoints; null means no call uses it.
     */
    private Interceptor interceptor;
    /**
     * Must be set, by init or configure, before any execute call, since every overload builds on
     * it.
     */
    protected  OkHttpClient client;
    private Resolver errorTranslator;
    private int timeoutSeconds = 60; //defaults to 60
    protected Context context;
    /**
     * When true, each response body is logged at debug level under the tag Response.
     */
    protected  boolean logEnabled;

    protected String getBaseUrl() {
        return baseUrl;
    }

    private void setClient(OkHttpClient client) {
        this.client = client;
    }

    private void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Sets the resolver that turns the server's error messages into the text of the thrown
     * NomNomException; without one the server message is used as it is.
     */
    public void setErrorTranslator(Resolver errorTranslator) {
        this.errorTranslator = errorTranslator;
    }

    public void init(Context context, String baseURL, boolean logEnabled) {
        this.context = context;
        this.baseUrl = baseURL;
        this.logEnabled = logEnabled;

        // A client set earlier through configure is kept; only a missing one is replaced by the
        // default.
        if (this.client == null) {
            configure(null, null);
        }
    }

    // configure client with or without cache/interceptors
    public void configure(OkHttpClient client, Interceptor interceptor) {
        // A null client builds the default: a 10 MB disk cache in okhttpCache under the app cache
        // directory, and 20 second connect, write and read timeouts. This reads this.context, so
        // init must already have stored a context.
        if (client == null) {
            File cacheDirectory = new File(this.context.getCacheDir(), "okhttpCache");
            int cacheSize = 10 * 1024 * 1024; // 10 MB
            Cache cache = new Cache(cacheDirectory, cacheSize);

            OkHttpClient myClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();

            this.setClient(myClient);
        } else {
            this.setClient(client);
        }

        // The interceptor is replaced even when null, which turns interception off.
        this.setInterceptor(interceptor);
    }

    /*
  * Executes the HTTP method type, endpoint, payload and parameters.
  * @param                               HTTP method type i.e "GET", "POST" etc
  * @param                               Endpoint whose pattern gives the route for the method
  * @param                               Optional params for the url
  * @return                              JsonObject response from server
  * @see                                 org.json.JSONObject
  */
    public JSONObject execute(String method, Endpoint endpoint, String payload, Object... params) throws IOException, JSONException, NomNomException {
        return execute(client, method, endpoint, payload, params);
    }

    public JSONObject execute(int timeout, String method, Endpoint endpoint, String payload, Object... params) throws IOException, JSONException, NomNomException {

        // newBuilder copies this client's settings and overrides only the read timeout, in
        // seconds; the shared client itself is not changed.
        OkHttpClient client = this.client.newBuilder()
                .readTimeout(timeout, TimeUnit.SECONDS).build();

        return execute(client, method, endpoint, payload, params);
    }


    /**
     * Every other execute overload ends here; customClient carries the timeouts for this one call.
     */
    public JSONObject execute(OkHttpClient customClient, String method, Endpoint endpoint, String payload, Object... params) throws IOException, JSONException, NomNomException {

        try {

            // The endpoint path is a format pattern. For example, a path of /users/%s/orders with
            // the parameter 42 gives /users/42/orders, which buildUrl then appends to baseUrl.
            String relativePath = String.format(endpoint.getPath(), params);
            String url = buildUrl(endpoint, relativePath);
            Request.Builder builder = null;

            if ("GET".equals(method)) {
                builder = new Request.Builder()
                        .url(url);
            } else if ("POST".equals(method)) {

                // POST, PUT and PATCH send an empty JSON body when payload is null, because OkHttp
                // requires a body for these methods; DELETE may go without one.
                if(payload != null) {
                    builder = new Request.Builder()
                            .url(url)
                            .post(RequestBody.create(jsonMediaType, payload));
                }
                else {
                    builder = new Request.Builder()
                            .url(url)
                            .post(RequestBody.create(jsonMediaType, ""));
                }

            } else if ("PUT".equals(method)) {
                if(payload != null) {
                    builder = new Request.Builder()
                            .url(url)
                            .put(RequestBody.create(jsonMediaType, payload));
                }
                else  {
                    builder = new Request.Builder()
                            .url(url)
                            .put(RequestBody.create(jsonMediaType, ""));
                }
            } else if ("DELETE".equals(method)) {
                if(payload != null) {
                    builder = new Request.Builder()
                            .url(url)
                            .delete(RequestBody.create(jsonMediaType, payload));
                }
                else  {
                    builder = new Request.Builder()
                            .url(url)
                            .delete();
                }
            } else if ("PATCH".equals(method)) {
                if(payload != null) {
                    builder = new Request.Builder()
                            .url(url)
                            .patch(RequestBody.create(jsonMediaType, payload));
                }
                else  {
                    builder = new Request.Builder()
                            .url(url)
                            .patch(RequestBody.create(jsonMediaType, ""));
                }
            }

            // provide a callback so that subclasses have a chance
            // to add headers etc needed
            onRequestBuilt(method, builder);

            // The interceptor is added to a per-call copy of the client, so it applies only to
            // this request and only when its endpoint is listed by getEndpoints.
            OkHttpClient actualClient = customClient;

            // Use interceptor if we have one and endpoints are included if defined, otherwise go straight to client
            if (interceptor != null && getEndpoints() != null && getEndpoints().contains(endpoint)) {
                actualClient = customClient.newBuilder()
                        .addInterceptor(interceptor).build();
            }

            // Runs synchronously on the calling thread, so on Android this must not be called from
            // the main thread.
            Response response = actualClient.newCall(builder.build()).execute();

            return parseResponse(response);

        } catch (IOException e) {
            throw e;
        }
    }

    protected String buildUrl(Endpoint endpoint, String relativePath) {
        // Plain concatenation: no slash is added or removed between baseUrl and the path.
        // Subclasses may override it to build the URL differently per endpoint.
        return this.getBaseUrl() + relativePath;
    }

    protected JSONObject parseResponse(Response response) throws IOException, JSONException, NomNomException{

        int code = response.code();

        // string() reads the whole body into memory and closes it, so the body cannot be read
        // again afterwards.
        String text = response.body().string();

        if(logEnabled) {
            timber.log.Timber.tag("Response");
            timber.log.Timber.d("" + text);
        }



        // Only 200 and 201 count as success; any other code, other 2xx codes included, takes the
        // error branch.
        if(code == 200 || code == 201) {

            // An empty body or the literal text null yields a null result, so callers must handle
            // null on success.
            if(!TextUtils.isEmpty(text) && !text.equals("null")) {
                return new JSONObject(text);
            }
            else {
                return null;
            }
        }
        else {
            // error
            if(text.length() > 0) {
                // An error body must be a JSON object with message and num fields; otherwise
                // getString or getInt throws JSONException rather than NomNomException.
                JSONObject obj = new JSONObject(text);
                String message = obj.getString("message");

                timber.log.Timber.tag(getClass().getSimpleName() + " Error");
                timber.log.Timber.d(message);
                int srcode = obj.getInt("num");

                // num values 100 and 101 mark authentication failures. A local AuthFailure
                // broadcast is sent before throwing so app receivers can react, and the server
                // message is replaced by Invalid Auth Token.
                if(srcode == 100 || srcode == 101) {

                    Intent authIntent = new Intent("AuthFailure");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(authIntent);

                    // auth related error
                    throw new NomNomException("Invalid Auth Token");
                }
                else if(srcode >= 200 && srcode < 300) {
                    // Every other num throws with the server message passed through
                    // translateError.
                    throw new NomNomException(translateError(message));
                }
                else {
                    throw new NomNomException(translateError(message));
                }
            }
            else {
                // An error status with an empty body carries no message or num, so a fixed text is
                // thrown.
                throw new NomNomException("Unexpected Http Error");
            }
        }
    }

    /**
     * Endpoints whose requests go through the interceptor; returning null turns interception off
     * for all of them.
     */
    protected abstract ArrayList<? extends Endpoint> getEndpoints();

    /*
   * For subclasess to setup their headers
   * @param                               The method that is going to be called
   * @param                               The request builder
   */
    protected void onRequestBuilt(String method, Request.Builder requestBuilder) {
        // to be implemented
    }

    /**
     * Whatever the Resolver returns is used as the message, unchanged.
     */
    private String translateError(String originalError) {
        String string = originalError;

        if(errorTranslator != null) {
            string = errorTranslator.resolve(originalError);
        }

        return string;
    }

}
