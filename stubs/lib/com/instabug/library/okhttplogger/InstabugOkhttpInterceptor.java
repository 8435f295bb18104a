/*
 * Stand-in for com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
 * (instabug-with-okhttp-interceptor 4.x).
 * Why: no version of the interceptor artifact is served, and Instabug's servers cannot be reached
 * here.
 * What it does: passes each request through unchanged (the real one also records it for Instabug
 * reports, which do not exist here).
 */
package com.instabug.library.okhttplogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class InstabugOkhttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
