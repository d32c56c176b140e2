/*
 * Reads app metadata from the PackageManager, returning a fallback value instead of throwing.
 */
package com.we.sdk.core.internal.utils;

import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    /**
     * The app's version code, 0 when it can't be read.
     */
    public static int getVersion(Context context) {
        try {
            // Any exception maps to 0, including a missing package or a null context.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
