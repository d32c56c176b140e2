/*
 * Process-wide entry point. The single instance holds the config and the engine built from it, and
 * it forwards display requests to that engine.
 */
package com.we.sdk.core.common.imageloader.core;

import com.we.sdk.core.internal.common.image.model.ImageSize;
import com.we.sdk.core.internal.common.image.target.ImageViewLoadListener;

/**
 * Loads images from URLs into views. init, done by WeSdk.initialize, must come first.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public ImageLoaderConfig configuration;
    public ImageLoaderEngine engine;

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(ImageLoaderConfig configuration) {
        this.configuration = configuration;
        // Each call builds a fresh engine, with empty view-key and URL-lock maps.
        this.engine = new ImageLoaderEngine(configuration);
    }

    /**
     * A null size loads the image at its own size.
     */
    public void displayImage(String url, ImageViewLoadListener listener, ImageSize size) {
        // engine is null until init runs, so calling this earlier throws NullPointerException.
        engine.display(url, listener, size);
    }
}
