/*
 * Abstract base for custom rewarded videos, shaped like the interstitial base. show(Activity)
 * ignores its argument and calls show(), isReady always reports true, and the lifecycle listener
 * is null. The listener has the rewarded-video type.
 */
package com.we.sdk.core.custom;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.listener.RewardedVideoAdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.BaseRewardedVideoAd;

public abstract class CustomRewardedVideo extends BaseRewardedVideoAd {
    protected CustomRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public abstract void loadAd();

    /**
     * The activity is dropped, so a subclass has to get any context it needs from its constructor.
     */
    @Override
    public void show(Activity activity) {
        show();
    }

    @Override
    public abstract void show();

    @Override
    public abstract void destroy();

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    /**
     * Returns the base's listener with its rewarded-video type, so subclasses can make reward
     * callbacks without a cast.
     */
    public final RewardedVideoAdListener getAdListener() {
        return super.getListener();
    }
}
