/*
 * Serves configuration strings, preferring a value bundled as an asset over the Firebase Remote
 * Config value. refresh starts a remote fetch at most once per fifteen minutes and keeps the last
 * fetch time in default shared preferences. When the fetch completes, onComplete activates the
 * fetched values. After a one-second delay on the main thread, notifyListener reads every key in
 * RemoteConfigSource.keys through getValue and hands each pair to the listener. initialize runs in
 * the constructor and again on every refresh, so a failed getInstance is retried later.
 */
package com.b.a.remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.icu.uac.StringDecoder;
import com.tracker.sdk.TrackerBootstrap;
import drink.water.keep.health.module.callback.MessageCallback;
import com.tracker.sdk.common.TrackerConstants;
import drink.water.keep.health.common.Logger;
import com.b.a.util.AppUtils;

import java.util.Date;

/**
 * Registers itself on the fetch task, so completion arrives in onComplete.
 */
public final class RemoteConfigManager implements RemoteConfigSource, OnCompleteListener<Void> {

    private Context context;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * May be null; notifyListener still reads every value but delivers nothing.
     */
    private MessageCallback listener;

    public RemoteConfigManager(Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    @Override
    public String getValue(String key) {
        // a value bundled in the assets takes precedence over the remote one
        String value = AppUtils.readAsset(context, key);
        // The else branch runs both when an asset value was found and when the remote config could
        // not be created. In the second case the null or empty asset result is returned as is.
        if (remoteConfig != null && TextUtils.isEmpty(value)) {
            value = remoteConfig.getString(key);
        } else {
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        }
        return value;
    }

    @Override
    public void refresh() {
        initialize();

        if (remoteConfig == null) {
            return;
        }

        // Locks on the config object, which is never replaced once set, so two concurrent
        // refreshes cannot both pass the time check before the timestamp is written.
        synchronized (remoteConfig) {
            long currentTime = System.currentTimeMillis();
            // Defaults to 0 when nothing is stored, so the first refresh always fetches.
            long lastUpdateTime = AppUtils.readLong(context, StringDecoder.decode(""));
            // Example: with last = 1,000,000 ms and now = 1,900,000 ms the difference is 900,000,
            // which is not greater than 15*60*1000, so nothing is fetched; one millisecond later
            // it fetches.
            boolean allowToUpdate = currentTime - lastUpdateTime > 15 * 60 * 1000;
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + TrackerConstants.timeFormat.format(new Date(currentTime)) + StringDecoder.decode("") + TrackerConstants.timeFormat.format(new Date(lastUpdateTime)) + StringDecoder.decode("") + allowToUpdate);
            if (allowToUpdate) {
                try {
                    // The cache expiration passed to fetch is in seconds (900) and matches the
                    // local gate. The timestamp is written when the fetch starts, not when it
                    // succeeds, so a failed fetch also waits fifteen minutes before the next try.
                    remoteConfig.fetch(15 * 60).addOnCompleteListener(this);
                    AppUtils.putLong(context, StringDecoder.decode(""), System.currentTimeMillis());
                    Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (Exception e) {
                    Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e);
                }
            }
        }
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task == null) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            if (TrackerBootstrap.getTracker() != null) {
                TrackerBootstrap.getTracker();
                StringDecoder.decode("");
            }
            return;
        }

        if (task.isSuccessful()) {
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            if (TrackerBootstrap.getTracker() != null) {
                TrackerBootstrap.getTracker();
            }
            if (remoteConfig != null) {
                // Activation comes before notifying, so getValue in notifyListener returns the
                // newly fetched strings.
                remoteConfig.activateFetched();
                // handler is set when the object is created, so the delayed path is taken.
                // removeCallbacks first means several completions within one second produce a
                // single notification.
                if (handler != null) {
                    handler.removeCallbacks(updateRunnable);
                    handler.postDelayed(updateRunnable, 1000);
                } else {
                    notifyListener();
                }
            }
        } else {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + task.getException());
            if (TrackerBootstrap.getTracker() != null) {
                TrackerBootstrap.getTracker();
                String.valueOf(task.getException());
            }
        }
    }


    private void notifyListener() {
        if (remoteConfig == null) {
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Goes through getValue, so asset values still override remote ones in what the listener
        // receives.
        for (String key : RemoteConfigSource.keys) {
            String value = getValue(key);
            if (listener != null) {
                listener.onMessage(key, value);
            }
        }
    }

    private void initialize() {
        if (remoteConfig == null) {
            try {
                remoteConfig = FirebaseRemoteConfig.getInstance();
            } catch (Exception e) {
                Logger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * completed the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            notifyListener();
        }
    };
}
