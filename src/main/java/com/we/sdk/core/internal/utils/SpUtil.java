/*
 * One process-wide instance over a single private preferences file named wesdk.
 */
package com.we.sdk.core.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences. init must run before the first read or write.
 */
public final class SpUtil {
    private static final SpUtil instance = new SpUtil();
    /**
     * Stays null until init runs, so any getter or setter called before then throws
     * NullPointerException.
     */
    private SharedPreferences preferences;

    public static SpUtil getDefault() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("wesdk", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, while the new value is readable from memory at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // Returns 0 when the key is unset, so an unset key and a stored 0 look the same.
        return preferences.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
