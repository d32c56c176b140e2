/*
 * Both methods send a Properties set holding one "entry_point" key, so plain events and
 * entry-point events reach StatService in the same shape.
 */
package drink.water.keep.health.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Sends events through Tencent MTA's StatService. A null context or an empty event name drops the event.
 */
public final class TencentTracker {

    public static void trackEvent(Context context, String eventName) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        Properties properties = new Properties();
        // Plain events still carry the key, set to an empty string, so reports can group them with
        // entry-point events.
        properties.setProperty("entry_point", "");
        StatService.trackCustomKVEvent(context, eventName, properties);
    }

    public static void trackEventWithEntryPoint(Context context, String eventName, String entryPoint) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        Properties properties = new Properties();
        // Properties is a Hashtable and rejects null values, so a null entryPoint is replaced by
        // an empty string.
        properties.setProperty("entry_point", (entryPoint == null) ? "" : entryPoint);
        StatService.trackCustomKVEvent(context, eventName, properties);
    }

}
