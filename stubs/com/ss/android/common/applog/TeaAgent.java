package com.ss.android.common.applog;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for ByteDance AppLog's activity session calls (not served). There is no AppLog server here: each call is
 * written to the log under the tag "AppLog".
 */
public final class TeaAgent {

    public static void onResume(Activity activity) {
        Log.i("AppLog", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i("AppLog", "pause " + activity.getClass().getSimpleName());
    }
}
