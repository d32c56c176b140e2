/*
 * Takes a separator character but stores no field, so every instance behaves alike.
 */
package com.we.sdk.core.common.cache.store;

/**
 * GlobalState's key encoder. No SDK code encodes keys, so it keeps nothing.
 */
public final class KeyEncoder {
    public KeyEncoder(char separator) {
    }
}
