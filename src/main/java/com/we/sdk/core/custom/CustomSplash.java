package com.we.sdk.core.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.BaseSplashAd;

/**
 * Built on the splash adapter base. Unlike the other custom formats here, it does not override isReady.
 */
public abstract class CustomSplash extends BaseSplashAd {

    protected CustomSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /**
     * Returns the base adapter's container unchanged.
     */
    @Override
    public ViewGroup getContainer() {
        return super.getContainer();
    }

    @Override
    public abstract View getAdView();

    @Override
    public abstract void loadAd();

    @Override
    public abstract void destroy();

    public final AdListener getAdListener() {
        return super.getListener();
    }
}
