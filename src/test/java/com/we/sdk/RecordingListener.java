/*
 * Records each RewardedVideoAdListener callback by name in heard, and keeps the error and reward
 * item from the callbacks that carry them. Tests poll heard with waitFor, which goes through
 * StandInSdk.waitUntil, so callbacks posted to the main looper get delivered while waiting. heard
 * keeps order and duplicates, so a test can check the exact sequence of callbacks.
 */
package com.we.sdk;

import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's side in tests: writes down each callback it hears, by name.
 */
public class RecordingListener implements RewardedVideoAdListener {
    public final List<String> heard = new ArrayList<>();
    /**
     * Holds the error from the most recent failed load, and is null until one fails.
     */
    public AdError error;
    /**
     * Holds the reward item from the most recent reward, and is null until one arrives.
     */
    public RewardedVideoAd.RewardItem reward;

    /**
     * Waits, idling the main looper, until the event has been heard.
     */
    public void waitFor(final String event) throws Exception {
        // The condition is checked again on each poll, and the wait fails with "timed out" after
        // 10 s.
        StandInSdk.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.contains(event);
            }
        });
    }

    @Override
    public void onAdLoaded() {
        heard.add("loaded");
    }

    @Override
    public void onAdShown() {
        heard.add("shown");
    }

    @Override
    public void onAdClicked() {
        heard.add("clicked");
    }

    @Override
    public void onAdClosed() {
        heard.add("closed");
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        error = adError;
        heard.add("failed");
    }

    @Override
    public void onVideoStarted() {
        heard.add("started");
    }

    @Override
    public void onVideoCompleted() {
        heard.add("completed");
    }

    @Override
    public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
        reward = rewardItem;
        heard.add("rewarded");
    }

    @Override
    public void onRewardFailed() {
        heard.add("reward failed");
    }
}
