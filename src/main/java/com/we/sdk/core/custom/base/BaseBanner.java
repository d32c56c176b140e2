package com.we.sdk.core.custom.base;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;

/**
 * The parent class of the aggregated ad, implement the specific logic in the subclass
 */
public abstract class BaseBanner {
    protected final String TAG = getClass().getSimpleName();

    private AdListener adListener;

    /**
     * Only the listener is kept. The context and line item are not stored here, so a subclass that
     * needs them must keep its own reference.
     */
    protected BaseBanner(Context context, ILineItem lineItem, AdListener listener) {
        this.adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Method to load ads
     * When loading failed, need to remember to call: adListener.onAdFailedToLoad
     * When successfully loaded, the function needs to call: adListener.onAdLoaded
     */
    public abstract void loadAd();

    /**
     * Return View object of ad
     */
    public abstract View getAdView();

    /**
     * Destroy this ad
     */
    public abstract void destroy();
}
