/*
 * Adapts draw-feed ads from the openadsdk to the mediation's BaseFeedList contract. loadAd
 * requests ads through one shared listener, which stores the returned list under mLock and reports
 * onAdLoaded, or reports onAdFailedToLoad on an error or an empty result. getFeedList wraps each
 * stored ad in a Feed, and getView fills a NativeAdLayout from one ad and registers its click
 * views. getView also attaches show and click callbacks, plus a download listener for download ads
 * that relabels the call-to-action button. Callers are expected to call loadAd, wait for
 * onAdLoaded, then call getFeedList and getView.
 */
package com.we.sdk.mediation.feedlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedType;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.we.sdk.core.api.model.ILineItem;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.api.utils.ScreenUtil;
import com.we.sdk.core.custom.CustomFeedList;
import com.we.sdk.core.custom.base.BaseFeedList;
import com.we.sdk.mediation.helper.ToutiaoHelper;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoDrawFeedList extends BaseFeedList<TTDrawFeedAd> {

    /**
     * Guards mFeedList between the load callback that replaces it and getFeedList, which copies
     * it.
     */
    private final Object mLock = new Object();

    /**
     * Kept so getView can hand the context to download ads when it is an Activity.
     */
    private Context mContext;
    private ILineItem mLineItem;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    private List<TTDrawFeedAd> mFeedList;
    /**
     * Created once in the constructor and passed to every loadAd call, so every load lands in the
     * same onDrawFeedAdLoad.
     */
    private TTAdNative.DrawFeedAdListener mAdListener;
    private ArrayList<TTAppDownloadListener> mDownloadListenerList = new ArrayList<>();

    // hashCodes of ads whose show has already been reported, so each ad is reported once
    private List<Integer> mHasReportShownCode = new ArrayList<>();

    public ToutiaoDrawFeedList(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
        ToutiaoHelper.init(context, lineItem.getServerExtras());
        mContext = context;
        mLineItem = lineItem;
        // The ad native is built from the application context, while mContext keeps the context as
        // given for the Activity check in getView.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        mAdListener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The helper turns the SDK's numeric code and message into the mediation's
                // AdError.
                getAdListener().onAdFailedToLoad(ToutiaoHelper.getAdError(code, message));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list is treated as a failure, so onAdLoaded only fires when at
                // least one ad is available.
                if (ads == null || ads.isEmpty()) {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onDrawFeedAdLoad But List Is Empty"));
                } else {
                    synchronized (mLock) {
                        // Each successful load replaces the stored ads rather than appending to
                        // them.
                        if (mFeedList != null) {
                            mFeedList.clear();
                        }
                        mFeedList = ads;
                    }
                    LogUtil.d(TAG, "onDrawFeedAdLoad, size is " + mFeedList.size());
                    getAdListener().onAdLoaded();
                }
            }
        };
    }

    @Override
    public List<Feed<TTDrawFeedAd>> getFeedList(CustomFeedList customFeedList) {
        List<Feed<TTDrawFeedAd>> feedList = new ArrayList<>();
        synchronized (mLock) {
            // Needs a successful load first, because mFeedList is only assigned in
            // onDrawFeedAdLoad. The copy is made under the lock so a concurrent load cannot swap
            // the list midway, and callers get a fresh list each time.
            for (TTDrawFeedAd ad : mFeedList) {
                feedList.add(new Feed<>(customFeedList, ad));
            }
        }
        return feedList;
    }

    @Override
    public void destroy() {
        // Only the held download listeners are released; the loaded ads themselves are not
        // destroyed here.
        mDownloadListenerList.clear();
    }

    @Override
    public FeedType getFeedType(TTDrawFeedAd ad) {
        // Draw ads are always reported as UNKNOWN, whatever their content.
        return FeedType.UNKNOWN;
    }

    // interaction type 4 marks an app download ad
    private boolean isDownloadType(TTDrawFeedAd ttDrawFeedAd) {
        return ttDrawFeedAd.getInteractionType() == 4;
    }

    @Override
    public View getView(TTDrawFeedAd ttDrawFeedAd, FeedType feedType, final NativeAdLayout layout,
                        InteractionArea interactionArea) {
        // The ad gets an Activity only when the stored context is one; for any other context this
        // step is skipped.
        if (mContext instanceof Activity) {
            ttDrawFeedAd.setActivityForDownloadApp((Activity) mContext);
        }
        layout.setMediaView(ttDrawFeedAd.getAdView());
        layout.setTitle(ttDrawFeedAd.getTitle());
        layout.setBody(ttDrawFeedAd.getDescription());
        String buttonText = ttDrawFeedAd.getButtonText();
        // When the SDK supplies no button text, a fallback label is chosen by ad kind. For
        // example, an interaction type 4 ad with empty text gets the first label, and any other
        // type gets the second.
        if (TextUtils.isEmpty(buttonText)) {
            if (isDownloadType(ttDrawFeedAd)) {
                buttonText = "打开应用";
            } else {
                buttonText = "查看详情";
            }
        }
        layout.setCallToAction(buttonText);
        layout.setAdvertiser(ttDrawFeedAd.getSource());
        layout.setRating(ttDrawFeedAd.getAppScore());

        TTImage ttImage = ttDrawFeedAd.getIcon();
        // The icon is set only when the SDK returns a valid image; otherwise the layout's icon
        // view is left as it was.
        if (ttImage != null && ttImage.isValid()) {
            layout.setIcon(ttImage.getImageUrl());
        }

        ViewGroup adChoicesViewLayout = layout.getAdChoicesLayout();
        if (adChoicesViewLayout != null) {
            ViewGroup.LayoutParams lp = adChoicesViewLayout.getLayoutParams();
            // The ad choices container is sized to a 26dp square only when both dimensions are
            // non-positive, which includes the negative WRAP_CONTENT and MATCH_PARENT values. A
            // container with width 0 but height 40 keeps its own params.
            if (lp.width <= 0 && lp.height <= 0) {
                Context context = layout.getRootLayout().getContext();
                lp.width = ScreenUtil.dip2px(context, 26);
                lp.height = ScreenUtil.dip2px(context, 26);
                adChoicesViewLayout.setLayoutParams(lp);
            }
        }

        layout.setAdChoices(ttDrawFeedAd.getAdLogo());
        List<View> clickViewList;
        // The interaction area picks the clickable views: the call-to-action button alone, the
        // non-media views, or every view. In the last two cases the root is removed because it is
        // passed separately as the container.
        switch (interactionArea) {
            case CALL_TO_ACTION: {
                clickViewList = new ArrayList<>();
                clickViewList.add(layout.getCallToAction());
                break;
            }
            case NON_MEDIA_VIEW: {
                clickViewList = layout.getNonMediaViewList();
                clickViewList.remove(layout.getRootLayout());
                break;
            }
            default: {
                clickViewList = layout.getAllViewList();
                clickViewList.remove(layout.getRootLayout());
                break;
            }
        }

        // The same list serves as both the click views and the creative views, and both click
        // callbacks report a plain onAdClicked.
        ttDrawFeedAd.registerViewForInteraction(layout.getRootLayout(), clickViewList, clickViewList,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // Shows are de-duplicated by the ad's hash code. The list is kept for the
                        // instance's lifetime, so a later show of an ad with the same hash code is
                        // not reported again.
                        int adHashCode = ad.hashCode();
                        if (!mHasReportShownCode.contains(adHashCode)) {
                            mHasReportShownCode.add(adHashCode);
                            getAdListener().onAdShown();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View v, TTNativeAd ad) {
                        getAdListener().onAdClicked();
                    }

                    @Override
                    public void onAdClicked(View v, TTNativeAd ad) {
                        getAdListener().onAdClicked();
                    }
                });

        LogUtil.d(TAG, "InteractionType: " + ttDrawFeedAd.getInteractionType());
        // Only download ads get a listener, and each download state sets a fixed label on the
        // call-to-action button.
        if (isDownloadType(ttDrawFeedAd)) {
            TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    LogUtil.d(TAG, "DownloadListener: onIdle");
                    updateCallToAction(layout.getCallToAction(), "开始下载");
                }

                @Override
                public void onDownloadActive(long totalContentBytes, long currentBytes, String fileName, String appName) {
                    // The byte counts are not used; the button shows the same label throughout the
                    // download.
                    updateCallToAction(layout.getCallToAction(), "下载中");
                }

                @Override
                public void onDownloadPaused(long totalContentBytes, long currentBytes, String fileName, String appName) {
                    LogUtil.d(TAG, "DownloadListener: onDownloadPaused");
                    updateCallToAction(layout.getCallToAction(), "下载暂停");
                }

                @Override
                public void onDownloadFailed(long totalContentBytes, long currentBytes, String fileName, String appName) {
                    LogUtil.d(TAG, "DownloadListener: onDownloadFailed");
                    updateCallToAction(layout.getCallToAction(), "重新下载");
                }

                @Override
                public void onDownloadFinished(long totalContentBytes, String fileName, String appName) {
                    LogUtil.d(TAG, "DownloadListener: onDownloadFinished");
                    updateCallToAction(layout.getCallToAction(), "点击安装");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtil.d(TAG, "DownloadListener: onInstalled");
                    updateCallToAction(layout.getCallToAction(), "点击打开");
                }
            };
            // Each listener is also added to mDownloadListenerList, which keeps a reference to it
            // until destroy.
            mDownloadListenerList.add(ttAppDownloadListener);
            ttDrawFeedAd.setDownloadListener(ttAppDownloadListener);
        }
        // The root layout, now filled and registered, is the view the caller should display.
        return layout.getRootLayout();
    }

    /**
     * The null check covers layouts that have no call-to-action view.
     */
    private void updateCallToAction(TextView button, String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    @Override
    public void loadAd(int count) {
        // The slot is built on the first call only, so later calls reuse the first count. For
        // example, loadAd(3) followed by loadAd(5) requests 3 ads both times.
        if (mAdSlot == null) {
            LogUtil.d(TAG, "setAdCount: " + count);
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(ToutiaoHelper.getCodeId(mLineItem.getServerExtras()))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(count)
                    .build();
        }
        // Results arrive asynchronously in the shared mAdListener, not in this method.
        mTTAdNative.loadDrawFeedAd(mAdSlot, mAdListener);
    }
}
