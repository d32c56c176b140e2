package com.we.sdk.core.custom.base;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomFeedList;

import java.util.List;

/**
 * The parent class of the aggregated ad, implement the specific logic in the subclass
 */
public abstract class BaseFeedList<T> {
    public final String TAG = getClass().getSimpleName();

    private AdListener adListener;

    /**
     * Only the listener is kept. The context and line item are not stored here, so a subclass that
     * needs them must keep its own reference.
     */
    protected BaseFeedList(Context context, ILineItem lineItem, AdListener listener) {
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
    public abstract void loadAd(int count);

    public abstract List<Feed<T>> getFeedList(CustomFeedList customFeedList);

    /**
     * The type is decided per item, so one list may hold items of different feed types.
     */
    public abstract FeedType getFeedType(T item);

    public abstract View getView(T item, FeedType type, NativeAdLayout layout, InteractionArea area);

    /**
     * Destroy this ad
     */
    public abstract void destroy();
}
