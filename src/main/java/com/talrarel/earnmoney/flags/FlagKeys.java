/*
 * Preference keys with a date suffix, computed once when the class loads, so they keep that date
 * until the process restarts.
 */
package com.talrarel.earnmoney.flags;

import com.talrarel.earnmoney.util.DateUtils;

public final class FlagKeys {
    public static final String newbieWatchVideoKey = "newbie_watch_video" + DateUtils.formatNow(DateUtils.dateFormat);

    public static final String hasCleanJunkKey = "has_clean_junk" + DateUtils.formatNow(DateUtils.dateFormat);
}
