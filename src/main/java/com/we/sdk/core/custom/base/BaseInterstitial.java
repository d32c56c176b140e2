package com.we.sdk.core.custom.base;

import android.content.Context;

import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;

/**
 * The parent class of the aggregated ad, implement the specific logic in the subclass
 */
public abstract class BaseInterstitial {
    public final String TAG = getClass().getSimpleName();

    private AdListener adListener;

    /**
     * Only the listener is kept. The context and line item are not stored here, so a subclass that
     * needs them must keep its own reference.
     */
    protected BaseInterstitial(Context context, ILineItem lineItem, AdListener listener) {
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
     * Show the interstitial ad, call this method only when it is ready
     * @param context Ad view context
     */
    public abstract void show(Context context);

    /**
     * Determine whether the ad can be displayed
     * The default is READY
     */
    public boolean isReady(){
        // Without an override this always returns true, so a subclass with no readiness check of
        // its own counts as showable at any time.
        return true;
    }

    /**
     * Destroy this ad
     */
    public abstract void destroy();
}
