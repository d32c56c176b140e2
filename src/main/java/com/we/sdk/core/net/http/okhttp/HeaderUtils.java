/*
 * Copies a header map into an OkHttp request builder, skipping null values; the map itself must be
 * non-null.
 */
package com.we.sdk.core.net.http.okhttp;

import java.util.Map;

import okhttp3.Request;

public final class HeaderUtils {

    public static Request.Builder addHeaders(Request.Builder builder, Map<String, String> headers) {
        int i = 0;
        for (String name : headers.keySet()) {
            String value = headers.get(name);
            if (value != null) {
                // Only the first map entry replaces existing headers of its name; every later one
                // appends.
                if (i == 0) {
                    builder.header(name, value);
                } else {
                    builder.addHeader(name, value);
                }
            }
            ++ i;
        }
        return builder;
    }

}
