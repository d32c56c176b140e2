/*
 * Loads template ads and renders each one, reporting loaded only after every ad in the batch has
 * finished rendering, whether it succeeded or failed. mCount counts finished renders, and
 * checkRenderResult compares it with the batch size. The feed items are the views that rendered
 * successfully, so getView hands them back unchanged. Shows are reported once per ad object
 * through mHasShowAdList, and destroy releases the loaded ads.
 */
package com.we.sdk.mediation.feedlist;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.custom.CustomFeedList;
import com.we.sdk.core.custom.base.BaseFeedList;
import com.we.sdk.mediation.helper.ToutiaoHelper;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoExpressFeedList extends BaseFeedList<View> {

    private final Object mLock = new Object();

    private ILineItem mLineItem;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    private List<TTNativeExpressAd> mExpressAdList;
    /**
     * Holds the ads whose show has already been reported. It is created on first use and is not
     * reset between loads.
     */
    private List<TTNativeExpressAd> mHasShowAdList;
    /**
     * Holds the views from successful renders, in callback order; these are the only items
     * getFeedList exposes.
     */
    private List<View> mRenderedViewList;

    /**
     * Counts the ads in the current batch whose render has finished either way; it is reset to 0
     * on each successful load.
     */
    private int mCount;


    public ToutiaoExpressFeedList(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem, adListener);
        ToutiaoHelper.init(context, lineItem.getServerExtras());
        mLineItem = lineItem;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    public void loadAd(int count) {
        // The slot is built on the first call only, so the count and sizes from that call apply to
        // every later load.
        if (mAdSlot == null) {
            mAdSlot = new AdSlot.Builder()
                    // 广告位唯一 ID
                    .setCodeId(ToutiaoHelper.getCodeId(mLineItem.getServerExtras()))
                    // 设置支持 DeepLink
                    .setSupportDeepLink(true)
                    // 请求广告数量
                    .setAdCount(count)
                    // 设置期望的广告模版渲染尺寸
                    .setExpressViewAcceptedSize(350, 0)
                    // 设置期望的图片尺寸
                    .setImageAcceptedSize(640, 320)
                    .build();
        }
        // Each call registers a fresh listener, which handles the results of that request only.
        mTTAdNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                getAdListener().onAdFailedToLoad(ToutiaoHelper.getAdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                            .appendError("onNativeExpressAdLoad but list is empty"));
                } else {
                    synchronized (mLock) {
                        // The previous batch's ads, views and counter are cleared before rendering
                        // starts, so results from an older batch do not mix into the new
                        // completion check.
                        if (mExpressAdList != null) {
                            mExpressAdList.clear();
                        }
                        mExpressAdList = adList;
                        if (mRenderedViewList != null) {
                            mRenderedViewList.clear();
                        }
                        mCount = 0;
                        // The interaction listener is attached before render() is called on each
                        // ad, so it is in place when the render callbacks arrive.
                        for (final TTNativeExpressAd expressAd : mExpressAdList) {
                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                                /**
                                 * 广告被点击
                                 */
                                @Override
                                public void onAdClicked(View view, int type) {
                                    LogUtil.d(TAG, "onAdClicked");
                                    getAdListener().onAdClicked();
                                }

                                /**
                                 * 广告被展示
                                 */
                                @Override
                                public void onAdShow(View view, int type) {
                                    LogUtil.d(TAG, "onAdShow");
                                    // The contains check uses the ad object itself, so a repeated
                                    // show of the same ad is ignored.
                                    if (mHasShowAdList != null && mHasShowAdList.contains(expressAd)) {
                                        return;
                                    }
                                    if (mHasShowAdList == null) {
                                        mHasShowAdList = new ArrayList<>();
                                    }
                                    mHasShowAdList.add(expressAd);
                                    getAdListener().onAdShown();
                                }

                                /**
                                 * 模板渲染成功, 拿到将要展示的view
                                 */
                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    LogUtil.d(TAG, "onRenderSuccess");
                                    if (mRenderedViewList == null) {
                                        mRenderedViewList = new ArrayList<>();
                                    }
                                    mRenderedViewList.add(view);
                                    // Success and failure both advance the counter so the batch
                                    // always completes. For example, with 3 ads where 2 render and
                                    // 1 fails, mCount reaches 3 with 2 views stored.
                                    mCount++;
                                    checkRenderResult();
                                }

                                /**
                                 * 模板渲染失败
                                 */
                                @Override
                                public void onRenderFail(View view, String message, int code) {
                                    LogUtil.d(TAG, "onRenderFail");
                                    mCount++;
                                    checkRenderResult();
                                }
                            });
                            expressAd.render();
                        }
                    }
                }
            }
        });
    }

    private void checkRenderResult() {
        // The check only acts when the counter equals the batch size. It then reports loaded if
        // any view rendered, and Render Failed if all of them failed, for instance 3 failures out
        // of 3.
        if (mCount == mExpressAdList.size()) {
            if (mRenderedViewList != null && !mRenderedViewList.isEmpty()) {
                getAdListener().onAdLoaded();
            } else {
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("Render Failed"));
            }
        }
    }

    @Override
    public FeedType getFeedType(View view) {
        return FeedType.UNKNOWN;
    }

    @Override
    public View getView(View view, FeedType feedType, NativeAdLayout nativeAdLayout,
                        InteractionArea interactionArea) {
        // The item is already the rendered template view, so the layout and the interaction area
        // are ignored.
        return view;
    }

    @Override
    public List<Feed<View>> getFeedList(CustomFeedList customFeedList) {
        List<Feed<View>> feedList = new ArrayList<>();
        synchronized (mLock) {
            // Only successfully rendered views become feeds; ads whose render failed are left out.
            for (View adView : mRenderedViewList) {
                feedList.add(new Feed<>(customFeedList, adView));
            }
        }
        return feedList;
    }

    @Override
    public void destroy() {
        // Each non-null loaded ad is destroyed, but the stored lists themselves are not cleared.
        if (mExpressAdList != null) {
            for (TTNativeExpressAd ad : mExpressAdList) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }
}
