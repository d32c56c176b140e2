/*
 * OkHttp interceptor that answers a failed network call from the cache instead of failing.
 */
package com.we.sdk.core.net.http.okhttp.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * With the DEFAULT policy, a GET that fails on the way is answered from the HTTP cache when the
 * cache holds it, however old.
 */
public final class CacheInterceptor implements Interceptor {
    private final Policy policy;

    public CacheInterceptor(Builder builder) {
        this.policy = builder.policy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // A null or non-DEFAULT policy, or any method other than GET, rethrows the original
            // exception unchanged.
            if (policy != Policy.DEFAULT || !"GET".equals(request.method())) {
                throw e;
            }
            // FORCE_CACHE tells OkHttp to skip the network entirely; when nothing is cached, it
            // returns a synthetic 504 instead of throwing.
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            if (cached.code() == 504) {
                cached.close();
                // The 504 response is closed to release it, and the caller gets the original
                // network exception, not the 504.
                throw e;
            }
            return cached;
        }
    }

    public enum Policy {
        DEFAULT
    }

    public static final class Builder {
        public Policy policy;
    }
}
