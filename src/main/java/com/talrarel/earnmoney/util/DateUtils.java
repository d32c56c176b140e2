/*
 * Formats and parses the module's date text and does millisecond and day arithmetic on it. A new
 * SimpleDateFormat is built on each call, so no formatter is shared between threads.
 */
package com.talrarel.earnmoney.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the coin module stores them: "yyyy-MM-dd HH:mm:ss" text, whose "yyyy-MM-dd" prefix
 * (dateFormat) names the day.
 */
public final class DateUtils {
    public static final long SECOND_IN_MILLIS = 1000L;

    public static final String dateFormat = "yyyy-MM-dd";

    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String formatDate(Date date, String pattern) {
        // Locale.US fixes the digits used, so stored text does not depend on the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String formatNow(String pattern) {
        return formatDate(currentDate(), pattern);
    }

    public static Date currentDate() {
        return new Date();
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String nowDateTime() {
        return formatNow(dateTimeFormat);
    }

    /** Day of the week, Sunday 1 to Saturday 7. */
    public static int currentWeekDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** A date-time text (or a bare date) as a Date; unreadable text gives the epoch. */
    public static Date parseToDate(String text) {
        try {
            // Text longer than the 10-character date pattern is read as a full date-time, and
            // anything else as a bare date; null text throws NullPointerException at length.
            return new SimpleDateFormat(text.length() > dateFormat.length() ? dateTimeFormat : dateFormat,
                    Locale.US).parse(text);
        } catch (ParseException e) {
            // Unreadable text gives 0 ms, which ScratchCardAdapter's wait computation treats as
            // long past.
            return new Date(0L);
        }
    }

    public static long parseToMillis(String text) {
        return parseToDate(text).getTime();
    }

    public static Date millisToDate(long millis) {
        return new Date(millis);
    }

    public static Date addMillis(Date date, long millis) {
        return new Date(date.getTime() + millis);
    }

    /** first minus second, in milliseconds. */
    public static long diffMillis(Date first, Date second) {
        return first.getTime() - second.getTime();
    }

    /** first minus second, in whole seconds. */
    public static long secondsBetween(String first, String second) {
        // Integer division truncates toward zero: 1,500 ms apart gives 1, and -1,500 gives -1.
        return (parseToMillis(first) - parseToMillis(second)) / SECOND_IN_MILLIS;
    }

    public static int dayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int dayOfYear(String text) {
        return dayOfYear(parseToDate(text));
    }

    /** Days since 1970-01-01 in the device's zone: the day after Dec 31 is one more, as any other. */
    public static int dayNumber(String text) {
        Date date = parseToDate(text);
        // Adding the zone offset before dividing by 86,400,000 makes the day change at local
        // midnight: a moment 57,600,000 ms after the epoch, in a zone 28,800,000 ms ahead, sums to
        // 86,400,000, which is day 1.
        return (int) ((date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / (86400 * SECOND_IN_MILLIS));
    }

    /** The date-time text of this moment three days ago. */
    public static String threeDaysAgo() {
        // Steps back 3 times 24 times 3,600 times 1,000, which is 259,200,000 ms, from now, so the
        // time of day is kept.
        return formatDate(addMillis(currentDate(), -3L * 24 * 60 * 60 * SECOND_IN_MILLIS), dateTimeFormat);
    }
}
