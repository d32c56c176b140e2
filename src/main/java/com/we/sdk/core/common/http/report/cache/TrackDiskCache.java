/*
 * Same pattern as DiskCacheHolder: a public static slot that stays null until assigned.
 */
package com.we.sdk.core.common.http.report.cache;

import com.we.sdk.core.common.cache.DiskCache;

/**
 * The track-log cache, opened by RemoteConfig.init.
 */
public final class TrackDiskCache {
    public static DiskCache diskCache;

    private TrackDiskCache() {
    }
}
