package com.seltatix.NomNomCoreSDK.helpers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails with an I/O error, up to the given number of extra tries;
 * the last error is thrown when every try fails. Answers from the server, errors included, are
 * never retried.
 */
public class RetryInterceptor implements Interceptor {

    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastError = null;
        // attempt runs from 0 to maxRetries, so a maxRetries of 2 means up to three sends in all.
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                // Any response, including 4xx and 5xx, is returned at once.
                return chain.proceed(request);
            } catch (IOException e) {
                lastError = e;
            }
        }
        throw lastError;
    }
}
