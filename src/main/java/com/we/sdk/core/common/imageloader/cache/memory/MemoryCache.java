/*
 * Contract for the in-memory bitmap store that the engine reads and writes. keys() lets a wrapper
 * such as FuzzyKeyMemoryCache scan the entries and remove some of them.
 */
package com.we.sdk.core.common.imageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Decoded images kept in memory by key.
 */
public interface MemoryCache {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    void remove(String key);

    Collection<String> keys();
}
