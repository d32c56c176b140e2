/*
 * Wraps one data item of a feed list and builds its view through the CustomFeedList it was created
 * with. getView renders with innerGetView(data) and caches the result weakly, so later calls
 * return the same view while something else still holds it. The methods that take a layout call
 * innerGetView(data, adLayout) on every call and cache nothing. A given interaction area is pushed
 * to the feed list before rendering. getType asks the feed list for the item's type and falls back
 * to UNKNOWN when there is no list.
 */
package com.we.sdk.core.api.ad.feedlist;

import android.view.View;

import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.custom.CustomFeedList;

import java.lang.ref.WeakReference;

public class Feed<T> {

    private T data;
    private CustomFeedList feedList;

    private WeakReference<View> cachedView;

    public Feed(CustomFeedList feedList, T data) {
        this.feedList = feedList;
        this.data = data;
    }

    public View getView() {
        return getView(null);
    }

    public View getView(InteractionArea interactionArea) {
        // A live cached view is returned as is, so an interactionArea passed on a later call has
        // no effect once a view exists.
        if(cachedView != null &&
                cachedView.get() != null) {
            return cachedView.get();
        }

        if (feedList != null) {
            if(interactionArea != null) {
                feedList.setInteractionArea(interactionArea);
            }
            View view = feedList.innerGetView(data);
            if(view != null) {
                // A null result is not cached, so the next call tries to build the view again.
                cachedView = new WeakReference<View>(view);
            }
            return view;
        }
        return null;
    }
    
    public void updateView(NativeAdLayout adLayout) {
        updateView(adLayout, null);
    }
    
    public void updateView(NativeAdLayout adLayout, InteractionArea interactionArea) {
        if(interactionArea != null) {
            feedList.setInteractionArea(interactionArea);
        }
        feedList.innerGetView(data, adLayout);
    }
    
    
    public View getWeAdLoaderView(NativeAdLayout adLayout) {
        return getWeAdLoaderView(adLayout, null);
    }
    
    public View getWeAdLoaderView(NativeAdLayout adLayout, InteractionArea interactionArea) {
        if(interactionArea != null) {
            feedList.setInteractionArea(interactionArea);
        }
        // Each call renders again through the feed list with the given layout, and the returned
        // view is not stored in cachedView.
        return feedList.innerGetView(data, adLayout);
    }
    
    /**
     * update WeAdLoaderView with the given layout
     * @param adLayout
     */
    public void updateWeAdLoaderView(NativeAdLayout adLayout) {
        updateWeAdLoaderView(adLayout, null);
    }
    
    /**
     * update WeAdLoaderView with the given layout and interaction area
     * @param adLayout
     * @param interactionArea
     */
    public void updateWeAdLoaderView(NativeAdLayout adLayout, InteractionArea interactionArea) {
        if(interactionArea != null) {
            feedList.setInteractionArea(interactionArea);
        }
        feedList.innerGetView(data, adLayout);
    }

    public FeedType getType() {
        if (feedList != null) {
            return feedList.getFeedType(data);
        }
        return FeedType.UNKNOWN;
    }
}
