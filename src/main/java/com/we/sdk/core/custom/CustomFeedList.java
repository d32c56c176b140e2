/*
 * Abstract base for custom feed-list ads over items of type T. Subclasses load the ads, return the
 * feeds, classify each item into a FeedType and render it with a NativeAdLayout.
 * getInteractionArea and getCount only delegate to NativeAdAdapter, so a subclass overrides them
 * only when it needs different values.
 */
package com.we.sdk.core.custom;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.internal.adapter.NativeAdAdapter;

import java.util.List;

public abstract class CustomFeedList<T> extends NativeAdAdapter<T> {
    protected CustomFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public abstract List<Feed<T>> getFeedList();

    /**
     * This is protected here, unlike the public getters in the other custom bases, so only
     * subclasses and this package can reach the listener.
     */
    protected final AdListener getAdListener() {
        return super.getListener();
    }

    @Override
    public abstract FeedType getFeedType(T item);

    /**
     * The view is built from the FeedType chosen for the same item by getFeedType.
     */
    @Override
    public abstract View getView(T item, FeedType feedType, NativeAdLayout layout);

    @Override
    public InteractionArea getInteractionArea() {
        return super.getInteractionArea();
    }

    @Override
    public abstract void loadAd();

    @Override
    public abstract void destroy();

    /**
     * The count comes from NativeAdAdapter unless a subclass overrides it.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }
}
