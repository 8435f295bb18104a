/*
 * Fetches the FAQ content as a raw string from the faqApiUrl resource plus "/config/faq". It uses
 * a synchronous OkHttp call, so fetchFaqs blocks and cannot run on Android's main thread.
 * parseFaqResponse turns any status other than 200 into an exception and an empty body into null.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.app.Activity;

import com.braintreepayments.api.exceptions.UnexpectedException;
import com.seltatix.apps.NomNomStock.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class FaqService {

    public static String fetchFaqs(Activity activity) throws Exception {
        // Each call builds a new client with a 10 MiB (10 × 1024 × 1024 bytes) disk cache under
        // okhttpCache. That cache can answer requests according to the responses' HTTP caching
        // headers. Connect, write and read timeouts are 20 seconds each.
        File httpCacheDirectory = new File(activity.getCacheDir(), "okhttpCache");
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);

        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(activity.getString(R.string.faqApiUrl) + "/config/faq")
                .build();

        Response response = client.newCall(request).execute();

        return parseFaqResponse(response);
    }

    /**
     * Reads and logs the whole body first. Only exactly 200 counts as success, so even 204 throws.
     * For other statuses, a non-empty body must be JSON whose "message" string becomes the
     * exception text, and an empty body raises UnexpectedException. A 200 with an empty body
     * returns null.
     */
    private static String parseFaqResponse(Response response) throws Exception {
        int statusCode = response.code();
        String resBody;

        resBody = response.body().string();
        timber.log.Timber.tag("Response");
        timber.log.Timber.d("" + resBody);

        if (statusCode != 200) {
            if (resBody.length() > 0) {

                String message = new JSONObject(resBody).getString("message");

                timber.log.Timber.tag("FaqServiceError");
                timber.log.Timber.d(message);

                throw new Exception(message);
            } else {
                throw new UnexpectedException("UnExpected HTTP Error");
            }
        }
        if (resBody.length() > 0) {
            return resBody;
        }
        return null;
    }
}
