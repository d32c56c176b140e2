/*
 * A thin pass-through to Umeng's MobclickAgent and UMConfigure: init configures the SDK, and the
 * other methods forward lifecycle calls and events unchanged.
 */
package drink.water.keep.health.analytics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import drink.water.keep.health.common.Logger;

public class UmengTracker {
    private static String tag = "d";

    public static void init(Context context){
        Logger.log(tag, "");
        UMConfigure.init(context, 1, null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Lets Umeng record uncaught exceptions as well as events.
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Turns off the SDK's own log output; this comes after UMConfigure.init, so the call acts
        // on the configured SDK.
        UMConfigure.setLogEnabled(false);
    }


    public static void onResume(Context context){
        MobclickAgent.onResume(context);
    }

    public static void onPause(Activity activity){
        MobclickAgent.onPause(activity);
    }

    public static void onEvent(Context context, String id){
        MobclickAgent.onEvent(context, id);
    }

    public static void onEventWithLabel(Context context, String id, String label){
        MobclickAgent.onEvent(context, id, label);
    }

}
