/*
 * Adapts android.util.LruCache to MemoryCache. Each bitmap is weighed by its byte count, so
 * maxSize is a byte budget rather than an entry count.
 */
package com.we.sdk.core.common.imageloader.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.we.sdk.core.common.imageloader.cache.memory.MemoryCache;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds up to maxSize bytes of images and drops the least recently used first.
 */
public final class LruMemoryCache implements MemoryCache {
    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Example: a 100 x 100 ARGB_8888 bitmap counts as 40000 bytes. A single bitmap
                // larger than maxSize is evicted as soon as it is put.
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        // Returns a copy of the snapshot's keys, so callers can remove entries while iterating
        // over it.
        return new ArrayList<>(cache.snapshot().keySet());
    }
}
