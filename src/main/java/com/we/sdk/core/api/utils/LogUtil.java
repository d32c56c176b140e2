/*
 * Wraps android.util.Log so that every message goes out under a prefixed tag. Verbose and debug
 * messages print when WeSdk.isLogEnable() is true or the platform allows that level for the bare
 * tag "WeSdk". Info, warn and error messages depend only on Log.isLoggable.
 */
package com.we.sdk.core.api.utils;

import android.util.Log;

import com.we.sdk.core.api.WeSdk;

/**
 * Every tag gets a prefix, e.g. tag "Banner" logs under "[WeSdk] : Banner".
 */
public final class LogUtil {
    /**
     * The level check uses this bare tag, not the prefixed tag the message is written under.
     */
    private static final String WEBUG_TAG = "WeSdk";

    private LogUtil() {
    }

    public static void v(String tag, String message) {
        if (WeSdk.isLogEnable() || Log.isLoggable(WEBUG_TAG, Log.VERBOSE))
            Log.v("[" + WEBUG_TAG + "] : " + tag, message, null);
    }

    public static void d(String tag, String message) {
        if (WeSdk.isLogEnable() || Log.isLoggable(WEBUG_TAG, Log.DEBUG))
            Log.d("[" + WEBUG_TAG + "] : " + tag, message, null);
    }

    public static void i(String tag, String message) {
        if (Log.isLoggable(WEBUG_TAG, Log.INFO))
            Log.i("[" + WEBUG_TAG + "] : " + tag, message);
    }

    public static void w(String tag, String message) {
        if (Log.isLoggable(WEBUG_TAG, Log.WARN))
            Log.w("[" + WEBUG_TAG + "] : " + tag, message);
    }

    public static void e(String tag, String message) {
        // Delegates with a null throwable, so it follows the same error-level gate.
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (Log.isLoggable(WEBUG_TAG, Log.ERROR))
            Log.e("[" + WEBUG_TAG + "] : " + tag, message, throwable);
    }
}
