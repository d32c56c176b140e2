/*
 * Wraps one shared Gson instance for turning objects into JSON text and back; only parse failures
 * are caught, and they come back as a null result.
 */
package com.talrarel.earnmoney.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class GsonUtils {
    /**
     * Reused by every call; Gson instances are thread-safe, so one serves all threads.
     */
    private static final Gson gson = new Gson();

    private GsonUtils() {
    }

    /** null for null, empty or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
