/*
 * SQLiteOpenHelper singleton for the drink_water.db file. init stores the helper at startup, and
 * the package's Operate classes reach the writable database through get().
 */
package drink.water.keep.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind DrinkInfoOperate, DrinkTargetOperate and AlarmClockOperate. The Application opens it.
 */
public final class DrinkDatabase extends SQLiteOpenHelper {
    private static DrinkDatabase instance;

    private DrinkDatabase(Context context) {
        super(context, "drink_water.db", null, 1);
    }

    public static synchronized void init(Context context) {
        // Each call replaces the instance; holding the application context keeps no Activity
        // alive.
        instance = new DrinkDatabase(context.getApplicationContext());
    }

    static SQLiteDatabase get() {
        // Throws NullPointerException if init has not run; the first call opens the file and
        // creates the tables.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE drink_info(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, capacity INTEGER, date INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE drink_target(id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, target REAL)");
        db.execSQL("CREATE TABLE alarm_clock(id INTEGER PRIMARY KEY AUTOINCREMENT, on_off INTEGER, hour INTEGER, minute INTEGER, repeat TEXT, weeks TEXT, ring INTEGER, vibrate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
