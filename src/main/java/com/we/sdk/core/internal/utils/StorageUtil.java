/*
 * Returns the app's cache directory and records, as a side effect, whether its disk is low on
 * space.
 */
package com.we.sdk.core.internal.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtil {
    /**
     * Set by getDir: true when the directory's disk has less than 50 MB free.
     */
    public static boolean lowSpace;

    public enum CacheDir {
        CACHE
    }

    private StorageUtil() {
    }

    public static File getDir(Context context, CacheDir cacheDir) {
        File dir = context.getCacheDir();
        // The threshold is 50 MiB, that is 52,428,800 bytes. This static flag is overwritten on
        // every call, so it reflects the most recent getDir.
        lowSpace = dir.getUsableSpace() < 50L * 1024 * 1024;
        return dir;
    }
}
