/*
 * Singleton that writes an AlarmClock as one alarm_clock row through DrinkDatabase and gives the
 * row id back to the object.
 */
package drink.water.keep.health.db;

import android.content.ContentValues;

import drink.water.keep.health.entity.AlarmClock;

/**
 * The drink reminders.
 */
public final class AlarmClockOperate {
    private static AlarmClockOperate instance;

    public static synchronized AlarmClockOperate getInstance() {
        if (instance == null) {
            instance = new AlarmClockOperate();
        }
        return instance;
    }

    /**
     * Needs DrinkDatabase.init to have run first; the booleans go into the INTEGER columns as 1 or
     * 0.
     */
    public void saveAlarmClock(AlarmClock alarm) {
        ContentValues values = new ContentValues();
        values.put("on_off", alarm.isOnOff());
        values.put("hour", alarm.getHour());
        values.put("minute", alarm.getMinute());
        values.put("repeat", alarm.getRepeat());
        values.put("weeks", alarm.getWeeks());
        values.put("ring", alarm.isRing());
        values.put("vibrate", alarm.isVibrate());
        // insert returns the new row id, or -1 when the insert fails, and that value becomes the
        // alarm's id.
        alarm.setId(DrinkDatabase.get().insert("alarm_clock", null, values));
    }
}
