/*
 * Maps an image URL to a disk cache file name. String.hashCode is fixed by the language, so a URL
 * gets the same name in every run.
 */
package com.we.sdk.core.common.imageloader.cache.disk.naming;

/**
 * Names an image's disk cache file after the hash code of its URL.
 */
public final class HashCodeFileNameGenerator {
    public String generate(String imageUri) {
        // The hash may be negative, which gives a name starting with a minus sign.
        return String.valueOf(imageUri.hashCode());
    }
}
