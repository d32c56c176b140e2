/*
 * Keeps today's drink times in the default SharedPreferences, as a string set under "tm", with the
 * day it belongs to under "today". Building an instance runs refresh, loads the saved set and
 * sorts it by the millisecond part of each entry. refresh() empties both the in-memory list and
 * the stored set when the saved day differs from the current one. Callers append to records and
 * write the set back themselves.
 */
package drink.water.keep.health.module.drinkwater;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DrinkRecordStore {
    /**
     * Shared instance, created lazily by callers that need it.
     */
    public static DrinkRecordStore instance;
    public SharedPreferences prefs;
    public List<String> records = new ArrayList<>();
    private Context context;

    /**
     * Formats the current device time as yyyy-MM-dd, using the default time zone.
     */
    private static String todayString() {
        java.util.Date d = new java.util.Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(d);
    }

    public DrinkRecordStore(Context context) {
        this.context = context;
        load();
    }

    /**
     * refresh runs before the set is read, so on a new day the stored set is already empty and
     * nothing stale is loaded.
     */
    private void load() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        refresh();
        Set<String> existing = prefs.getStringSet("tm", new HashSet<String>());
        for (String e : existing) {
            records.add(e);
        }
        // 记录格式为 "时间$毫秒"，按毫秒升序排列
        Collections.sort(records, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // The text after the '$' is parsed as epoch milliseconds; an entry with no '$'
                // throws here.
                long s1 = Long.parseLong(o1.split("\\$")[1]);
                long s2 = Long.parseLong(o2.split("\\$")[1]);
                return (int) (s1 - s2);
            }
        });
    }

    /**
     * On the first run the default "unknown" never equals a real day, so the current day and an
     * empty set get written. commit() writes synchronously.
     */
    public void refresh() {
        String saved = prefs.getString("today", "unknown");
        String dt = todayString();
        if (!dt.equals(saved)) {
            records.clear();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("today", dt);
            editor.putStringSet("tm", new HashSet<String>());
            editor.commit();
        }
    }
}
