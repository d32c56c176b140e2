/*
 * Logs events to AppsFlyer either with no values or with a one-entry map under "entry_point"; both
 * methods drop the event when the context is null.
 */
package drink.water.keep.health.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerTracker {

    public static void trackEvent(Context context, String eventName) {
        if (context != null) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, null);
        }
    }

    public static void trackEventWithEntryPoint(Context context, String eventName, String entryPoint) {
        if (context != null) {
            // A fresh map is built on each call, and a null entryPoint is stored as is, since
            // HashMap accepts null values.
            Map<String, Object> entryPointParams = new HashMap<>();
            entryPointParams.put("entry_point", entryPoint);
            AppsFlyerLib.getInstance().logEvent(context, eventName, entryPointParams);
        }
    }
}
