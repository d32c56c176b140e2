/*
 * OkHttp interceptor that writes one line before each request and one after its answer.
 */
package com.we.sdk.core.net.http.okhttp.interceptor;

import com.we.sdk.core.net.http.HttpRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method, URL, answer code and time through HttpRequest.log.
 */
public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        HttpRequest.log("--> " + request.method() + " " + request.url());
        // If proceed throws, only the outgoing line is logged and the exception passes through
        // unchanged.
        Response response = chain.proceed(request);
        // Time is measured with the wall clock, so it covers every interceptor and network step
        // after this one.
        HttpRequest.log("<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
