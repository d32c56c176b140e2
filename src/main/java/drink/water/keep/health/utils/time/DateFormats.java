/*
 * Shared static holders: one day formatter in a fixed locale, and a mutable folder path that is
 * null until something assigns it.
 */
package drink.water.keep.health.utils.time;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The day format the drink tables key their rows by (yyyyMMdd, read back as a number), and the folder crash files
 * go to (set by the Application, ending in a separator).
 */
public final class DateFormats {
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static String crashDir;
}
