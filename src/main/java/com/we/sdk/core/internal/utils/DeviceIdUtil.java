/*
 * Gets the device's Android ID through DeviceIdProvider, either asynchronously with the result
 * cached in a static field, or synchronously without touching that cache.
 */
package com.we.sdk.core.internal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.we.sdk.core.api.utils.LogUtil;

import java.util.concurrent.Executors;

public final class DeviceIdUtil {
    private static String android;

    public static void fetchAndroidIdAsync(final Context context, final IdCallback idCallback) {
        // Once an async fetch has stored a non-null ID, later calls answer at once on the calling
        // thread; otherwise the callback runs on a pool thread.
        if (android != null) {
            idCallback.onResult(android);
            return;
        }
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    android = DeviceIdProvider.create(context).getAndroidId();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                // Runs even when the lookup threw, so the callback always fires; after a failed
                // first fetch it gets null, and the next call tries again.
                idCallback.onResult(android);
            }
        });
    }

    public static String fetchAndroidId(Context context) {
        String androidId = DeviceIdProvider.create(context).getAndroidId();
        // An empty ID becomes null, so callers see one value for both a missing and an empty ID.
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        LogUtil.d("Utils", "AndroidId: " + androidId);
        return androidId;
    }

    public interface IdCallback {
        void onResult(String id);
    }
}
