/*
 * onResponse is generic in the response subtype, so one listener accepts any HttpResponse subclass
 * that carries the payload type T.
 */
package com.we.sdk.core.net.http;

/**
 * The caller's side of a request: the parsed response, or a failure with its code (negative for
 * transport failures) and message.
 */
public interface ResponseListener<T> {
    <R extends HttpResponse<T>> void onResponse(R response);

    void onFailure(int statusCode, String message);
}
