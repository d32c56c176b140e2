/*
 * Defines the transport that HttpRequest drives. init must succeed before requests are sent, and
 * the cache calls configure response caching. Each request method reports its outcome through an
 * HttpRequest.HttpCallback instead of returning it.
 */
package com.we.sdk.core.net.http;

import android.content.Context;

import com.we.sdk.core.api.WeSdkConfiguration;

import java.util.Map;

public interface HttpClient {
    void init(Context context) throws WeSdkConfiguration.WeSdkException;

    void disableDebug();

    void initCache(Context context);

    void setCacheExpiration(long seconds);

    void get(String url, Map<String, String> headers, Map<String, Object> params, HttpRequest.HttpCallback callback);


    void postForm(String url, Map<String, String> headers, Map<String, Object> params,
                  HttpRequest.HttpCallback callback);

    void postBody(String url, String contentType, Map<String, String> headers,
                  String body, HttpRequest.HttpCallback callback);

}
