package com.tracker.sdk.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the tracker SDK's constants (not served): the time format its log lines use.
 */
public final class TrackerConstants {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
