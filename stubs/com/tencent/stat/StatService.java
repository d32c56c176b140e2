package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for Tencent MTA's event call (not served). There is no MTA server here: each event is written to the log
 * under the tag "MTA".
 */
public final class StatService {

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i("MTA", event + " " + properties);
    }
}
