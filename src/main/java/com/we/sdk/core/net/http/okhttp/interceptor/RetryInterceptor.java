/*
 * OkHttp interceptor that retries transport failures within the same call.
 */
package com.we.sdk.core.net.http.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tries a request that fails on the way up to maxRetries more times, retryIntervalMillis apart.
 * An answer of any code is not retried.
 */
public final class RetryInterceptor implements Interceptor {
    private final int maxRetries;
    private final int retryIntervalMillis;

    public RetryInterceptor(Builder builder) {
        this.maxRetries = builder.maxRetries;
        this.retryIntervalMillis = builder.retryIntervalMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // For example, maxRetries 2 gives up to 3 attempts with two sleeps between them; 0 or a
        // negative value gives a single attempt.
        for (int tried = 0; ; tried++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                if (tried >= maxRetries) {
                    throw e;
                }
                try {
                    // Sleeps on the thread running the call, so each retry blocks that thread for
                    // the whole interval.
                    Thread.sleep(retryIntervalMillis);
                } catch (InterruptedException interrupted) {
                    // An interrupt ends the retries and rethrows the last network exception.
                    // Thread.sleep clears the thread's interrupt flag when it throws.
                    throw e;
                }
            }
        }
    }

    public static final class Builder {
        public int maxRetries;
        public int retryIntervalMillis;
    }
}
