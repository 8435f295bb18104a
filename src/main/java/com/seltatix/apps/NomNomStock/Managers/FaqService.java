package com.seltatix.apps.NomNomStock.Managers;

import android.app.Activity;

import com.braintreepayments.api.exceptions.UnexpectedException;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.u;
import okhttp3.y;

import org.json.JSONObject;

/**
 * Fetches the raw FAQ JSON text through OkHttp, with a 10 MB disk cache under the app's cache dir.
 */
public class FaqService {

    public static String fetchFaqs(Activity activity) throws Exception {
        File httpCacheDirectory = new File(activity.getCacheDir(), "okhttpCache");
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);

        u client = new u.a_2()
                .a(cache)
                .a(20, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS)
                .b(20, TimeUnit.SECONDS)
                .a();

        Request request = new Request.a_2()
                .a("https://faq-api.example/config/faq")
                .c();

        y response = client.a(request).a();

        return parseFaqResponse(response);
    }

    /**
     * A status other than 200 throws. The message comes from the body's "message" field, or is an
     * UnexpectedException when the body is empty. A 200 with an empty body returns null rather
     * than an empty string.
     */
    private static String parseFaqResponse(y response) throws Exception {
        int statusCode = response.c();
        String resBody;

        resBody = response.h().d();
        b.a.a_2.a("Response");
        b.a.a_2.b("" + resBody);

        if (statusCode != 200) {
            if (resBody.length() > 0) {

                String message = new JSONObject(resBody).getString("message");

                b.a.a_2.a("FaqServiceError");
                b.a.a_2.b(message);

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
