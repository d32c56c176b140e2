/*
 * Builds one ongoing, low-importance progress notification from the drink records. It adds up
 * today's drink capacities, takes today's target or falls back to the saved recommendation, and
 * posts under a fixed id, so each call replaces the previous notification. Tapping the
 * notification opens SplashActivity.
 */
package drink.water.keep.health.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import drink.water.keep.health.R;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.module.activitys.SplashActivity;

/**
 * The ongoing notification with today's drinks against today's goal; each call replaces it.
 */
public final class NotificationHelper {
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "drink_progress";

    public static void show(Context context) {
        // Today's key as a string, the form both loaders take.
        String today = String.valueOf(DrinkInfo.getCurDate());
        int drunk = 0;
        for (DrinkInfo info : DrinkInfoOperate.getInstance().loadDrinkInfo(today)) {
            drunk += info.getCapacity();
        }
        List<DrinkTarget> targets = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(today);
        // With no target row for today, the saved RECOMMEND_DRINKML is used, or 2000 if that is
        // unset. A stored target is truncated to an int.
        int goal = targets.isEmpty() ? AppUtils.getInt(context, "RECOMMEND_DRINKML", 2000) : (int) targets.get(0).getTarget();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on. Creating the same channel id on each call leaves the
        // existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 and the same intent make every call reuse one PendingIntent, updated in
        // place.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_next_cup)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_progress, drunk, goal))
                .setProgress(goal, Math.min(drunk, goal), false)
                .setOngoing(true)
                .setContentIntent(open)
                .build());
    }
}
