package com.github.ybq.android.spinkit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for Android-SpinKit's spinner factory: CUBE_GRID is one plain square. */
public final class SpriteFactory {
    private SpriteFactory() {
    }

    public static Drawable create(Style style) {
        // Style is ignored: a still square, no animation.
        GradientDrawable square = new GradientDrawable();
        square.setShape(GradientDrawable.RECTANGLE);
        square.setColor(0xFFFFFFFF);
        square.setSize(48, 48);
        return square;
    }
}
