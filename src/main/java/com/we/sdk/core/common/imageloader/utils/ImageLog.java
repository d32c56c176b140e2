/*
 * Sends image loader messages to LogUtil under the "ImageLoader" tag.
 */
package com.we.sdk.core.common.imageloader.utils;

import com.we.sdk.core.api.utils.LogUtil;

public final class ImageLog {
    private static final String TAG = "ImageLoader";

    private ImageLog() {
    }

    public static void warn(String message) {
        LogUtil.w(TAG, message);
    }

    public static void debug(String message, Object... args) {
        // Formats eagerly with String.format, so fewer arguments than placeholders makes it throw
        // here.
        LogUtil.d(TAG, String.format(message, args));
    }
}
