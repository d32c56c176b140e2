/*
 * Chooses one of three BaseFeedList implementations from the line item's feed-list mode and
 * forwards each call to it. It supplies its own ad listener, its count and its interaction area,
 * and passes itself as the owner of each Feed.
 */
package com.we.sdk.mediation.feedlist;

import android.content.Context;
import android.view.View;

import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomFeedList;
import com.we.sdk.core.custom.base.BaseFeedList;
import com.we.sdk.mediation.helper.ToutiaoHelper;

import java.util.List;

public class ToutiaoFeedList extends CustomFeedList<Object> {

    private BaseFeedList mFeedList;

    public ToutiaoFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // 0: native, 1: express, 2: draw
        int feedlistMode = ToutiaoHelper.getFeedListMode(lineItem.getServerExtras());
        // Any mode other than 0, 1 or 2 leaves mFeedList null, and loadAd then reports an invalid
        // request.
        if (feedlistMode == 0) {
            mFeedList = new ToutiaoNativeFeedList(context, lineItem, getAdListener());
        } else if (feedlistMode == 1) {
            mFeedList = new ToutiaoExpressFeedList(context, lineItem, getAdListener());
        } else if (feedlistMode == 2) {
            mFeedList = new ToutiaoDrawFeedList(context, lineItem, getAdListener());
        }
    }

    @Override
    public void destroy() {
        if (mFeedList != null) {
            mFeedList.destroy();
        }
    }

    @Override
    public List<Feed<Object>> getFeedList() {
        // Passing this ties each Feed to this wrapper rather than to the delegate.
        return mFeedList.getFeedList(this);
    }

    @Override
    public FeedType getFeedType(Object item) {
        return mFeedList.getFeedType(item);
    }

    @Override
    public void loadAd() {
        if (mFeedList != null) {
            // The delegates shown build their AdSlot only on the first load, so only the first
            // getCount value takes effect.
            mFeedList.loadAd(getCount());
        } else {
            getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST()
                    .appendError("Please Check Your FeedList Mode In LineItem"));
        }
    }

    @Override
    public View getView(Object item, FeedType feedType, NativeAdLayout nativeAdLayout) {
        // Only the draw delegate uses the interaction area to choose its click views; the express
        // delegate ignores it.
        return mFeedList.getView(item, feedType ,nativeAdLayout, getInteractionArea());
    }
}
