/*
 * Parses and compares a cached ad's show rule. Because optInt reads missing keys as 0, an empty
 * object yields a rule with count 0 and delay 0 rather than null.
 */
package com.we.sdk.core.internal.frequency.model;

import org.json.JSONObject;

/**
 * A cached ad's show rule ("native_cache", "banner_cache"): after max_show_count shows it is
 * consumed consume_delay seconds later. A count of 0 or less never consumes through shows.
 */
public final class ShowRule {
    private int maxShowCount;
    private int consumeDelay;

    private ShowRule() {
    }

    /**
     * A missing object gives null, so the caller can tell "no rule" apart.
     */
    public static ShowRule parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ShowRule rule = new ShowRule();
        rule.maxShowCount = jsonObject.optInt("max_show_count");
        // Seconds are converted to milliseconds at parse time, for example 5 becomes 5000. Values
        // above 2147483 seconds overflow the int and wrap around.
        rule.consumeDelay = jsonObject.optInt("consume_delay") * 1000;
        return rule;
    }

    public static boolean isSame(ShowRule a, ShowRule b) {
        // Two nulls count as the same rule; one null and one rule count as different.
        if (a == null || b == null) {
            return a == b;
        }
        // Compares the stored millisecond values, which gives the same answer as comparing the
        // parsed seconds.
        return a.maxShowCount == b.maxShowCount && a.consumeDelay == b.consumeDelay;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    /**
     * In milliseconds.
     */
    public int getConsumeDelay() {
        return consumeDelay;
    }

    @Override
    public String toString() {
        return "maxShowCount is " + maxShowCount + ", consumeDelay is " + consumeDelay;
    }
}
