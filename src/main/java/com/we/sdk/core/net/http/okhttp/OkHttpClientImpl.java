/*
 * Implements HttpClient on OkHttp with one static client shared by all instances. At class load
 * the static builder gets cache, header, logging and retry interceptors plus timeouts. initCache
 * adds a disk cache to that builder, and init builds the client from it. So initCache must run
 * before init for the cache to be used, and init must run before any request. Each request method
 * builds an OkHttp Request and enqueues it, and ResponseCallback turns the outcome into a call on
 * the HttpRequest.HttpCallback, using negative codes for transport errors.
 */
package com.we.sdk.core.net.http.okhttp;

import android.content.Context;

import com.we.sdk.core.api.WeSdkConfiguration;
import com.we.sdk.core.internal.utils.StorageUtil;
import com.we.sdk.core.net.http.HttpClient;
import com.we.sdk.core.net.http.HttpRequest;
import com.we.sdk.core.net.http.HttpUtils;
import com.we.sdk.core.net.http.okhttp.interceptor.CacheInterceptor;
import com.we.sdk.core.net.http.okhttp.interceptor.HeaderInterceptor;
import com.we.sdk.core.net.http.okhttp.interceptor.LoggingInterceptor;
import com.we.sdk.core.net.http.okhttp.interceptor.RetryInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpClientImpl implements HttpClient {

    private static boolean debugEnabled;

    /**
     * Null until init; enqueue uses it directly, so init must come before the first request.
     */
    private static OkHttpClient client;
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    static {
        // OkHttp runs application interceptors in the order they are added: cache, headers,
        // logging, then retry.
        CacheInterceptor.Builder cacheBuilder = new CacheInterceptor.Builder();
        cacheBuilder.policy = CacheInterceptor.Policy.DEFAULT;
        CacheInterceptor cacheInterceptor = new CacheInterceptor(cacheBuilder);

        RetryInterceptor.Builder retryBuilder = new RetryInterceptor.Builder();
        retryBuilder.maxRetries = 3;
        TimeUnit unit = TimeUnit.SECONDS;
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // toMillis turns 120 seconds into 120000 ms, which fits an int and is not zero, so the
        // range checks pass.
        long retryIntervalMillis = unit.toMillis(120L);
        if (retryIntervalMillis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("retryInterval" + " too large.");
        }
        if (retryIntervalMillis == 0L) {
            throw new IllegalArgumentException("retryInterval" + " too small.");
        }
        retryBuilder.retryIntervalMillis = (int) retryIntervalMillis;
        RetryInterceptor retryInterceptor = new RetryInterceptor(retryBuilder);

        clientBuilder.addInterceptor(cacheInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(retryInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
    }

    private static final void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    // ----------------------------------------------

    private long cacheExpirationSec;

    @Override
    public final void init(Context context) throws WeSdkConfiguration.WeSdkException {
        HttpRequest.log("context: " + context + ", isHttps: false, certFileName: " + null);
        // Each call builds a new client from the shared builder and replaces the static one, so
        // builder changes made since the last init take effect only when init runs again.
        client = clientBuilder.build();
    }

    @Override
    public final void disableDebug() {
        debugEnabled = false;
    }

    @Override
    public final void initCache(Context context) {
        // Uses a wemob-cache subdirectory of the app cache directory, and falls back to the cache
        // directory itself if that subdirectory neither exists nor can be created.
        File cacheDir = StorageUtil.getDir(context, StorageUtil.CacheDir.CACHE);
        File cacheFile = new File(cacheDir, "wemob-cache");
        if (cacheFile.exists() || cacheFile.mkdir()) {
            cacheDir = cacheFile;
        }
        HttpRequest.log("cacheFile: " + cacheDir);
        // The limit is 4 MiB when StorageUtil.lowSpace is set and 10 MiB otherwise; the log
        // divides by 1024 * 1024, so it shows 4M or 10M.
        long maxCacheSize = StorageUtil.lowSpace ? 4 * 1024 * 1024 : 10 * 1024 * 1024;
        HttpRequest.log("maxCacheSize: " + maxCacheSize / (1024 * 1024) + "M");
        Cache cache = new Cache(cacheDir, maxCacheSize);
        // Only the builder changes here; the client uses this cache after the next init.
        clientBuilder.cache(cache);
    }

    // --------------------------------------------

    @Override
    public final void setCacheExpiration(long seconds) {
        // Zero and negative values are ignored and keep the previous expiration. The initial 0
        // means GET requests carry no max-age.
        if (seconds > 0) {
            this.cacheExpirationSec = seconds;
        }
    }

    @Override
    public final void get(String url, Map<String, String> headers, Map<String, Object> params,
                          final HttpRequest.HttpCallback callback) {
        // params must be non-null; an empty map leaves the URL untouched, otherwise
        // HttpUtils.buildUrl appends the query.
        Request.Builder builder = new Request.Builder()
                .url((params.size() == 0) ? url : HttpUtils.buildUrl(url, params));
        builder = HeaderUtils.addHeaders(builder, headers);
        // An expiration of 900 seconds gives Cache-Control max-age=900, so the cache may answer
        // from a stored response up to 15 minutes old. POST requests never get this header.
        if (cacheExpirationSec > 0) {
            builder.cacheControl(new CacheControl.Builder()
                    .maxAge((int) cacheExpirationSec, TimeUnit.SECONDS).build());
        }
        Request request = builder.build();

        enqueue(request, new ResponseCallback(callback));
    }


    @Override
    public final void postForm(String url, Map<String, String> headers, Map<String, Object> params,
                               final HttpRequest.HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Null-valued params are left out; other values are sent as their toString text.
        for (String name : params.keySet()) {
            Object value = params.get(name);
            if (value != null) {
                formBuilder.add(name, value.toString());
            }
        }
        builder = builder.post(formBuilder.build());
        builder = HeaderUtils.addHeaders(builder, headers);
        Request request = builder.build();

        enqueue(request, new ResponseCallback(callback));
    }

    @Override
    public final void postBody(String url, String contentType,
                               Map<String, String> headers, String body,
                               final HttpRequest.HttpCallback callback) {
        // MediaType.parse returns null for a type it cannot parse, and the body is then created
        // without a content type of its own.
        MediaType mediaType = MediaType.parse(contentType);
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Request.Builder builder = new Request.Builder();
        builder = HeaderUtils.addHeaders(builder, headers);
        Request request = builder.url(url).post(requestBody).build();

        enqueue(request, new ResponseCallback(callback));
    }

    // --------------------------------------------

    final class ResponseCallback implements Callback {
        private HttpRequest.HttpCallback callback;

        ResponseCallback(HttpRequest.HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            // With no callback there is no one to notify, so the outcome is dropped.
            if (callback == null) {
                return;
            }
            call.request().url();
            int statusCode = response.code();
            // Both 2xx codes and redirect codes (300, 301, 302, 303, 307, 308) count as answers
            // and are passed on with their body.
            if (response.isSuccessful() || response.isRedirect()) {
                Headers responseHeaders = response.headers();
                String bodyString;
                // A body that breaks off is a failure: OkHttp would only log the exception, and
                // the caller would wait for an answer for ever.
                try {
                    bodyString = response.body().string();
                } catch (IOException e) {
                    callback.onFailure(-4, e.toString());
                    return;
                }
                // A HashMap keeps only the last value for a header name that repeats.
                Map<String, String> headerMap = new HashMap<>();
                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        headerMap.put(responseHeaders.name(i), responseHeaders.value(i));
                    }
                }
                // Successful bodies go straight to the handler; HttpCallback is used only for
                // failures.
                callback.handler.onResponse(statusCode, headerMap, bodyString);
            } else {
                // The body is not read here, only closed so the connection goes back to the pool.
                // The message uses non-breaking spaces, so matching it against plain text
                // "Unexpected code" fails.
                response.close();
                callback.onFailure(statusCode, "Unexpected\u00a0code:\u00a0" + statusCode);
            }
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            if (callback == null) {
                return;
            }
            call.request().url();
            // Transport errors map to fixed codes: -1 timeout, -2 connection failure, -3 unknown
            // host, -4 anything else, the same code used above for a body that breaks off.
            if (e instanceof SocketTimeoutException) {
                callback.onFailure(-1, e.toString());
            } else if (e instanceof ConnectException) {
                callback.onFailure(-2, e.toString());
            } else if (e instanceof UnknownHostException) {
                callback.onFailure(-3, e.toString());
            } else {
                callback.onFailure(-4, e.toString());
            }
        }
    }

}
