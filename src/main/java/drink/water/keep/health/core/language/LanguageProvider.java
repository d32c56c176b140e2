/*
 * Lazy singleton over the application context; getLocale reads the current resource configuration
 * on each call.
 */
package drink.water.keep.health.core.language;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows, from the configuration of its resources.
 */
public final class LanguageProvider {
    private static LanguageProvider instance;
    private final Context context;

    private LanguageProvider(Context context) {
        this.context = context;
    }

    public static LanguageProvider getInstance(Context context) {
        // The first caller's context fixes the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new LanguageProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Locale getLocale() {
        // Read fresh every time, so a configuration change shows up without rebuilding the
        // instance.
        return context.getResources().getConfiguration().locale;
    }
}
