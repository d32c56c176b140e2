/*
 * Shows a short toast with the app-wide context from AppConfig, so no activity is needed.
 */
package com.talrarel.earnmoney.util;

import android.widget.Toast;

import com.talrarel.earnmoney.AppConfig;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(AppConfig.getInstance().context, message, Toast.LENGTH_SHORT).show();
    }
}
