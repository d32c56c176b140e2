package com.we.sdk.core.common.cache.store;

/**
 * Joins the parts of a storage key with its separator character.
 */
public final class KeyEncoder {
    private final char separator;

    public KeyEncoder(char separator) {
        this.separator = separator;
    }
}
