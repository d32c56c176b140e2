/*
 * Wraps another MemoryCache so that memory holds at most one size of each image. On put, it
 * removes every entry whose key names the same URL and then stores the new bitmap. Reads, removals
 * and key listing pass straight through to the wrapped cache.
 */
package com.we.sdk.core.common.imageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.we.sdk.core.common.imageloader.cache.memory.MemoryCache;
import com.we.sdk.core.common.imageloader.utils.FuzzyKeyMatcher;

import java.util.Collection;

/**
 * Keeps one size per image: putting an image drops the other sizes of it first.
 */
public final class FuzzyKeyMemoryCache implements MemoryCache {
    private final MemoryCache cache;
    private final FuzzyKeyMatcher keyMatcher;

    public FuzzyKeyMemoryCache(MemoryCache cache, FuzzyKeyMatcher keyMatcher) {
        this.cache = cache;
        this.keyMatcher = keyMatcher;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // Removing entries during this loop relies on keys() returning a copy, as LruMemoryCache
        // does. Example: putting "u_100x50" first removes "u_0x0" and any older "u_100x50", then
        // stores the new bitmap.
        for (String other : cache.keys()) {
            if (keyMatcher.sameImage(key, other)) {
                cache.remove(other);
            }
        }
        cache.put(key, bitmap);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return cache.keys();
    }
}
