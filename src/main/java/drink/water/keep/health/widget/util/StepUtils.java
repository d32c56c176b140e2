/*
 * Constants for the step code. DAY_FORMAT is the same formatter object as DateFormats.DAY_FORMAT,
 * not a copy, so both names refer to one instance.
 */
package drink.water.keep.health.widget.util;

import java.text.SimpleDateFormat;

import drink.water.keep.health.utils.time.DateFormats;

/**
 * The step card's defaults: the daily target when none is saved, and the day key steps are stored under.
 */
public final class StepUtils {
    public static final int DEFAULT_TARGET_STEP = 6000;
    public static final SimpleDateFormat DAY_FORMAT = DateFormats.DAY_FORMAT;
}
