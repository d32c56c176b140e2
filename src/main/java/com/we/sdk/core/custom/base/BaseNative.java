package com.we.sdk.core.custom.base;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;

/**
 * The parent class of the aggregated ad, implement the specific logic in the subclass
 */
public abstract class BaseNative {
    /**
     * Holds the subclass's simple name, so log lines name the concrete class rather than
     * BaseNative.
     */
    public final String TAG = getClass().getSimpleName();

    private AdListener adListener;

    /**
     * Only the listener is kept. The context and line item are not stored here, so a subclass that
     * needs them must keep its own reference.
     */
    protected BaseNative(Context context, ILineItem lineItem, AdListener listener) {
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
     * Return the type of the ad
     */
    public abstract FeedType getFeedType();

    /**
     * Return the view of the ad built from the layout, using the given interaction area
     */
    public abstract View getAdView(NativeAdLayout layout, InteractionArea interactionArea);

    /**
     * Destroy this ad
     */
    public abstract void destroy();
}
