/*
 * Per-load settings built through the Builder. They say whether results go to the memory and disk
 * caches, and how the decoder configures and sizes bitmaps.
 */
package com.we.sdk.core.common.imageloader.core;

import android.graphics.BitmapFactory;

import com.we.sdk.core.common.imageloader.core.assist.DecodeFormat;

/**
 * How images are cached and decoded.
 */
public final class ImageLoaderOptions {
    public final boolean cacheOnDisk;
    public final boolean cacheInMemory;
    public final BitmapFactory.Options decodingOptions;
    public final DecodeFormat decodeFormat;

    private ImageLoaderOptions(Builder builder) {
        cacheOnDisk = builder.cacheOnDisk;
        cacheInMemory = builder.cacheInMemory;
        decodingOptions = builder.decodingOptions;
        decodeFormat = builder.decodeFormat;
    }

    public static final class Builder {
        /**
         * Both flags default to false, so nothing is cached unless they are set.
         */
        public boolean cacheOnDisk;
        public boolean cacheInMemory;
        /**
         * The decoder reads only inPreferredConfig from these options.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        /**
         * Null unless set, which leaves sampled images unscaled.
         */
        public DecodeFormat decodeFormat;

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
