/*
 * Builds feed-list ads. createAd keeps only CustomFeedList adapters and copies the item count, the
 * six layouts and the interaction area onto each one as it is created, so these public fields must
 * be set before load to take effect. getFeedList returns the feeds of the current ready adapter,
 * or null when none is ready.
 */
package com.we.sdk.core.internal.ads;

import android.content.Context;

import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.custom.CustomFeedList;
import com.we.sdk.core.internal.adapter.AdAdapter;
import com.we.sdk.core.internal.adapter.NativeAdAdapter;
import com.we.sdk.core.internal.adconfig.LineItem;

import java.util.List;

public final class FeedListAdController extends BaseAdController<NativeAdAdapter> {

    public NativeAdLayout defaultLayout;
    public NativeAdLayout largeImageLayout;
    public NativeAdLayout smallImageLayout;
    public NativeAdLayout smallVerticalImageLayout;
    public NativeAdLayout groupImageLayout;
    public NativeAdLayout videoLayout;
    public InteractionArea interactionArea;
    /**
     * Passed to setCount on each adapter as it is created; changing it later does not affect
     * adapters already built.
     */
    public int count;

    public FeedListAdController(Context context) {
        super(context);
    }

    @Override
    protected final AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = super.createAd(lineItem);
        if (adAdapter instanceof CustomFeedList) {
            // A CustomFeedList is cast to NativeAdAdapter; the cast throws for one that is not.
            NativeAdAdapter customFeedList = (NativeAdAdapter) adAdapter;
            customFeedList.setCount(count);
            customFeedList.setDefaultAdLayout(defaultLayout);
            customFeedList.setLargeImageAdLayout(largeImageLayout);
            customFeedList.setSmallImageAdLayout(smallImageLayout);
            customFeedList.setSmallVerticalImageAdLayout(smallVerticalImageLayout);
            customFeedList.setGroupImageAdLayout(groupImageLayout);
            customFeedList.setVideoAdLayout(videoLayout);
            customFeedList.setInteractionArea(interactionArea);

            return adAdapter;
        }
        return null;
    }

    public final List<Feed> getFeedList() {
        NativeAdAdapter adapter = getCurrentAd();
        if (adapter != null) {
            return adapter.innerGetFeedList();
        }
        return null;
    }
}
