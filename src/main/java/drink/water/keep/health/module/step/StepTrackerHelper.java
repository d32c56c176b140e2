/*
 * Keeps step and weight rows in a SQLite database at schema version 1, with at most one row per
 * date in each table. updateStep and insertStep write a day's step count and time, and
 * queryStepRecords reads a date range back as StepRecord objects. Each access holds the shared
 * lock for the whole call. Only the step table is read or written by the methods here.
 */
package drink.water.keep.health.module.step;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton helper for daily step and weight rows. updateStep and insertStep close the database
 * after writing, so the next call reopens it. Each call opens it under the lock, so no other thread
 * closes it mid-call.
 */
public final class StepTrackerHelper extends SQLiteOpenHelper {
    private final Object lock = new Object();
    public static StepTrackerHelper instance = null;

    private StepTrackerHelper(Context context) {
        super(context, "stepTracker.db", null, 1);
    }

    public static StepTrackerHelper getInstance(Context context) {
        // Built from the application context, so the singleton does not keep an Activity alive.
        if (instance == null)
            instance = new StepTrackerHelper(context.getApplicationContext());
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Because date is UNIQUE, updateStep changes 0 rows for a date not yet stored, and
        // insertStep fails for a date already stored.
        sqLiteDatabase.execSQL("CREATE TABLE table_step(id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER UNIQUE,step INTEGER,time INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE table_weight(id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER UNIQUE,weight FLOAT)");
    }

    public final long updateStep(int date, int step, int time) {
        long count;
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", date);
            contentValues.put("step", step);
            contentValues.put("time", time);
            // Returns the number of rows changed, which the unique date limits to 0 or 1.
            count = sqLiteDatabase.update("table_step", contentValues, "date=?", new String[]{String.valueOf(date)});
            sqLiteDatabase.close();
            return count;
        }
    }

    public final long insertStep(int date, int step, int time) {
        long count;
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", date);
            contentValues.put("step", step);
            contentValues.put("time", time);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, e.g. on a
            // duplicate date.
            count = sqLiteDatabase.insert("table_step", null, contentValues);
            sqLiteDatabase.close();
            return count;
        }
    }

    public final List<StepRecord> queryStepRecords(int fromDate, int tillDate) {
        Cursor cursor;
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            List<StepRecord> records = new ArrayList<>();
            // Both bounds are inclusive and rows come back sorted by date, e.g. fromDate 5 and
            // tillDate 7 return dates 5, 6 and 7 in that order.
            cursor = sqLiteDatabase.query("table_step", null, "date>= ? and date<= ?", new String[]{String.valueOf(fromDate), String.valueOf(tillDate)}, null, null, "date asc");
            // An empty or null cursor gives an empty list, never null.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                do {
                    StepRecord stepRecord = new StepRecord();
                    // Columns are looked up by name, so the read does not depend on column order
                    // in the table.
                    stepRecord.date = cursor.getInt(cursor.getColumnIndex("date"));
                    stepRecord.step = cursor.getInt(cursor.getColumnIndex("step"));
                    stepRecord.time = cursor.getInt(cursor.getColumnIndex("time"));
                    records.add(stepRecord);
                } while (cursor.moveToNext());
                cursor.close();
                return records;
            }
            if (cursor != null) {
                cursor.close();
            }
            return records;
        }
    }

    /**
     * With the version fixed at 1 in the constructor, there is no older schema to migrate from.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
