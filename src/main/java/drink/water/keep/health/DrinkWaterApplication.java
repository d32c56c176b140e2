/*
 * Runs once per process before any activity and sets things up in a fixed order: crash capture,
 * the database, the AppConfig and WeSdk modules (WeSdk gets the app id from resources), then
 * analytics. It also forwards every activity's resume and pause to AnalyticsManager, so sessions
 * follow what is on screen.
 */
package drink.water.keep.health;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talrarel.earnmoney.AppConfig;
import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.WeSdkConfiguration;

import java.io.File;

import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.analytics.UmengTracker;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.CrashHandler;
import drink.water.keep.health.db.DrinkDatabase;
import drink.water.keep.health.utils.time.DateFormats;

/**
 * Starts what the app's parts need before any screen: the crash handler, the database, the coin module, the ad layer,
 * analytics with a session per activity.
 */
public class DrinkWaterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash directory and the handler's context are filled in before the handler is
        // installed, so a crash right after installation already has both.
        DateFormats.crashDir = getFilesDir() + File.separator;
        CrashHandler.getInstance().context = this;
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        // Opened before any screen can query, because DrinkDatabase.get() reads the instance set
        // here.
        DrinkDatabase.init(this);
        AppConfig.getInstance().init(this);
        WeSdk.getDefault().initialize(this, new WeSdkConfiguration.Builder(this)
                .appId(getString(R.string.wesdk_app_id))
                .build());
        UmengTracker.init(this);
        AppUtils.recordFirstLaunch(this);
        AppUtils.checkRetention(this);
        // Only resume and pause forward anything; the other callbacks stay empty because the
        // interface requires every one of them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                AnalyticsManager.onActivityResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AnalyticsManager.onActivityPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
