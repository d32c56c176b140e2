/*
 * Routes the current time, its text forms and same-day checks through DateUtils, so the coin rules
 * use one clock and one set of formats.
 */
package com.talrarel.earnmoney.util;

import java.util.Date;

/**
 * The time the coin rules run on. No time server is named anywhere in the app, so it is the
 * device clock.
 */
public final class ServerTime {
    private ServerTime() {
    }

    public static Date getServerNow() {
        return DateUtils.currentDate();
    }

    public static String getServerNowText() {
        return DateUtils.formatDate(getServerNow(), DateUtils.dateTimeFormat);
    }

    public static String getServerNowFormatted(String pattern) {
        return DateUtils.formatDate(getServerNow(), pattern);
    }

    public static boolean isSameDay(Date first, Date second) {
        // Days match when both dates print the same text in DateUtils.dateFormat, so the result
        // follows whatever fields that format shows.
        return DateUtils.formatDate(first, DateUtils.dateFormat).equals(DateUtils.formatDate(second, DateUtils.dateFormat));
    }
}
