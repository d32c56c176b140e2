/*
 * Reads the device's Android ID from system settings through one of two providers, picked by
 * platform level in create. create stores the context in a static field that both providers read,
 * so getAndroidId works only after create has run, and a later create call swaps the context for
 * every provider.
 */
package com.we.sdk.core.internal.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public abstract class DeviceIdProvider {
    protected static Context context;

    public abstract String getAndroidId();

    static DeviceIdProvider create(Context context) {
        DeviceIdProvider.context = context;
        // Below API level 3 the ID comes from Settings.System; from there on it comes from
        // Settings.Secure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.CUPCAKE) {
            return new SettingsIdProvider();
        }
        return new SecureIdProvider();
    }

    static final class SettingsIdProvider extends DeviceIdProvider {
        private SettingsIdProvider() {
            super();
        }

        @Override
        public final String getAndroidId() {
            return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        }
    }

    static final class SecureIdProvider extends DeviceIdProvider {
        private SecureIdProvider() {
            super();
        }

        @Override
        public final String getAndroidId() {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
