/*
 * Sends each app event to the Umeng, Tencent and AppsFlyer trackers, and passes activity resume
 * and pause to Umeng and TeaAgent. A lazily created singleton holds the application context that
 * the two event methods hand to every tracker, and each getInstance call refreshes that context.
 */
package drink.water.keep.health.analytics;

import android.app.Activity;
import android.content.Context;

import com.ss.android.common.applog.TeaAgent;

public final class AnalyticsManager {
    private static AnalyticsManager instance;
    public Context context;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            createInstance();
        }
        // Keeping the application context rather than the caller's means an Activity passed in is
        // not held after it ends.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Checks again under the class lock, so two threads that both saw null in getInstance still
     * create only one instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    public static void onActivityResume(Activity activity) {
        UmengTracker.onResume(activity);
        TeaAgent.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        UmengTracker.onPause(activity);
        TeaAgent.onPause(activity);
    }

    public final void trackEvent(String eventName) {
        UmengTracker.onEvent(context, eventName);
        TencentTracker.trackEvent(context, eventName);
        AppsFlyerTracker.trackEvent(context, eventName);
    }

    public final void trackEventWithEntryPoint(String eventName, String entryPoint) {
        UmengTracker.onEventWithLabel(context, eventName, entryPoint);
        TencentTracker.trackEventWithEntryPoint(context, eventName, entryPoint);
        AppsFlyerTracker.trackEventWithEntryPoint(context, eventName, entryPoint);
    }

}
