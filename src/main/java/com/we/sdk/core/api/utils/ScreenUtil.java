/*
 * Converts dp to pixels with the context's display density; adding 0.5 before the int cast rounds
 * half up only for non-negative results, since the cast truncates toward zero.
 */
package com.we.sdk.core.api.utils;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * Rounds to the nearest pixel: 50dp at density 2.75 gives 138.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
