/*
 * Turns any received broadcast into an AlarmEvent posted on the shared BusHolder bus, creating
 * that bus first if it is still null.
 */
package drink.water.keep.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import drink.water.keep.health.core.event.AlarmEvent;
import drink.water.keep.health.core.event.BusHolder;

public class AlarmDispenseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(BusHolder.bus == null){
            BusHolder.bus = new EventBus();
        }
        BusHolder.bus.post(new AlarmEvent());
    }
}
