/*
 * Extends the ad load callbacks with rewarded-video events: reward granted with its item, and
 * video start, completion and close.
 */
package com.we.sdk.core.internal.listener;

import com.we.sdk.core.api.ad.RewardedVideoAd;

public interface RewardedVideoListener extends AdLoadListener {
    void onRewarded(String mediaId, RewardedVideoAd.RewardItem item);

    void onVideoStarted(String mediaId);

    void onVideoCompleted(String mediaId);

    void onVideoClosed(String mediaId);
}
