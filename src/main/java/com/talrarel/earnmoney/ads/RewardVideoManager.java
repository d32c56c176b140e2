/*
 * Preloads and plays rewarded video ads, with one manager per placement string; that string is
 * also handed to the ad SDK as the unit id. Each load runs in a RewardVideoLoader that sits in
 * loadingPool until the SDK reports it loaded or failed, or it times out. A loaded one moves to
 * readyPool, and show() takes it from there. maxReady and maxLoading (both 1) cap the pools, so an
 * extra load() call either reports ready at once or waits on the loader already in flight. During
 * play, SDK events reach the caller's PlayListener through a PlayCallback adapter.
 */
package com.talrarel.earnmoney.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talrarel.earnmoney.util.ThreadUtils;
import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public final class RewardVideoManager {
    /**
     * Values are set in the static block below: one ready video, one load in flight, and 30000 ms
     * before a load is given up.
     */
    public static int maxReady;
    public static int maxLoading;
    public static int loadTimeoutMs;

    /**
     * The label is sent as the scene value in the analytics parameters built for each load and ad
     * event.
     */
    public enum RedpackScene {
        UnKnown("未知"),
        VideoTask("看视频任务"),
        LuckyCard("刮刮卡"),
        CheckIn("签到"),
        StepExchange("计步兑换"),
        Drink("喝水打卡"),
        TimedRedpack("定时红包"),
        LuckyTurntable("幸运转盘"),
        NewbieRedpack("新人红包");

        String label;

        RedpackScene(String label) {
            this.label = label;
        }
    }

    /**
     * Empty methods let a caller override only the events it needs.
     */
    public static class PlayListener {
        public void onShown() {
        }

        public void onClicked() {
        }

        public void onClosed() {
        }

        public void onRewarded() {
        }
    }

    interface PlayCallback {
        void onShown();

        void onClicked();

        void onClosed();

        void onRewarded();
    }


    /**
     * Wraps one RewardedVideoAd and acts as its SDK listener. It forwards load results to the
     * owning pool through listener, and play events to playCallback, which show() sets.
     */
    static final class RewardVideoLoader implements RewardedVideoAdListener {
        interface LoadedCallback {
            void onLoadFinished();
        }

        interface PoolListener {
            void onLoaded(RewardVideoLoader self);
            void onFailed(RewardVideoLoader self);
            void onTimedOut(RewardVideoLoader self);
        }

        /**
         * Callbacks waiting for this load. onAdLoaded drains them, but a failure or timeout never
         * calls them, so those waiters get no onReady.
         */
        private ArrayList<LoadedCallback> pendingCallbacks = new ArrayList<>();

        PoolListener listener;

        private PlayCallback playCallback;

        private RedpackScene scene;

        /**
         * Set by the timeout, so that a later SDK failure report does not notify the pool a second
         * time.
         */
        private boolean failed = false;

        RewardedVideoAd ad;

        RewardVideoLoader(Context context, RedpackScene scene) {
            ad = new RewardedVideoAd(context);
            ad.setAdListener(this);
            this.scene = scene;
        }

        final void addLoadedCallback(LoadedCallback loadedCallback) {
            pendingCallbacks.add(loadedCallback);
        }

        final void removeLoadedCallback(LoadedCallback loadedCallback) {
            pendingCallbacks.remove(loadedCallback);
        }

        final void load(String unitId) {
            ad.setAdUnitId(unitId);
            ad.loadAd();

            // If the ad is still not ready after loadTimeoutMs, the loader is marked failed and
            // dropped from loadingPool.
            ThreadUtils.postDelayed(this::onLoadTimeout, loadTimeoutMs);

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void onLoadTimeout() {
            if (ad.isReady()) {
                return;
            }
            failed = true;
            if (listener != null) {
                listener.onTimedOut(this);
            }
        }

        final void show(Activity activity, final PlayCallback callback) {
            // Set before ad.show so that events raised by the show find the caller's callback.
            playCallback = callback;
            ad.show(activity);
        }

        @Override
        public final void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
            if (playCallback != null) {
                playCallback.onRewarded();
            }
        }

        @Override
        public final void onRewardFailed() {

        }

        @Override
        public final void onAdLoaded() {
            // The pool is updated before the waiters run, so a waiter that calls isReady() or
            // show() already finds this loader in readyPool.
            if (listener != null) {
                listener.onLoaded(this);
            }
            // Each callback is removed before it runs, so the loop ends. The callbacks also call
            // removeLoadedCallback on themselves, which is then a no-op.
            while (pendingCallbacks.size() > 0) {
                LoadedCallback callback = pendingCallbacks.remove(0);
                callback.onLoadFinished();
            }

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onAdShown() {
            if (playCallback != null) {
                playCallback.onShown();
            }

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onAdClicked() {
            if (playCallback != null) {
                playCallback.onClicked();
            }

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onAdClosed() {
            if (playCallback != null) {
                playCallback.onClosed();
            }
        }

        @Override
        public final void onAdFailedToLoad(AdError adError) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("scene", scene.label);
                params.put("code", adError.getCode() + "");
                params.put("msg", adError.getMessage() + "");
                AnalyticsManager.getInstance(AppConfig.getInstance().context);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // A load that already timed out was removed from the pool
            if (failed) {
                return;
            }

            if (listener != null) {
                listener.onFailed(this);
            }
        }

        @Override
        public final void onVideoCompleted() {

        }

        @Override
        public final void onVideoStarted() {

        }
    }

    public interface ReadyCallback {
        void onReady();
    }

    /**
     * Managers keyed by placement. getInstance returns the same manager for the same string, so
     * the pools are shared per placement.
     */
    private static HashMap<String, RewardVideoManager> instances = new HashMap<>();
    private ArrayList<RewardVideoLoader> readyPool = new ArrayList<>();
    private ArrayList<RewardVideoLoader> loadingPool = new ArrayList<>();
    private String placement;

    public static RewardVideoManager getInstance(String placement) {
        RewardVideoManager instance = instances.get(placement);
        if (instance == null) {
            instance = new RewardVideoManager(placement);
            instances.put(placement, instance);
        }
        return instance;
    }

    /**
     * There are three paths. If the ready pool is full, readyCallback fires at once. If loading is
     * full, the call attaches to the oldest in-flight loader. Otherwise a new load starts. Apart
     * from the first path, readyCallback fires only on a successful load.
     */
    public final void load(Context context, RedpackScene scene, ReadyCallback readyCallback) {
        if (readyPool.size() >= maxReady) {
            if (readyCallback != null) {
                readyCallback.onReady();
            }
            return;
        }

        if (loadingPool.size() >= maxLoading) {
            // With maxLoading at 1 this is the only loader in flight. The caller is told ready
            // when it loads, and hears nothing if it fails.
            RewardVideoLoader loader = loadingPool.get(0);
            loader.addLoadedCallback(new RewardVideoLoader.LoadedCallback() {
                @Override
                public final void onLoadFinished() {
                    loader.removeLoadedCallback(this);
                    if (readyCallback != null) {
                        readyCallback.onReady();
                    }
                }
            });
            return;
        }

        RewardVideoLoader loader = new RewardVideoLoader(context, scene);
        // Added to loadingPool before the load starts, so a load() call arriving meanwhile waits
        // on this loader instead of starting another.
        loadingPool.add(loader);
        loader.listener = new RewardVideoLoader.PoolListener() {
            @Override
            public void onLoaded(RewardVideoLoader self) {
                loadingPool.remove(self);
                readyPool.add(self);
                Log.d("RewardVideoManager", "Video loading success, put it into ready pool for " + placement);
            }

            @Override
            public void onFailed(RewardVideoLoader self) {
                loadingPool.remove(self);
                Log.d("RewardVideoManager", "Video loading failed, remove it from loading pool for " + placement);
            }

            @Override
            public void onTimedOut(RewardVideoLoader self) {
                loadingPool.remove(self);
                Log.d("RewardVideoManager", "Video loading timeout, remove it from loading pool for " + placement);
            }
        };

        loader.load(placement);
        loader.addLoadedCallback(new RewardVideoLoader.LoadedCallback() {
            @Override
            public final void onLoadFinished() {
                loader.removeLoadedCallback(this);
                if (readyCallback != null) {
                    readyCallback.onReady();
                }
            }
        });
    }

    /**
     * Returns false when nothing is ready; otherwise returns true once play is requested. The
     * first ready loader is removed even when its ad is no longer ready, so that entry is
     * discarded and the caller must load() again.
     */
    public final boolean show(Activity activity, PlayListener listener) {
        if (readyPool.size() <= 0) {
            Log.d("RewardVideoManager", "Try display video, no ready video found... for " + placement);
            return false;
        }

        RewardVideoLoader loader = readyPool.remove(0);
        if (!loader.ad.isReady()) {
            Log.d("RewardVideoManager", "Try display video, no ready video found... for " + placement);
            return false;
        }

        loader.show(activity, new PlayCallback() {
            @Override
            public final void onShown() {
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public final void onClicked() {
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public final void onClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public final void onRewarded() {
                if (listener != null) {
                    listener.onRewarded();
                }
            }
        });

        Log.d("RewardVideoManager", "Try display video, find ready video... for " + placement);
        return true;
    }

    /**
     * Peeks at the first ready loader without removing it. A true here means show() finds a
     * playable ad, provided nothing changes between the two calls.
     */
    public final boolean isReady() {
        if (readyPool.size() <= 0) {
            return false;
        }

        RewardVideoLoader loader = readyPool.get(0);
        if (!loader.ad.isReady()) {
            return false;
        }

        return true;
    }

    static {
        maxReady = 1;
        maxLoading = 1;
        loadTimeoutMs = 30000;
    }

    private RewardVideoManager(String placement) {
        this.placement = placement;
    }
}
