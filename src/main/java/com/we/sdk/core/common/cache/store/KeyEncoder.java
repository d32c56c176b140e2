package com.we.sdk.core.common.cache.store;

/**
 * The separator character of the SDK's storage keys.
 */
public final class KeyEncoder {
    private final char separator;

    public KeyEncoder(char separator) {
        this.separator = separator;
    }
}
