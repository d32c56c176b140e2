/*
 * Thin static wrappers that pass a tag and message straight to android.util.Log at debug, verbose
 * and error levels.
 */
package drink.water.keep.health.common;

import android.util.Log;

/**
 * The app's log lines, on Android's log.
 */
public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
