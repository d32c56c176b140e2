package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

/**
 * Stand-in for the Android-SpinKit loading view, which no registry serves: a progress bar whose
 * spinner is tinted with the given colour.
 */
public class SpinKitView extends ProgressBar {
    /**
     * Platform spinner here, not SpinKit's animated sprite.
     */
    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
