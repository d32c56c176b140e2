/*
 * Wraps one ImageView and hands each bitmap passed to onLoaded to setImageBitmap; as a view call,
 * onLoaded belongs on the main thread.
 */
package com.we.sdk.core.internal.common.image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded image into its ImageView.
 */
public final class ImageViewLoadListener {
    private final ImageView imageView;

    public ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void onLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
