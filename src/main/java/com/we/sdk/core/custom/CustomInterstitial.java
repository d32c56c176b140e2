/*
 * Abstract base for custom interstitials. Subclasses load, show and destroy the ad. show(Activity)
 * drops its argument and calls show(), isReady always reports true, and no lifecycle listener is
 * supplied.
 */
package com.we.sdk.core.custom;

import android.app.Activity;
import android.content.Context;

import com.we.sdk.core.api.ad.lifecycle.LifecycleListener;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.AbstractAdInstance;

public abstract class CustomInterstitial extends AbstractAdInstance {
    protected CustomInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public abstract void loadAd();

    /**
     * The activity is discarded, so a subclass that needs a context must use the one passed to its
     * constructor.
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

    /**
     * Returns null unless a subclass overrides it to supply a listener.
     */
    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    public final AdListener getAdListener() {
        return super.getListener();
    }
}
