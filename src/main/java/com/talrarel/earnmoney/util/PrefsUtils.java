/*
 * Typed get and put helpers over one private preferences file; each call looks the file up again
 * through AppConfig's context, so that context must be set before first use.
 */
package com.talrarel.earnmoney.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrarel.earnmoney.AppConfig;

/**
 * The coin module's key-value store: one SharedPreferences file on the AppConfig context.
 */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static SharedPreferences getPreferences() {
        return AppConfig.getInstance().context.getSharedPreferences("earn_money", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        // A missing key reads as 0, so an unset counter and a stored 0 look the same.
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getInt already sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
