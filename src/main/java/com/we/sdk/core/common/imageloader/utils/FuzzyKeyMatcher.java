/*
 * Compares the URL parts of two "url_WxH" keys by cutting each key at its last underscore. A URL
 * that contains underscores still works, because the size part never has one.
 */
package com.we.sdk.core.common.imageloader.utils;

/**
 * Tells whether two memory cache keys ("url_WxH") hold the same image at different sizes.
 */
public final class FuzzyKeyMatcher {
    public boolean sameImage(String key1, String key2) {
        // A key without an underscore makes substring throw StringIndexOutOfBoundsException.
        return key1.substring(0, key1.lastIndexOf('_')).equals(key2.substring(0, key2.lastIndexOf('_')));
    }
}
