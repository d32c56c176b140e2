/*
 * Works out the next clock time at the alarm's hour and minute, then registers a daily repeating
 * RTC_WAKEUP alarm that broadcasts to AlarmBroadcast.
 */
package drink.water.keep.health.widget.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import drink.water.keep.health.broadcast.AlarmBroadcast;
import drink.water.keep.health.entity.AlarmClock;

/**
 * Sets a reminder to ring AlarmBroadcast every day at its time, from the next time it comes round.
 */
public final class AlarmScheduler {

    public static void schedule(Context context, AlarmClock alarm) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        next.set(Calendar.MINUTE, alarm.getMinute());
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to tomorrow. Scheduling 07:30 at 08:00 first rings
        // the next day at 07:30.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The alarm id, cast to int, is the request code. Each alarm therefore gets its own
        // PendingIntent, and scheduling the same id again replaces it.
        PendingIntent ring = PendingIntent.getBroadcast(context, (int) alarm.getId(),
                new Intent(context, AlarmBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, ring);
    }
}
