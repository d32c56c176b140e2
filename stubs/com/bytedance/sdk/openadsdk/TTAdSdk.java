/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves: only the members the
 * com.we.sdk.mediation adapters call. Loads answer at once with plain ads built from the request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static String appId;
    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Keeps the app id only; the context is ignored and nothing is set up.
     */
    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }
}
