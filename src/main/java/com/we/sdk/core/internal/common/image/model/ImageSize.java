/*
 * Immutable width and height fixed at construction, with no range check, so zero or negative
 * values pass through unchanged to whatever reads them.
 */
package com.we.sdk.core.internal.common.image.model;

/**
 * The size, in pixels, an image is decoded for.
 */
public final class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
