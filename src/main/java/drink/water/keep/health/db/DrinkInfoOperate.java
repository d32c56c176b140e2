/*
 * Singleton over the drink_info table: saveDrinkInfo inserts rows, and the read methods either
 * list rows through query or count them in a millisecond window through count, both through
 * DrinkDatabase.get(). curDayTargetSuccess combines these rows with today's goal from
 * DrinkTargetOperate.
 */
package drink.water.keep.health.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;

/**
 * The marked drinks, by day and by hour.
 */
public final class DrinkInfoOperate {
    private static DrinkInfoOperate instance;

    public static synchronized DrinkInfoOperate getInstance() {
        if (instance == null) {
            instance = new DrinkInfoOperate();
        }
        return instance;
    }

    public void saveDrinkInfo(DrinkInfo info) {
        ContentValues values = new ContentValues();
        values.put("type", info.getType());
        values.put("capacity", info.getCapacity());
        values.put("date", info.getDate());
        values.put("time", info.getTime());
        // The inserted row id is not kept, because DrinkInfo has no id field.
        DrinkDatabase.get().insert("drink_info", null, values);
    }

    /**
     * The drinks of one day (yyyyMMdd), oldest first.
     */
    public List<DrinkInfo> loadDrinkInfo(String date) {
        return query("date = ?", new String[]{date});
    }

    public List<DrinkInfo> loadDrinkInfos() {
        // A null selection and null arguments return every row, sorted by time.
        return query(null, null);
    }

    /**
     * Whether a drink was marked in the current clock hour.
     */
    public boolean curHourDrinkWaterMarked() {
        // The end is one millisecond before the next hour because count includes both bounds, so a
        // drink marked exactly on the next hour is left out.
        return count(AppUtils.getCurrentHourMillis(), AppUtils.getNextHourMillis() - 1) > 0;
    }

    /**
     * The drinks marked today between 08:00 and now (marking closes at 20:59:59).
     */
    public int utilNowMarkSuccessTime() {
        // Math.min keeps the window's end at now until the closing moment passes, then holds it
        // there, so later drinks are never counted.
        long end = Math.min(System.currentTimeMillis(), AppUtils.getTodayTargetMillis(false));
        return count(AppUtils.getTodayTargetMillis(true), end);
    }

    /**
     * Whether today's drinks reach today's goal; with no goal stored for today, they do not.
     */
    public boolean curDayTargetSuccess() {
        String today = String.valueOf(DrinkInfo.getCurDate());
        List<DrinkTarget> targets = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(today);
        if (targets.isEmpty()) {
            return false;
        }
        int total = 0;
        for (DrinkInfo info : loadDrinkInfo(today)) {
            total += info.getCapacity();
        }
        // Only the first goal saved for today counts, since goals come back in id order; with a
        // goal of 2000, eight 250 ml drinks sum to 2000 and meet it.
        return total >= targets.get(0).getTarget();
    }

    private int count(long from, long till) {
        Cursor cursor = DrinkDatabase.get().rawQuery("SELECT COUNT(*) FROM drink_info WHERE time >= ? AND time <= ?",
                new String[]{String.valueOf(from), String.valueOf(till)});
        try {
            // COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<DrinkInfo> query(String selection, String[] args) {
        List<DrinkInfo> list = new ArrayList<>();
        // Sorting by time puts the oldest drink first in every list.
        Cursor cursor = DrinkDatabase.get().query("drink_info", null, selection, args, null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                DrinkInfo info = new DrinkInfo();
                info.setType(cursor.getInt(cursor.getColumnIndex("type")));
                info.setCapacity(cursor.getInt(cursor.getColumnIndex("capacity")));
                info.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
