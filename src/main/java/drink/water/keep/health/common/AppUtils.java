/*
 * Static helpers used across the app: pixel conversion, typed reads and writes of the default
 * SharedPreferences, package queries, pound-to-kilogram rounding, local hour boundaries, duration
 * text, a system info line, and first-launch and next-day retention tracking. The time helpers
 * build a date-time string and then parse it back with SimpleDateFormat in the default time zone.
 * recordFirstLaunch stores the first launch time under "dw_first_launch", and checkRetention reads
 * that same key to decide whether to send a day1_retention event through AnalyticsManager.
 */
package drink.water.keep.health.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.core.language.LanguageProvider;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtils {
    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set true only by recordFirstLaunch, in the run that first writes the launch time; it starts
     * false in every new process.
     */
    private static boolean firstLaunch = false;

    public static int getTextSizePx(Context context) {
        // Converts 18sp to pixels using the font scale and rounds to the nearest pixel: at
        // scaledDensity 2.0 this is (int)(36.0 + 0.5) = 36.
        return (int)(18.0F * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5, cast to 28.
        return (int)(dp * density + 0.5F);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, and the other save methods do the same, so each call blocks
        // the calling thread until the value is stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    private static long getLong(Context context, String key) {
        // A missing key reads as 0, which recordFirstLaunch and checkRetention both treat as no
        // launch recorded yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static void saveFloat(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0.0F);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static boolean hasPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if(TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                // A package that is not installed throws NameNotFoundException, which the catch
                // turns into false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                if(packageInfo != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return false;
        }
    }

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception exception) {
            // Any failure yields null rather than throwing; getSystemInfo then shows the text
            // "null" for the version.
            return null;
        }
    }

    public static float poundsToKilograms(float pounds) {
        BigDecimal kilograms = null;
        try {
            // The product is computed in float and then rounded to one decimal place, halves
            // upward: 150 pounds gives about 68.04, which becomes 68.0.
            kilograms = new BigDecimal(0.4536F * pounds);
            kilograms = kilograms.setScale(1, BigDecimal.ROUND_HALF_UP);
            return kilograms.floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the conversion throws, so callers get 0 in that case.
        return 0;
    }

    /**
     * Formats the hour as "HH" in the default time zone and parses it back, giving a value from 0
     * to 23.
     */
    public static int getHourFromMillis(long millis) {
        int hour;
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date dat = new Date(millis);
        String startTime = sdf.format(dat);
        hour = Integer.parseInt(startTime);

        return hour;
    }

    /**
     * Builds today's date plus the next whole hour as text and parses it back: at 14:37 the string
     * is today's date with 15:00:00. At hour 23 the text holds 24:00:00, which lenient parsing
     * rolls over to midnight at the start of the next day.
     */
    public static long getNextHourMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dateHour = new Date(System.currentTimeMillis());
        String hour = sdf.format(dateHour);
        int h = Integer.parseInt(hour);
        h = h + 1;

        String dateCurrent = dateSdf.format(new Date(System.currentTimeMillis()));
        String nextHour = dateCurrent + " " + String.valueOf(h) + ":00:00";

        Date date = null;
        try {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateTimeFormat.parse(nextHour);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Uses the same string round trip with minutes and seconds set to zero: at 14:37:20 it returns
     * the millis for 14:00:00 today.
     */
    public static long getCurrentHourMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dateHour = new Date(System.currentTimeMillis());
        String hour = sdf.format(dateHour);

        hour = hour + ":00:00";

        String dateCurrent = dateSdf.format(new Date(System.currentTimeMillis()));
        String currentHour = dateCurrent + " " + hour;

        Date date = null;
        try {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateTimeFormat.parse(currentHour);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Gives the edges of today's window in local time: 08:00:00 when isStart is true, otherwise
     * 20:59:59, the last whole second before 21:00.
     */
    public static long getTodayTargetMillis(boolean isStart) {
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");

        String hour;
        if (isStart) {
            hour =  "08:00:00";
        } else {
            hour = "20:59:59";
        }

        String dateCurrent = dateSdf.format(new Date(System.currentTimeMillis()));
        String nextHour = dateCurrent + " " + hour;

        Date date = null;
        try {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateTimeFormat.parse(nextHour);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }



    /**
     * Splits a count of seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
     * "1:02:05"; minutes and seconds are zero-padded, hours are not.
     */
    public static String formatDuration(int timestamp) {
        String timeFormat = "";
        int hour = timestamp / 3600;
        int leftHour = timestamp % 3600;
        int minute = leftHour / 60;
        int second = leftHour % 60;
        String sMinute;
        String sSecond;
        if (minute < 10) {
            sMinute = "0" + minute;
        } else {
            sMinute = minute + "";
        }

        if (second < 10) {
            sSecond = "0" + second;
        } else {
            sSecond = second + "";
        }

        // Below one hour the hour field is left out: 65 gives "01:05" and 7 gives "00:07".
        if (hour == 0 && minute == 0) {
            timeFormat = "00:" + sSecond;
        } else if(hour == 0) {
            timeFormat = sMinute + ":" + sSecond;
        } else {
            timeFormat = hour + ":" + sMinute + ":" + sSecond;
        }

        return timeFormat;
    }


    /**
     * Joins the app version name, device model, OS release, screen size in pixels, language code
     * and the short standard-time zone name into one parenthesised line.
     */
    public static String getSystemInfo(Context context) {
        StringBuilder sb = new StringBuilder()
                .append("System info").append("(")
                .append("App ").append(getVersionName(context)).append(", ")
                .append("Model ").append(Build.MODEL).append(", ")
                .append("OS ").append(Build.VERSION.RELEASE).append(", ")
                .append("Screen ");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sb.append(dm.widthPixels).append("x").append(dm.heightPixels).append(", ");
        Locale locale = LanguageProvider.getInstance(context).getLocale();
        // A null locale appends the text "null" instead of failing; passing false to
        // getDisplayName gives the standard-time name even while daylight time is in effect.
        sb.append(locale != null ? locale.getLanguage() : null)
                .append("_").append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                .append(")");

        return sb.toString();
    }

    /**
     * Only a call that finds no stored time writes one; later calls see a nonzero value and do
     * nothing, so firstLaunch is true only in the run that wrote it.
     */
    public static void recordFirstLaunch(Context context) {
        long time = getLong(context, "dw_first_launch");
        if(0 == time) {
            long current = System.currentTimeMillis();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("dw_first_launch", current).commit();
            firstLaunch = true;
        }
    }

    /**
     * Sends day1_retention when today is exactly the calendar day after the first launch,
     * comparing year and day of year in local time. It sends the event on each call made during
     * that day.
     */
    public static void checkRetention(Context context) {
        // Any exception from the lookups or number parsing is swallowed, and nothing is tracked.
        try {
            long launchTime = getLong(context, "dw_first_launch");
            if(0 != launchTime) {
                Date launchDate = new Date(launchTime);

                boolean isDay1Retained = false;
                int launchYear = Integer.valueOf((new SimpleDateFormat("yyyy")).format(launchDate));
                // "D" is the day of the year, from 1 to 365, or 366 in a leap year.
                int launchDay = Integer.valueOf((new SimpleDateFormat("D")).format(launchDate));
                Date nowDate = new Date(System.currentTimeMillis());
                int nowYear = Integer.valueOf((new SimpleDateFormat("yyyy")).format(nowDate));
                int nowDay = Integer.valueOf((new SimpleDateFormat("D")).format(nowDate));

                // Opened on the day after the first launch, also across a new year
                if(nowYear - launchYear == 1) {
                    // Year change: today must be day 1 and the launch day the last day of its
                    // year, 366 in a leap year and 365 otherwise; launching on day 366 of a leap
                    // year and opening on day 1 of the next year counts.
                    if(nowDay == 1 && launchDay == (launchYear%400 != 0 && (launchYear%4 != 0 || launchYear%100 == 0) ? 365 : 366)) {
                        isDay1Retained = true;
                    }
                } else if(nowYear == launchYear) {
                    // Same year: today's day of year must be exactly one more than the launch day,
                    // for example launch day 45 and today 46.
                    if(nowDay - launchDay == 1) {
                        isDay1Retained = true;
                    }
                }

                if(isDay1Retained) {
                    AnalyticsManager.getInstance(context).trackEvent("day1_retention");
                }
            }
        } catch (Exception e) {
        }
    }
}
