/*
 * Timing and size of timed red packets. interval is in seconds, which TimedRedpackManager
 * multiplies by 1000, and amountRange includes its low end and excludes its high end.
 */
package com.talrarel.earnmoney.config;

import com.google.gson.annotations.SerializedName;

public final class IntervalConfig {
    @SerializedName(value = "interval_sec")
    public int[] intervalSecs = { 1800, 1800, 1800, 1800 };

    @SerializedName(value = "amount_range")
    public int[] amountRange = { 50, 100 };

    @SerializedName(value = "interval")
    public int interval = 1800;

    /**
     * Sets the same values as the field initializers.
     */
    public static IntervalConfig createDefault() {
        IntervalConfig res = new IntervalConfig();
        res.intervalSecs = new int[] { 1800, 1800, 1800, 1800 };
        res.amountRange = new int[] { 50, 100 };
        res.interval = 1800;
        return res;
    }
}
