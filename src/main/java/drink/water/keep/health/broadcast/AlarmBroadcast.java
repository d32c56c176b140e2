package drink.water.keep.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.ReminderPlayer;
import drink.water.keep.health.module.drinkwater.DrinkAlarmActivity;

/**
 * The drink reminder that AlarmScheduler sets: unless switched off in MoreSettingActivity, it sounds and brings up
 * DrinkAlarmActivity.
 */
public class AlarmBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils.getBoolean(context, "sp_drink_water_switch", true)) {
            return;
        }
        ReminderPlayer.getInstance(context).play();
        context.startActivity(new Intent(context, DrinkAlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
