/*
 * Test helpers that reset the coin module's static state between Robolectric tests by reflection.
 * They null the singletons' instance fields, empty the reward video pool map and reopen
 * Butterknife's shared click gate. open starts an activity with real view animations, and
 * setCoinConfigJson replaces the coin config on the AppConfig singleton.
 */
package com.talrarel.earnmoney;

import android.app.Activity;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import com.talrarel.earnmoney.ads.LuckyTurntableManager;
import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.db.DatabaseManager;
import com.talrarel.earnmoney.db.b.CheckInRecordQuery;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Gives each test a fresh coin module (database, turntable history, video pools, click guard); the
 * app's start has already run on the test's own application.
 */
public final class EarnTestSupport {
    private EarnTestSupport() {
    }

    public static void freshModule() throws Exception {
        for (Class<?> singleton : new Class<?>[] {DatabaseManager.class, CoinRecordQuery.class,
                LuckyCardRecordQuery.class, CheckInRecordQuery.class, LuckyTurntableManager.class}) {
            // Each listed class must have a static field named instance, or getDeclaredField
            // throws NoSuchFieldException and the calling test fails.
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The static map of pools is cleared in place rather than replaced.
        Field pools = RewardVideoManager.class.getDeclaredField("instances");
        pools.setAccessible(true);
        ((Map<?, ?>) pools.get(null)).clear();
        // Butterknife takes one click per main-looper pass; a test that ended right after a click
        // would leave it shut for the next.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so setting it once covers every listener.
        clicks.set(null, true);
    }

    /**
     * Starts a screen with an endless view animation (the turntable's pulsing start button). Its
     * frames run with drawing, as on a device: Robolectric's own animation runner moves the clock
     * on each frame, so the looper would never idle.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ShadowView.setUseRealViewAnimations(true);
        // setup runs the activity through create, start, resume and becoming visible, and returns
        // the live activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void setCoinConfigJson(String json) {
        // Writes the public field directly, so the new JSON is what the config holds for
        // everything that reads it afterwards.
        AppConfig.getInstance().coinConfigJson = json;
    }
}
