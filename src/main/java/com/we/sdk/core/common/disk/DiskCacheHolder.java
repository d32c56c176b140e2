/*
 * One public static slot, null until assigned; readers must check it before use.
 */
package com.we.sdk.core.common.disk;

import com.we.sdk.core.common.cache.DiskCache;

/**
 * The crash-log cache, opened by WeSdkProxy.initialize.
 */
public final class DiskCacheHolder {
    public static DiskCache diskCache;

    private DiskCacheHolder() {
    }
}
