/*
 * Abstract base for a single custom native ad. Subclasses load it, destroy it and build its view
 * from a NativeAdLayout. getFeedType and getInteractionArea delegate to BaseNativeAd, and isReady
 * always reports true. getAdListener hands subclasses the parent's listener for reporting events.
 */
package com.we.sdk.core.custom;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.BaseNativeAd;

public abstract class CustomNative extends BaseNativeAd {
    protected CustomNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /**
     * The caller supplies the layout, and the subclass fills it with the ad's content.
     */
    @Override
    public abstract View getAdView(NativeAdLayout adLayout);

    @Override
    public abstract void loadAd();

    @Override
    public abstract void destroy();

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Re-declared only so subclasses can override it; by default the base class decides.
     */
    @Override
    public FeedType getFeedType() {
        return super.getFeedType();
    }

    @Override
    public InteractionArea getInteractionArea() {
        return super.getInteractionArea();
    }

    public final AdListener getAdListener() {
        return super.getListener();
    }

}
