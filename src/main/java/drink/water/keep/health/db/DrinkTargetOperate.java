/*
 * Singleton over the drink_target table that inserts, updates and lists daily goals through
 * DrinkDatabase.get(). Save and update share one column mapping, and query rebuilds full
 * DrinkTarget objects, ids included.
 */
package drink.water.keep.health.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import drink.water.keep.health.entity.DrinkTarget;

/**
 * The daily drink goals, in the order they were saved.
 */
public final class DrinkTargetOperate {
    private static DrinkTargetOperate instance;

    public static synchronized DrinkTargetOperate getInstance() {
        if (instance == null) {
            instance = new DrinkTargetOperate();
        }
        return instance;
    }

    public void saveDrinkTarget(DrinkTarget target) {
        // The row id from insert, or -1 on failure, goes back into the target so updateDrinkTarget
        // can find the row later.
        target.setId(DrinkDatabase.get().insert("drink_target", null, values(target)));
    }

    public void updateDrinkTarget(DrinkTarget target) {
        // Matches on id alone; a target that was never saved or loaded keeps id 0 and updates no
        // row.
        DrinkDatabase.get().update("drink_target", values(target), "id = ?", new String[]{String.valueOf(target.getId())});
    }

    public List<DrinkTarget> loadDrinkTargetByDate(String date) {
        // A day may hold several rows; they come back oldest first, and curDayTargetSuccess takes
        // the first.
        return query("date = ?", new String[]{date});
    }

    public List<DrinkTarget> loadDrinkTargets() {
        return query(null, null);
    }

    private static ContentValues values(DrinkTarget target) {
        ContentValues values = new ContentValues();
        values.put("date", target.getDate());
        // The float goal is stored in the REAL column and read back with getFloat.
        values.put("target", target.getTarget());
        return values;
    }

    private List<DrinkTarget> query(String selection, String[] args) {
        List<DrinkTarget> list = new ArrayList<>();
        Cursor cursor = DrinkDatabase.get().query("drink_target", null, selection, args, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                DrinkTarget target = new DrinkTarget();
                target.setId(cursor.getLong(cursor.getColumnIndex("id")));
                target.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                target.setTarget(cursor.getFloat(cursor.getColumnIndex("target")));
                list.add(target);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
