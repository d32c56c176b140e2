/*
 * Every request ends in exactly one of two outcomes: a response with status, headers and body
 * text, or a failure with a status and a message.
 */
package com.we.sdk.core.net.http;

import java.util.Map;

/**
 * Receives the raw result of a request from the HttpClient.
 */
public interface ResponseHandler {
    void onResponse(int statusCode, Map<String, String> headers, String body);

    void onFailure(int statusCode, String message);
}
