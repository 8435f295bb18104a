package com.seltatix.NomNomCoreSDK.helpers;

import java.io.IOException;

import logging.log.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs HTTP traffic through Logger, as much as the level asks for.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        /** Logs nothing. */
        NONE,
        /** Logs the request line and the response code with its time. */
        BASIC,
        /** Also logs the request and response headers. */
        HEADERS,
        /** Also logs the response body. */
        BODY
    }

    /**
     * Bodies longer than this are cut in the log; the response itself is untouched.
     */
    private static final long maxLoggedBodyBytes = 64 * 1024;

    /**
     * Volatile so that a level set on one thread is seen by requests running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so a level change during a request cannot mix two levels in one exchange.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            // NONE passes the request straight through, with no logging or timing.
            return chain.proceed(request);
        }

        Logger.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            Logger.log(request.headers().toString());
        }

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds are cut to whole milliseconds: 1,999,999 ns logs as 1ms.
        long tookMs = (System.nanoTime() - startNs) / 1000000L;

        Logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            Logger.log(response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies the start of the body, so the caller can still read all of it.
            Logger.log(response.peekBody(maxLoggedBodyBytes).string());
        }
        return response;
    }
}
