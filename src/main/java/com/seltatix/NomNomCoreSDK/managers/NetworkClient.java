/*
 * Holds one shared OkHttpClient along with the base URL, debug flag and application context set
 * through configure. configure must run before setClient is called with a null client, because the
 * default client keeps its HTTP cache under the context's cache directory.
 */
package com.seltatix.NomNomCoreSDK.managers;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public class NetworkClient {
    private static Context appContext;
    private static NetworkClient instance;
    private OkHttpClient httpClient;
    private static String baseUrl = "http://api.example";
    private static boolean debug;

    private HashMap<String, String> headers = new HashMap<>();

    private Interceptor requestInterceptor;

    public static void configure(Context context, String baseUrl, boolean debug) {
        NetworkClient.appContext = context;
        NetworkClient.baseUrl = baseUrl;
        NetworkClient.debug = debug;

        NetworkClient client = NetworkClient.getInstance();
        // A client installed earlier through setClient is kept; only a missing client is replaced
        // by the defaults.
        if (client.httpClient == null) {
            NetworkClient.setClient(null, null);
        }
    }

    public static final MediaType jsonMediaType
            = MediaType.parse("application/json; charset=utf-8");

    protected NetworkClient() {
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * A null client selects the defaults: a disk cache of 10 * 1024 * 1024 = 10,485,760 bytes in
     * "okhttpCache", plus 20-second connect, write and read timeouts. Whichever branch runs, the
     * interceptor is stored in its own field and replaces any earlier one, even when it is null.
     */
    public static void setClient(OkHttpClient client, Interceptor requestInterceptor) {
        NetworkClient instance = getInstance();

        if (client == null) {
            //Defaults
            File cacheDir = new File(NetworkClient.appContext.getCacheDir(), "okhttpCache");
            int cacheSize = 10 * 1024 * 1024; // 10 MiB
            Cache cache = new Cache(cacheDir, cacheSize);

            instance.httpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        } else {
            instance.httpClient = client;
        }

        instance.requestInterceptor = requestInterceptor;
    }
}
