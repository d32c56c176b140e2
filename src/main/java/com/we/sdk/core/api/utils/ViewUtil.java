package com.we.sdk.core.api.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewIdCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // Retries until the compare-and-set wins, so two concurrent callers never take the
            // same step.
            for (; ; ) {
                final int result = nextViewId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (nextViewId.compareAndSet(result, newValue)) {
                    // Returns the value from before the increment. The first call returns 1, and
                    // 0x00FFFFFF is returned once before the counter wraps to 1.
                    return result;
                }
            }
        }

    }

    /**
     * A null parent, or one that is not a ViewGroup, leaves the view where it is.
     */
    public static void removeFromParent(View v) {
        ViewParent p = v.getParent();

        if (p != null && p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(v);
        }
    }
}
