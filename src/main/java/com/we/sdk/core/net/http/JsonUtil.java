/*
 * Reads a JSON key, giving an empty string instead of throwing when the key is missing or JSON
 * null.
 */
package com.we.sdk.core.net.http;

import org.json.JSONObject;

final class JsonUtil {

    static Object optValue(JSONObject json, String key) {
        Object def = new String("");

        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.get(key);
            }
        } catch (Exception e) {

        }

        return def;
    }

}
