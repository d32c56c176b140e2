/*
 * Implementers handle all five AdListener callbacks plus these four; onRewarded receives a
 * RewardedVideoAd.RewardItem, and onRewardFailed receives nothing.
 */
package com.we.sdk.core.api.listener;

import com.we.sdk.core.api.ad.RewardedVideoAd;

/**
 * Adds the video's playback and reward events to the ad callbacks.
 */
public interface RewardedVideoAdListener extends AdListener {
    void onVideoStarted();

    void onVideoCompleted();

    void onRewarded(RewardedVideoAd.RewardItem rewardItem);

    void onRewardFailed();
}
