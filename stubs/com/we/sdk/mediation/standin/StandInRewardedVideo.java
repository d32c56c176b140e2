/*
 * Stand-in ad network for this machine (real ad networks are an outside service): a plain
 * adapter per format, named by the stand-in config server's line items. Each loads at once and
 * shows a plain view or screen.
 */
package com.we.sdk.mediation.standin;

import android.content.Context;

import com.we.sdk.core.api.ad.RewardedVideoAd;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomRewardedVideo;

import java.util.Map;

/**
 * Shows a full-screen "video": started when shown, completed and rewarded (the line item's
 * "reward_type" and "reward_amount") once it has played, reward failed when closed before that.
 */
public class StandInRewardedVideo extends CustomRewardedVideo {
    private final Context context;
    private final ILineItem lineItem;

    public StandInRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.context = context;
        this.lineItem = lineItem;
    }

    @Override
    public void loadAd() {
        getAdListener().onAdLoaded();
    }

    @Override
    public void show() {
        StandInAdActivity.show(context, lineItem.getName(), true, new StandInAdActivity.Listener() {
            private boolean played;

            @Override
            public void onShown() {
                getAdListener().onAdShown();
                getAdListener().onVideoStarted();
            }

            @Override
            public void onClicked() {
                getAdListener().onAdClicked();
            }

            @Override
            public void onPlayed() {
                played = true;
                getAdListener().onVideoCompleted();
                Map<String, String> extras = lineItem.getServerExtras();
                getAdListener().onRewarded(new RewardedVideoAd.RewardItem(extras.get("reward_type"),
                        Integer.parseInt(extras.get("reward_amount"))));
            }

            @Override
            public void onClosed() {
                if (!played) {
                    getAdListener().onRewardFailed();
                }
                getAdListener().onAdClosed();
            }
        });
    }

    @Override
    public void destroy() {
    }
}
