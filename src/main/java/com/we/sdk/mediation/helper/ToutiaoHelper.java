/*
 * Static helpers that read a Toutiao line item's server extras map and pass the values to TTAdSdk
 * or wrap its errors. Callers pass the same map to init and then to the getters.
 */
package com.we.sdk.mediation.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.we.sdk.core.api.listener.AdError;

import java.util.Map;

/**
 * Reads a Toutiao line item's server extras ("app_id", "code_id", "feedlist_mode") and sets up
 * the Toutiao SDK with them.
 */
public final class ToutiaoHelper {
    private ToutiaoHelper() {
    }

    public static void init(Context context, Map<String, String> serverExtras) {
        // Only the application context reaches the SDK, so an Activity passed in is never handed
        // on.
        TTAdSdk.init(context.getApplicationContext(), serverExtras.get("app_id"));
    }

    public static String getCodeId(Map<String, String> serverExtras) {
        return serverExtras.get("code_id");
    }

    /**
     * 0 native, 1 express, 2 draw; a missing mode is native, one that is not a number is -1.
     */
    public static int getFeedListMode(Map<String, String> serverExtras) {
        String mode = serverExtras.get("feedlist_mode");
        if (mode == null || mode.isEmpty()) {
            return 0;
        }
        try {
            // parseInt does not trim, so " 1" also ends up as -1.
            return Integer.parseInt(mode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static AdError getAdError(int code, String message) {
        // Code 3 with message "timeout" gives INTERNAL_ERROR with "Toutiao error 3: timeout"
        // appended.
        return AdError.INTERNAL_ERROR().appendError("Toutiao error " + code + ": " + message);
    }
}
