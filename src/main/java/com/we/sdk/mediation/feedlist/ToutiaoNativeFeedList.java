/*
 * Bridges the Toutiao feed API to BaseFeedList. loadAd requests count ads for the code id taken
 * from the server extras, stores the returned list and reports the result through getAdListener().
 * getFeedList wraps the stored list in Feed objects. getView fills a NativeAdLayout from one ad
 * and registers the click views chosen by the InteractionArea. mLock guards every swap and read of
 * mFeedList.
 */
package com.we.sdk.mediation.feedlist;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.custom.CustomFeedList;
import com.we.sdk.core.custom.base.BaseFeedList;
import com.we.sdk.mediation.helper.ToutiaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed ads the app renders itself (mode 0): each ad is bound into the app's NativeAdLayout and
 * its click area registered with the Toutiao SDK. Each load replaces the previous batch.
 */
public class ToutiaoNativeFeedList extends BaseFeedList<TTFeedAd> {

    /**
     * Guards mFeedList: the swap in the load callback, the reset in destroy and the iteration in
     * getFeedList.
     */
    private final Object mLock = new Object();

    private ILineItem mLineItem;
    private TTAdNative mTTAdNative;
    /**
     * Always replaced as a whole and never added to here, so reading it under the lock gives one
     * consistent batch.
     */
    private List<TTFeedAd> mFeedList = new ArrayList<>();
    /**
     * Ads already reported as shown; it holds onAdShown to one call per ad object, even when the
     * SDK reports a show again or the ad is bound into another view.
     */
    private List<TTNativeAd> mShownAds = new ArrayList<>();

    public ToutiaoNativeFeedList(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
        // ToutiaoHelper.init runs with the server extras before the ad manager is asked for an
        // AdNative.
        ToutiaoHelper.init(context, lineItem.getServerExtras());
        mLineItem = lineItem;
        // Passes the application context, so the AdNative does not hold on to the context given to
        // the constructor, which may be an Activity.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    public void loadAd(int count) {
        // Asks for count ads at an accepted image size of 640 by 320 pixels, with deep links
        // allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ToutiaoHelper.getCodeId(mLineItem.getServerExtras()))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // ToutiaoHelper maps the SDK's error code and message into an AdError before it
                // goes to the listener.
                getAdListener().onAdFailedToLoad(ToutiaoHelper.getAdError(code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is reported as a failure, so onAdLoaded only ever follows a
                // batch of at least one ad.
                if (ads == null || ads.isEmpty()) {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onFeedAdLoad But List Is Empty"));
                    return;
                }
                synchronized (mLock) {
                    // Keeps the SDK's list object itself as the new batch; Feed objects built from
                    // the previous batch still hold their own ads.
                    mFeedList = ads;
                }
                getAdListener().onAdLoaded();
            }
        });
    }

    @Override
    public List<Feed<TTFeedAd>> getFeedList(CustomFeedList customFeedList) {
        // Builds a new list on every call. For example, 3 loaded ads give 3 Feed wrappers sharing
        // the same customFeedList, and later loads or destroy do not change a list already
        // returned.
        List<Feed<TTFeedAd>> feedList = new ArrayList<>();
        synchronized (mLock) {
            for (TTFeedAd ad : mFeedList) {
                feedList.add(new Feed<>(customFeedList, ad));
            }
        }
        return feedList;
    }

    @Override
    public FeedType getFeedType(TTFeedAd ad) {
        // Every ad is typed UNKNOWN, so getView always receives that type from here.
        return FeedType.UNKNOWN;
    }

    @Override
    public View getView(TTFeedAd ad, FeedType type, NativeAdLayout layout, InteractionArea interactionArea) {
        layout.setTitle(ad.getTitle());
        layout.setBody(ad.getDescription());
        layout.setCallToAction(ad.getButtonText());
        layout.setAdvertiser(ad.getSource());
        // The ad's own view fills the media slot, whatever kind of creative it is.
        layout.setMediaView(ad.getAdView());
        TTImage icon = ad.getIcon();
        // The icon is set only when the ad has one and the SDK marks it valid; otherwise the
        // layout's icon is left as it was.
        if (icon != null && icon.isValid()) {
            layout.setIcon(icon.getImageUrl());
        }
        List<View> clickViews;
        // CALL_TO_ACTION makes only the button clickable; NON_MEDIA_VIEW uses the layout's
        // non-media views; any other value uses all of its views. The root is removed in both of
        // the last two cases because it is passed separately as the container.
        if (interactionArea == InteractionArea.CALL_TO_ACTION) {
            clickViews = new ArrayList<>();
            clickViews.add(layout.getCallToAction());
        } else if (interactionArea == InteractionArea.NON_MEDIA_VIEW) {
            clickViews = layout.getNonMediaViewList();
            clickViews.remove(layout.getRootLayout());
        } else {
            clickViews = layout.getAllViewList();
            clickViews.remove(layout.getRootLayout());
        }
        // The same list is passed as both click views and creative click views, and both SDK click
        // callbacks map to onAdClicked, so either kind of click reports once.
        ad.registerViewForInteraction(layout.getRootLayout(), clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTNativeAd shownAd) {
                // The first show of each ad object is forwarded; later shows of the same ad, from
                // this view or another, are dropped.
                if (!mShownAds.contains(shownAd)) {
                    mShownAds.add(shownAd);
                    getAdListener().onAdShown();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd clickedAd) {
                getAdListener().onAdClicked();
            }

            @Override
            public void onAdClicked(View view, TTNativeAd clickedAd) {
                getAdListener().onAdClicked();
            }
        });
        // Returns the same root that was registered, so the app must add this view for shows and
        // clicks to be tracked.
        return layout.getRootLayout();
    }

    @Override
    public void destroy() {
        synchronized (mLock) {
            // Later getFeedList calls return an empty list; mShownAds and the views already
            // registered with the SDK are left untouched.
            mFeedList = new ArrayList<>();
        }
    }
}
