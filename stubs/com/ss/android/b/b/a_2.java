package com.ss.android.b.b;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for ByteDance AppLog's activity session calls (not served): a is resume, b is pause. There is no AppLog
 * server here: each call is written to the log under the tag "AppLog".
 */
public final class a_2 {

    public static void a(Activity activity) {
        Log.i("AppLog", "resume " + activity.getClass().getSimpleName());
    }

    public static void b(Activity activity) {
        Log.i("AppLog", "pause " + activity.getClass().getSimpleName());
    }
}
