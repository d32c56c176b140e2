/*
 * Decodes the same bytes twice. A bounds-only pass reads the dimensions, then a full pass decodes
 * with the chosen sample size, and optional exact scaling follows.
 */
package com.we.sdk.core.common.imageloader.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.we.sdk.core.common.imageloader.core.ImageLoaderOptions;
import com.we.sdk.core.common.imageloader.core.assist.DecodeFormat;
import com.we.sdk.core.common.imageloader.utils.ImageLog;
import com.we.sdk.core.internal.common.image.model.ImageSize;

/**
 * Decodes image bytes for a target size: sampled by powers of two while both sides stay at least
 * the target, then, with DecodeFormat.EXACTLY, scaled down to fit it. A size of 0 x 0 keeps the
 * image as it is.
 */
public final class BaseImageDecoder {
    private final boolean writeLogs;

    public BaseImageDecoder(boolean writeLogs) {
        this.writeLogs = writeLogs;
    }

    public Bitmap decode(byte[] data, ImageSize size, ImageLoaderOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions. For bytes that are not an image, outWidth and outHeight come
        // back as -1, so the loop below does not run and the full decode returns null.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            // Example: a 1000 x 800 image with a 200 x 200 target. Sample 2 gives 500 x 400 and
            // sample 4 gives 250 x 200, both still at least the target. Sample 8 would give 125 x
            // 100, so the loop stops at 4.
            while (bounds.outWidth / (sample * 2) >= size.getWidth() && bounds.outHeight / (sample * 2) >= size.getHeight()) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inPreferredConfig = options.decodingOptions.inPreferredConfig;
        decoding.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
        if (bitmap != null && options.decodeFormat == DecodeFormat.EXACTLY && size.getWidth() > 0 && size.getHeight() > 0) {
            // Continuing the example, the 250 x 200 bitmap gets min(200/250, 200/200) = 0.8 and
            // becomes 200 x 160, keeping its aspect ratio.
            float scale = Math.min((float) size.getWidth() / bitmap.getWidth(), (float) size.getHeight() / bitmap.getHeight());
            if (scale < 1) {
                // Math.max keeps each side at least 1 pixel when the scale is very small.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        if (writeLogs) {
            // Logs the source bounds, not the final bitmap size.
            ImageLog.debug("decoded %dx%d with sample size %d", bounds.outWidth, bounds.outHeight, sample);
        }
        return bitmap;
    }
}
