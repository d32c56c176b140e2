/*
 * OkHttp interceptor that sets a default Accept header on outgoing requests.
 */
package com.we.sdk.core.net.http.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks for JSON, which is what the SDK's servers answer, unless the request asks otherwise.
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A caller's own Accept header is kept as it is. OkHttp requests are immutable, so adding
        // the header means building a new request.
        if (request.header("Accept") == null) {
            request = request.newBuilder().header("Accept", "application/json").build();
        }
        return chain.proceed(request);
    }
}
